/*
 * The exit listener gets a context whose complete() finishes GameManager's stored activity, so the
 * listener decides if and when the game quits; with no listener it quits at once. The context
 * given for logout runs nothing on complete.
 */
package com.game.app;

import tx.convoy.EventCallback;
import tx.convoy.EventContext;

/** Leaving the game: exit ends the activity once its listener completes; logout tells its listener. */
public class ExitManager {

	private static EventCallback exitListener;
	private static EventCallback logoutListener;

	public static void setOnExitListener(EventCallback listener) {
		exitListener = listener;
	}

	public static void setOnLogoutListener(EventCallback listener) {
		logoutListener = listener;
	}

	public static void exit() {
		EventContext finish = new EventContext(new Runnable() {
			public void run() {
				GameManager.getInstance().activity.finish();
			}
		});
		if (exitListener == null)
			finish.complete();
		else
			exitListener.onFinished(finish);
	}

	public static void logout() {
		if (logoutListener != null)
			logoutListener.onFinished(new EventContext(null));
	}
}
