package tx.convoy;

import android.graphics.Canvas;

/** What the game view shows: drawn each frame, and handed the taps. */
public abstract class Scene {

	private boolean visible;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void draw(Canvas canvas) {
	}

	public void tap(int x, int y) {
	}
}
