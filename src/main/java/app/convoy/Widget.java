package app.convoy;

import android.graphics.Canvas;
import android.graphics.Rect;

/** A piece of the game's UI: its layout settings, the rectangle they give it on the screen, its drawing and taps. */
public class Widget {

	int width, height, widthPercent, heightPercent;
	boolean fillWidth, fillHeight;
	int[] margins = new int[4], padding = new int[4];
	HAlign layoutAlign = HAlign.Left;
	/** Where the last layout put it on the game's 800x480 screen. */
	final Rect bounds = new Rect();

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setWidthPercent(int widthPercent) {
		this.widthPercent = widthPercent;
	}

	public void setSizePercent(int widthPercent, int heightPercent) {
		this.widthPercent = widthPercent;
		this.heightPercent = heightPercent;
	}

	public void setFillWidth(boolean fillWidth) {
		this.fillWidth = fillWidth;
	}

	public void setFillHeight(boolean fillHeight) {
		this.fillHeight = fillHeight;
	}

	public void setMargins(int left, int top, int right, int bottom) {
		margins = new int[] {left, top, right, bottom};
	}

	public void setPadding(int left, int top, int right, int bottom) {
		padding = new int[] {left, top, right, bottom};
	}

	public void setLayoutAlign(HAlign layoutAlign) {
		this.layoutAlign = layoutAlign;
	}

	/** Takes the rectangle that its parent gives it. */
	void layout(int left, int top, int width, int height) {
		bounds.set(left, top, left + width, top + height);
	}

	void draw(Canvas canvas) {
	}

	/** A tap at (x, y) on the screen: true when a button in it took it. */
	boolean tap(int x, int y) {
		return false;
	}
}
