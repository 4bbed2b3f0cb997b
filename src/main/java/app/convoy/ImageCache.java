/*
 * A synchronized lookup loads each image on its first request and keeps it in a static map.
 */
package app.convoy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.game.app.GameApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** The game's numbered images, from the assets' images/N.png, each loaded once. */
public class ImageCache {

	private static final Map<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();

	public static synchronized Bitmap get(int key) {
		// An image whose asset fails to open is never stored, so a later call tries it again; the
		// IOException is rethrown unchecked.
		if (!images.containsKey(key)) {
			try {
				InputStream in = GameApp.getInstance().getContext().getAssets().open("images/" + key + ".png");
				images.put(key, BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				throw new IllegalArgumentException("no image " + key, e);
			}
		}
		return images.get(key);
	}
}
