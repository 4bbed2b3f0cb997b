package app.convoy;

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
		return height > 0 ? height : textSize + 4;
	}
}
