package app.convoy;

import android.graphics.Bitmap;

import tx.convoy.NetClient;
import tx.convoy.Packet;
import tx.convoy.PacketHandler;

/** A window over the scene, with its content, skin and the server replies it handles. */
public class Dialog extends Panel {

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
		onShow();
	}

	protected void onShow() {
	}

	public void close() {
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}
}
