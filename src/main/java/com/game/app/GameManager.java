/*
 * Shared game state: the activity, the scene on show, and listeners for entering the game and
 * levelling up. The activity field is package-private; WxActivity.onCreate sets it and ExitManager
 * finishes it.
 */
package com.game.app;

import android.app.Activity;
import android.widget.Toast;

import tx.convoy.EventCallback;
import tx.convoy.EventContext;
import tx.convoy.NetClient;
import tx.convoy.Scene;

public class GameManager {

	private static final GameManager instance = new GameManager();
	Activity activity;
	private EventCallback enterGameListener;
	private EventCallback levelUpListener;
	private Scene scene;

	public static GameManager getInstance() {
		return instance;
	}

	public void setOnEnterGameListener(EventCallback listener) {
		enterGameListener = listener;
	}

	public void setOnLevelUpListener(EventCallback listener) {
		levelUpListener = listener;
	}

	/** The player is in the game. */
	public void enterGame() {
		// Listeners get a context with nothing to run, so calling complete() on it has no effect.
		if (enterGameListener != null)
			enterGameListener.onFinished(new EventContext(null));
	}

	/** The player's level has risen. */
	public void levelUp() {
		if (levelUpListener != null)
			levelUpListener.onFinished(new EventContext(null));
	}

	public Scene getScene() {
		return scene;
	}

	/** Shows the scene in place of the current one. */
	public void setScene(Scene next) {
		// The old scene is hidden only when it differs, so setting the same scene again leaves it
		// visible; next must not be null.
		if (scene != null && scene != next)
			scene.setVisible(false);
		scene = next;
		next.setVisible(true);
	}

	public void shutdown() {
		NetClient.getInstance().close();
	}

	public static void showMessage(String message) {
		// Uses GameApp's stored context, so a toast can be shown without an activity at hand.
		Toast.makeText(GameApp.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
	}
}
