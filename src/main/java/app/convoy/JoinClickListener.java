/*
 * Handles the join button of ConvoyInfoPanel. It sends command 13317 with the selected owner's
 * playerId and action 4, then dismisses the popup, closes the convoy list if it is open, and
 * switches to the convoy scene.
 */
package app.convoy;

import com.game.app.GameApp;

import tx.convoy.Packet;

class JoinClickListener implements EventListener {
	final ConvoyInfoPanel panel;

	JoinClickListener(ConvoyInfoPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onEvent(Event event) {
		Packet packet = Packet.obtain((short)13317);
		ConvoyInfo data = new ConvoyInfo();
		data.setPlayerId(this.panel.playerId);
		data.setAction(4);
		packet.writeBody(data);
		GameApp.getInstance().getConnection().send(packet);
		PopupManager.getInstance().dismiss();
		if(ConvoyListDialog.INSTANCE.isShowing()) {
			ConvoyListDialog.INSTANCE.close();
		}

		ScreenManager.nextScreen = ConvoyScene.instance;
		event.consume();
	}
}
