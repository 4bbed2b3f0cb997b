/*
 * Hooks for the application's base-context attach, its creation and its configuration changes.
 */
package com.evletix.mzsdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

	void onProxyAttachBaseContext(Context context);

	void onProxyConfigurationChanged(Configuration configuration);

	void onProxyCreate();
}
