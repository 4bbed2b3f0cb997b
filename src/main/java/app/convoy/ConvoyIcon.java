/*
 * Places one convoy's bitmap on the convoy scene. The image is picked by quality, the vertical
 * position is random, and the horizontal position follows from the time already travelled.
 */
package app.convoy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class ConvoyIcon {
	/**
	 * posY is drawn from 204 up to 374, since nextInt(171) yields 0 to 170.
	 */
	static final short[] yRange = new short[]{204, 375};
	private static Random random = new Random(System.currentTimeMillis());
	Bitmap bitmap;
	int posX;
	int posY;
	boolean active;
	ConvoyInfo info;
	int width;
	int height;

	ConvoyIcon(ConvoyInfo info) {
		this.info = info;
		bitmap = ImageCache.get(301 + this.info.getQuality());
		this.posY = random.nextInt(yRange[1] - yRange[0]) + yRange[0];
		this.computeOffset();
		this.width = this.bitmap.getWidth();
		this.height = this.bitmap.getHeight();
	}

	// Horizontal position from the route length of this quality, the time already travelled and the quality's speed
	void computeOffset() {
		int routeLength = 0;
		short speed = ConvoyScene.speeds[this.info.getQuality()];
		switch (this.info.getQuality()) {
			case 0:
				routeLength = 600000;
				break;
			case 1:
				routeLength = 900000;
				break;
			case 2:
			case 3:
				routeLength = 1200000;
				break;
			case 4:
				routeLength = 1500000;
		}

		// Uses integer division. For example, quality 1 with 300000 elapsed and a speed of 1000
		// gives (900000 - 300000) / 1000 = 600. A quality outside 0 to 4 leaves routeLength at 0,
		// so posX becomes negative.
		this.posX = (routeLength - this.info.getElapsedTime()) / speed;
	}

	void draw(Canvas canvas, Paint paint) {
		canvas.drawBitmap(this.bitmap, this.posX, this.posY, paint);
	}
}
