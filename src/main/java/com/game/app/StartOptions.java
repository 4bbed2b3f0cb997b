package com.game.app;

/** How the game was launched: the launch Intent's extras. */
public class StartOptions {

	public static final String QUICK_START = "quick_start";
	public static final StartOptions instance = new StartOptions();
	boolean quickStart;

	public boolean isQuickStart() {
		return quickStart;
	}
}
