package app.convoy;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Label extends Widget {

	String text;
	int textColor, textSize = 18;
	boolean bold;
	HAlign textAlign = HAlign.Left;
	VAlign textVerticalAlign = VAlign.Top;

	public Label() {
		this("", -1, 18);
	}

	public Label(String text, int textColor, int textSize) {
		this.text = text;
		this.textColor = textColor;
		this.textSize = textSize;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public void setTextAlign(HAlign textAlign) {
		this.textAlign = textAlign;
	}

	public void setTextVerticalAlign(VAlign textVerticalAlign) {
		this.textVerticalAlign = textVerticalAlign;
	}

	/** One line of text when no height is set. */
	@Override
	public int getHeight() {
		return height > 0 ? height : lineHeight();
	}

	/** A line of text: its size and 4 between lines. */
	int lineHeight() {
		return textSize + 4;
	}

	/** Its text's lines, split at "\n". */
	String[] lines() {
		return text.split("\n", -1);
	}

	@Override
	void draw(Canvas canvas) {
		drawText(canvas, textColor);
	}

	/** Its text, a line each "\n", in the colour and its size, placed in its rectangle by its alignments. */
	void drawText(Canvas canvas, int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setFakeBoldText(bold);
		String[] lines = lines();
		int block = lines.length * lineHeight();
		int y = textVerticalAlign == VAlign.Top ? bounds.top
				: textVerticalAlign == VAlign.Bottom ? bounds.bottom - block : bounds.centerY() - block / 2;
		for (String line : lines) {
			drawLine(canvas, paint, line, color, y + textSize);
			y += lineHeight();
		}
	}

	void drawLine(Canvas canvas, Paint paint, String line, int color, int baseline) {
		drawPart(canvas, paint, line, color, lineLeft(paint.measureText(line)), baseline);
	}

	/** A part of a line, from x on, in the colour; gives where the next part starts. */
	float drawPart(Canvas canvas, Paint paint, String part, int color, float x, int baseline) {
		if (part.isEmpty())
			return x;
		Paint partPaint = new Paint(paint);
		partPaint.setColor(color);
		canvas.drawText(part, x, baseline, partPaint);
		return x + paint.measureText(part);
	}

	/** Where a line this wide starts, by the text align. */
	float lineLeft(float lineWidth) {
		return textAlign == HAlign.Left ? bounds.left
				: textAlign == HAlign.Right ? bounds.right - lineWidth : bounds.centerX() - lineWidth / 2;
	}
}
