/*
 * Paints a panel's background as a solid fill with a one-stroke border, in two colours.
 */
package app.convoy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class RectBackground {

	final int fillColor, borderColor;

	public RectBackground(int fillColor, int borderColor) {
		this.fillColor = fillColor;
		this.borderColor = borderColor;
	}

	/** A filled rectangle with its border. */
	void draw(Canvas canvas, Rect bounds) {
		Paint paint = new Paint();
		paint.setColor(fillColor);
		canvas.drawRect(bounds, paint);
		// A separate stroke paint draws the border after the fill, so the fill never covers it.
		Paint border = new Paint();
		border.setStyle(Paint.Style.STROKE);
		border.setColor(borderColor);
		canvas.drawRect(bounds, border);
	}
}
