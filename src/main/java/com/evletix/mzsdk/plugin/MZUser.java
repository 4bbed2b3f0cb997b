/*
 * Routes login, exit and capability checks to the user plugin built for type 1 by PluginFactory.
 * init must run after PluginFactory has loaded its list; without a plugin, login and exit only
 * log.
 */
package com.evletix.mzsdk.plugin;

import android.util.Log;

import com.evletix.mzsdk.IUser;
import com.evletix.mzsdk.PluginFactory;
import com.evletix.mzsdk.UserExtraData;
import com.evletix.mzsdk.data.MZSDKData;

public class MZUser {

	private static MZUser instance;

	IUser userPlugin;

	private MZUser() {
	}

	public static MZUser getInstance() {
		if (instance == null)
			instance = new MZUser();
		return instance;
	}

	public void init() {
		// plugin type 1 is the user plugin
		userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
		Log.d("MZSDK", "MZUser after init this.userPlugin" + userPlugin);
	}

	public boolean isSupport(String method) {
		// False while no plugin exists, so callers can check before calling.
		return userPlugin != null && userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (userPlugin == null)
			Log.d("MZSDK", "MZUser login this.userPlugin is null");
		else
			userPlugin.login();
	}

	public void exit() {
		if (userPlugin == null)
			Log.d("MZSDK", "MZUser exit this.userPlugin is null");
		else
			userPlugin.exit();
	}

	public void submitExtraData(UserExtraData data) {
		// Bypasses the plugin; role data goes straight to MZSDKData.
		MZSDKData.SubmitRoleInfo(data);
	}
}
