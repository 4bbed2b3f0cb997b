/*
 * Each lifecycle override runs the Application's own step first, then passes the application and
 * its argument on to the MZSDK singleton.
 */
package com.evletix.mzsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The manifest's application: hands the application's start and configuration to MZSDK.
 */
public class MZApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This runs after super, so the base context is already attached when MZSDK receives it.
		MZSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MZSDK.getInstance().onAppCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MZSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
}
