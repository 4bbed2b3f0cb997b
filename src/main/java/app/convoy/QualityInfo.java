package app.convoy;

/** The five convoy qualities: their text colours (aarrggbb) and names. */
public class QualityInfo {

	public static final String[] colors = {"ffffffff", "ff00ff00", "ff0080ff", "ffb040ff", "ffff8000"};
	public static final String[] names = {"白色", "绿色", "蓝色", "紫色", "橙色"};
}
