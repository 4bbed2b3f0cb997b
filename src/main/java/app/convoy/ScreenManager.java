package app.convoy;

import android.graphics.Canvas;

import tx.convoy.Scene;

/** The game's 800x480 screen: the next scene, and the dialogs and popup over the current one. */
public class ScreenManager {

	public static final int WIDTH = 800, HEIGHT = 480;

	/** The scene the game view shows from its next frame on; null when it stays. */
	public static Scene nextScreen;

	private static void layout() {
		for (Dialog dialog : Dialog.shown)
			dialog.place(WIDTH, HEIGHT);
		if (PopupManager.getInstance().popup != null)
			PopupManager.getInstance().layout();
	}

	/** Draws the showing dialogs, then the popup, over the scene. */
	public static void draw(Canvas canvas) {
		layout();
		for (Dialog dialog : Dialog.shown)
			dialog.draw(canvas);
		if (PopupManager.getInstance().popup != null)
			PopupManager.getInstance().popup.draw(canvas);
	}

	/**
	 * A tap on the screen goes to the popup first (outside it, it dismisses the popup), then to the top dialog;
	 * false when neither shows, and the scene gets it.
	 */
	public static boolean tap(int x, int y) {
		layout();
		PopupManager popups = PopupManager.getInstance();
		if (popups.popup != null) {
			if (!popups.popup.tap(x, y) && !popups.popup.bounds.contains(x, y))
				popups.dismiss();
			return true;
		}
		if (Dialog.shown.isEmpty())
			return false;
		Dialog.shown.get(Dialog.shown.size() - 1).tap(x, y);
		return true;
	}
}
