package app.convoy;

import android.graphics.Bitmap;

public class Button extends Label {

	Bitmap normalImage, pressedImage, disabledImage;
	boolean enabled = true;
	EventListener clickListener;

	public Button() {
		this("");
	}

	public Button(String text) {
		super(text, -1, 18);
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
}
