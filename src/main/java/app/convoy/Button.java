package app.convoy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Button extends Label {

	/** A text button's plate and text colours when disabled, its plate when enabled, and a disabled image's alpha. */
	static final int DISABLED_PLATE = 0xff303030, DISABLED_TEXT_COLOR = 0xff808080, PLATE = 0xff775d3c, DISABLED_ALPHA = 96;

	Bitmap normalImage, pressedImage, disabledImage;
	boolean enabled = true;
	EventListener clickListener;

	public Button() {
		this("");
	}

	public Button(String text) {
		super(text, -1, 18);
		textAlign = HAlign.Center;
		textVerticalAlign = VAlign.Center;
	}

	public void setImages(Bitmap normal, Bitmap pressed, Bitmap disabled) {
		normalImage = normal;
		pressedImage = pressed;
		disabledImage = disabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setOnClickListener(EventListener clickListener) {
		this.clickListener = clickListener;
	}

	/** A click: the listener hears it while the button is enabled. */
	public void click() {
		if (enabled && clickListener != null)
			clickListener.onEvent(new Event());
	}

	/** Its image stretched over its rectangle, or its text on a plate where it has none; a disabled one greyed. */
	@Override
	void draw(Canvas canvas) {
		Bitmap image = enabled || disabledImage == null ? normalImage : disabledImage;
		Paint paint = new Paint();
		if (image == null) {
			paint.setColor(enabled ? PLATE : DISABLED_PLATE);
			canvas.drawRect(bounds, paint);
			drawText(canvas, enabled ? textColor : DISABLED_TEXT_COLOR);
			return;
		}
		paint.setAlpha(enabled || disabledImage != null ? 255 : DISABLED_ALPHA);
		canvas.drawBitmap(image, null, bounds, paint);
	}

	/** A tap inside it clicks it. */
	@Override
	boolean tap(int x, int y) {
		if (!bounds.contains(x, y))
			return false;
		click();
		return true;
	}
}
