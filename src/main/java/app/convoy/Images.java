package app.convoy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.app.GameApp;

public class Images {

	/** The drawable resource as a Bitmap. */
	public static Bitmap load(int resId) {
		return BitmapFactory.decodeResource(GameApp.getInstance().getContext().getResources(), resId);
	}
}
