package com.evletix.mzsdk.u3733;

import android.app.Activity;

import com.evletix.mzsdk.IUser;
import com.evletix.mzsdk.MZSDK;

/**
 * The 3733 channel's user plugin (type 1 in the plugin list): login and exit go to U3733SDK.
 */
public class U3733User implements IUser {

	public U3733User(Activity activity) {
		U3733SDK.getInstance().initSDK(activity, MZSDK.getInstance().getSDKParams());
	}

	public boolean isSupportMethod(String method) {
		return "login".equals(method) || "exit".equals(method);
	}

	public void login() {
		U3733SDK.getInstance().login();
	}

	public void exit() {
		U3733SDK.getInstance().exit();
	}
}
