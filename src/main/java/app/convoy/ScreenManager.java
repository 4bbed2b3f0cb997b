package app.convoy;

import tx.convoy.Scene;

public class ScreenManager {

	/** The scene the game view shows from its next frame on; null when it stays. */
	public static Scene nextScreen;
}
