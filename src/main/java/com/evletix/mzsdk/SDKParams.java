/*
 * Wraps the properties read from the params asset for lookup by key; getInt throws when the key is
 * absent or its value is not a whole number.
 */
package com.evletix.mzsdk;

import java.util.Properties;

/**
 * The SDK parameters shipped in the assets (mzsdk_params.properties).
 */
public class SDKParams {

	private Properties params;

	public SDKParams(Properties params) {
		this.params = params;
	}

	public boolean contains(String key) {
		return params.containsKey(key);
	}

	public String getString(String key) {
		return params.getProperty(key);
	}

	public int getInt(String key) {
		return Integer.parseInt(params.getProperty(key).trim());
	}
}
