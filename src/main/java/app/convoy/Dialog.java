package app.convoy;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import tx.convoy.NetClient;
import tx.convoy.Packet;
import tx.convoy.PacketHandler;

/** A window over the scene, with its content, skin and the server replies it handles. */
public class Dialog extends Panel {

	/** The showing dialogs, the last one on top. */
	static final List<Dialog> shown = new ArrayList<Dialog>();

	HAlign hAlign = HAlign.Center;
	VAlign vAlign = VAlign.Center;
	Bitmap skin;
	Animation animation;
	ContentLayout.Anchor contentGravity = ContentLayout.Anchor.top;
	private boolean showing;

	public void setAlignment(HAlign hAlign, VAlign vAlign) {
		this.hAlign = hAlign;
		this.vAlign = vAlign;
	}

	public void setSkin(Bitmap skin) {
		this.skin = skin;
	}

	public void setAnimation(Animation animation) {
		this.animation = animation;
	}

	public void setContentGravity(ContentLayout.Anchor contentGravity) {
		this.contentGravity = contentGravity;
	}

	public void addContent(Widget content) {
		addChild(content);
	}

	/** The listener hears each reply with this command, as a MessageEvent. */
	public void registerHandler(short command, final EventListener listener) {
		NetClient.getInstance().registerHandler(command, new PacketHandler() {
			public void handle(Packet packet) {
				listener.onEvent(new MessageEvent(packet));
			}
		});
	}

	public void show() {
		showing = true;
		shown.remove(this);
		shown.add(this);
		onShow();
	}

	protected void onShow() {
	}

	public void close() {
		showing = false;
		shown.remove(this);
	}

	public boolean isShowing() {
		return showing;
	}

	/** Its rectangle on the screen, from its size (or size percent of the screen) and its alignment; then its content. */
	void place(int screenWidth, int screenHeight) {
		int w = widthPercent > 0 ? screenWidth * widthPercent / 100 : width;
		int h = heightPercent > 0 ? screenHeight * heightPercent / 100 : height;
		int x = hAlign == HAlign.Left ? 0 : hAlign == HAlign.Right ? screenWidth - w : (screenWidth - w) / 2;
		int y = vAlign == VAlign.Top ? 0 : vAlign == VAlign.Bottom ? screenHeight - h : (screenHeight - h) / 2;
		layout(x, y, w, h);
	}

	/** Its skin stretched over its rectangle, then its content. */
	@Override
	void draw(Canvas canvas) {
		if (skin != null)
			canvas.drawBitmap(skin, null, bounds, null);
		super.draw(canvas);
	}
}
