/*
 * Holds the share plugin that init builds from plugin type 3; it is null until init runs, or when
 * no class is listed.
 */
package com.evletix.mzsdk.plugin;

import android.util.Log;

import com.evletix.mzsdk.PluginFactory;

public class MZShare {

	private static MZShare instance;

	/**
	 * Kept as a plain Object, so nothing here calls into it.
	 */
	Object sharePlugin;

	private MZShare() {
	}

	public static MZShare getInstance() {
		if (instance == null)
			instance = new MZShare();
		return instance;
	}

	public void init() {
		// plugin type 3 is the share plugin
		sharePlugin = PluginFactory.getInstance().initPlugin(3);
		Log.d("MZSDK", "MZShare after init this.sharePlugin" + sharePlugin);
	}
}
