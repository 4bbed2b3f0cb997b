package app.convoy;

public class RectBackground {

	final int fillColor, borderColor;

	public RectBackground(int fillColor, int borderColor) {
		this.fillColor = fillColor;
		this.borderColor = borderColor;
	}
}
