package com.evletix.mzsdk.u3733;

import android.app.Activity;

import com.evletix.mzsdk.IPay;
import com.evletix.mzsdk.PayParams;

/**
 * The 3733 channel's pay plugin (type 2 in the plugin list): pay goes to U3733SDK.
 */
public class U3733Pay implements IPay {

	private Activity activity;

	public U3733Pay(Activity activity) {
		this.activity = activity;
	}

	public boolean isSupportMethod(String method) {
		return "pay".equals(method);
	}

	public void pay(PayParams params) {
		U3733SDK.getInstance().pay(activity, params);
	}
}
