package app.convoy;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import tx.convoy.NetClient;
import tx.convoy.Packet;
import tx.convoy.PacketHandler;
import tx.convoy.Scene;

/** The convoy route: once shown it asks the server for the convoys and shows one icon per convoy. */
public class ConvoyScene extends Scene {

	public static final ConvoyScene instance = new ConvoyScene();
	/** One speed per quality, so that each quality's route spans the 800-pixel screen. */
	static final short[] speeds = {750, 1125, 1500, 1500, 1875};
	final List<ConvoyIcon> icons = new ArrayList<ConvoyIcon>();

	private final PacketHandler convoysReply = new PacketHandler() {
		public void handle(Packet packet) {
			ConvoyState state = new ConvoyState();
			packet.readBody(state);
			ConvoyManager.INSTANCE.state = state;
			icons.clear();
			for (ConvoyInfo convoy : state.convoys)
				icons.add(new ConvoyIcon(convoy));
		}
	};

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (!visible)
			return;
		NetClient.getInstance().registerHandler((short) 13318, convoysReply);
		RequestTracker.markPending((short) 13317, (short) 13318);
		Packet packet = Packet.obtain((short) 13317);
		packet.writeBody(new ConvoyInfo());
		NetClient.getInstance().send(packet);
	}

	@Override
	public void draw(Canvas canvas) {
		for (ConvoyIcon icon : icons)
			icon.draw(canvas, null);
	}

	/** A tap on an icon shows that convoy's panel beside it. */
	@Override
	public void tap(int x, int y) {
		for (ConvoyIcon icon : icons) {
			if (x >= icon.posX && x < icon.posX + icon.width && y >= icon.posY && y < icon.posY + icon.height) {
				ConvoyInfoPanel.INSTANCE.show(icon.info, icon.posX + icon.width, icon.posY);
				return;
			}
		}
	}
}
