package app.convoy;

/** A label whose text carries colour tags, "@{#aarrggbb}", and may run over several lines. */
public class RichLabel extends Label {

	boolean autoHeight;

	public RichLabel(String text, int textColor, int textSize) {
		super(text, textColor, textSize);
	}

	public void setAutoHeight(boolean autoHeight) {
		this.autoHeight = autoHeight;
	}

	/** With auto height: its lines times the line height. */
	@Override
	public int getHeight() {
		return autoHeight ? text.split("\n", -1).length * (textSize + 4) : super.getHeight();
	}
}
