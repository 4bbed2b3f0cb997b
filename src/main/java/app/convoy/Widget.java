package app.convoy;

/** A piece of the game's UI. The toolkit keeps layout state only; the game's renderer draws it. */
public class Widget {

	int width, height, widthPercent, heightPercent;
	boolean fillWidth, fillHeight;
	int[] margins = new int[4], padding = new int[4];
	HAlign layoutAlign = HAlign.Left;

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
}
