package com.game.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** The game's activity: sets the SDK up, then starts the game once the subclass's onCreate has run. */
public class WxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartOptions.instance.quickStart = getIntent().getBooleanExtra(StartOptions.QUICK_START, false);
		GameManager.getInstance().activity = this;
		setContentView(new GameView(this));
		initSdk();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				startGame();
			}
		});
	}

	public void initSdk() {
	}

	public void startGame() {
	}

	@Override
	public void onBackPressed() {
		BackKeyManager.getInstance().back();
	}
}
