package com.game.app;

import android.os.Build;

public class AppConfig {

	/** Describes this client to the game server. */
	public static String clientInfo = "android/" + Build.VERSION.RELEASE + "/" + Build.MODEL;
}
