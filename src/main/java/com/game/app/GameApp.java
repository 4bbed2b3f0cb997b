/*
 * Application hook that keeps the context given to onProxyAttachBaseContext and exposes it, its
 * strings and the shared NetClient through a static instance. The constructor sets that instance,
 * so getInstance is null until one is created, and getString fails if the context has not been
 * attached yet.
 */
package com.game.app;

import android.content.Context;
import android.content.res.Configuration;

import com.evletix.mzsdk.IApplicationListener;

import tx.convoy.NetClient;

/** The game's application part, created by MZSDK from meta-data MZ_Game_Application. */
public class GameApp implements IApplicationListener {

	private static GameApp instance;
	private Context context;

	public GameApp() {
		instance = this;
	}

	public static GameApp getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public String getString(int resId) {
		return context.getString(resId);
	}

	public NetClient getConnection() {
		return NetClient.getInstance();
	}

	public void onProxyAttachBaseContext(Context context) {
		this.context = context;
	}

	public void onProxyConfigurationChanged(Configuration configuration) {
	}

	public void onProxyCreate() {
	}
}
