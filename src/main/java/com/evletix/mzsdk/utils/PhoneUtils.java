package com.evletix.mzsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * Device facts for the SDK's reports. The zm uid is made once and kept, so it is stable per device.
 */
public class PhoneUtils {

	private Activity activity;

	private PhoneUtils(Activity activity) {
		this.activity = activity;
	}

	public static PhoneUtils getInfo(Activity activity) {
		return new PhoneUtils(activity);
	}

	public String makeZmUid() {
		SharedPreferences prefs = activity.getSharedPreferences("mzsdk", Context.MODE_PRIVATE);
		String zmUid = prefs.getString("zmuid", null);
		if (zmUid == null) {
			zmUid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("zmuid", zmUid).commit();
		}
		return zmUid;
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	// Apps without the phone-state permission are refused these ids; they are sent empty then.
	public String getImsi() {
		try {
			String imsi = telephony().getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getImei() {
		try {
			String imei = telephony().getImei();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public String getSystemVer() {
		return Build.VERSION.RELEASE;
	}

	public String getPhoneModel() {
		return Build.MODEL;
	}

	private DisplayMetrics metrics() {
		return activity.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return metrics().widthPixels;
	}

	public int getScreenHeight() {
		return metrics().heightPixels;
	}
}
