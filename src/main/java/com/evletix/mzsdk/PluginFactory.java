/*
 * Loads the SDK's settings from the app's assets and manifest and builds plugins by reflection.
 * loadPluginInfo must run before initPlugin, because initPlugin looks the class name up in the
 * table that loadPluginInfo fills; until then the table is empty and every lookup yields null.
 * Each asset read goes through loadAsset, which returns an empty Properties instead of failing
 * when the asset is missing or unreadable.
 */
package com.evletix.mzsdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the plugin list (plugin type to class, mzsdk_plugins.properties), the SDK parameters and the
 * application's meta-data, and creates the listed plugins.
 */
public class PluginFactory {

	/**
	 * Created by the first getInstance call; the check and the set have no locking.
	 */
	private static PluginFactory instance;

	private Properties plugins = new Properties();

	public static PluginFactory getInstance() {
		if (instance == null)
			instance = new PluginFactory();
		return instance;
	}

	private static Properties loadAsset(Context context, String name) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open(name);
			// Read through a UTF-8 Reader so non-ASCII values survive; Properties.load on a raw
			// InputStream would assume ISO-8859-1.
			properties.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return properties;
	}

	public void loadPluginInfo(Context context) {
		plugins = loadAsset(context, "mzsdk_plugins.properties");
	}

	public SDKParams getSDKParams(Context context) {
		return new SDKParams(loadAsset(context, "mzsdk_params.properties"));
	}

	public Bundle getMetaData(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// An app whose manifest has no meta-data gets a null Bundle here, so an empty one is
			// returned and callers can read keys without a null check.
			return metaData == null ? new Bundle() : metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return new Bundle();
		}
	}

	/**
	 * Creates the plugin listed for the type with its (Activity) constructor; null when none is listed.
	 */
	public Object initPlugin(int type) {
		// Keys are the type as decimal text, so type 1 looks up key "1".
		String className = plugins.getProperty(String.valueOf(type));
		if (SDKTools.isNullOrEmpty(className))
			return null;
		try {
			// The class name is trimmed of stray spaces from the file, and the class needs a
			// public constructor taking an Activity; any reflection failure, such as a missing
			// class or constructor, is logged and gives null.
			return Class.forName(className.trim()).getConstructor(Activity.class)
					.newInstance(MZSDK.getInstance().getContext());
		} catch (Exception e) {
			Log.e("MZSDK", "plugin " + className + " failed", e);
			return null;
		}
	}
}
