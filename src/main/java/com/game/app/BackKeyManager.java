/*
 * Holds one back-key listener; back does nothing when none is set, and otherwise calls the
 * listener with a null context.
 */
package com.game.app;

import tx.convoy.EventCallback;

public class BackKeyManager {

	private static final BackKeyManager instance = new BackKeyManager();
	private EventCallback backListener;

	public static BackKeyManager getInstance() {
		return instance;
	}

	public void setOnBackListener(EventCallback listener) {
		backListener = listener;
	}

	void back() {
		if (backListener != null)
			backListener.onFinished(null);
	}
}
