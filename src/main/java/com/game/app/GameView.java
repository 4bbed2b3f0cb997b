package com.game.app;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.convoy.ScreenManager;
import tx.convoy.Scene;

/**
 * The game's view, a stand-in for its renderer: each frame it shows the next screen when one is set,
 * draws the current scene, and hands taps to it.
 */
public class GameView extends View {

	public GameView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (ScreenManager.nextScreen != null) {
			GameManager.getInstance().setScene(ScreenManager.nextScreen);
			ScreenManager.nextScreen = null;
		}
		Scene scene = GameManager.getInstance().getScene();
		if (scene != null)
			scene.draw(canvas);
		postInvalidateOnAnimation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Scene scene = GameManager.getInstance().getScene();
		if (event.getAction() == MotionEvent.ACTION_UP && scene != null)
			scene.tap((int) event.getX(), (int) event.getY());
		return true;
	}
}
