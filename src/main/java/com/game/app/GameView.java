package com.game.app;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.convoy.ScreenManager;
import tx.convoy.Scene;

/**
 * The game's view, a stand-in for its renderer: each frame it shows the next screen when one is set, draws the
 * current scene and then the dialogs and popup over it, all scaled from the game's 800x480 screen to the view's
 * size. A tap, scaled back, goes to the popup and dialogs first, then to the scene.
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
		canvas.save();
		canvas.scale(getWidth() / (float) ScreenManager.WIDTH, getHeight() / (float) ScreenManager.HEIGHT);
		Scene scene = GameManager.getInstance().getScene();
		if (scene != null)
			scene.draw(canvas);
		ScreenManager.draw(canvas);
		canvas.restore();
		postInvalidateOnAnimation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return true;
		int x = (int) (event.getX() * ScreenManager.WIDTH / getWidth());
		int y = (int) (event.getY() * ScreenManager.HEIGHT / getHeight());
		Scene scene = GameManager.getInstance().getScene();
		if (!ScreenManager.tap(x, y) && scene != null)
			scene.tap(x, y);
		return true;
	}
}
