package app.convoy;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A label whose text carries colour tags, "@{#aarrggbb}", and may run over several lines. */
public class RichLabel extends Label {

	private static final Pattern COLOR_TAG = Pattern.compile("@\\{#([0-9a-fA-F]{8})\\}");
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
		return autoHeight ? lines().length * lineHeight() : super.getHeight();
	}

	/** Each part of the line in the colour of the tag before it; the tags are not drawn. */
	@Override
	void drawLine(Canvas canvas, Paint paint, String line, int color, int baseline) {
		float x = lineLeft(paint.measureText(COLOR_TAG.matcher(line).replaceAll("")));
		Matcher tag = COLOR_TAG.matcher(line);
		int start = 0;
		while (tag.find()) {
			x = drawPart(canvas, paint, line.substring(start, tag.start()), color, x, baseline);
			color = (int) Long.parseLong(tag.group(1), 16);
			start = tag.end();
		}
		drawPart(canvas, paint, line.substring(start), color, x, baseline);
	}
}
