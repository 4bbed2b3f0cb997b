/*
 * Receives server messages for the champion dialog. On 17431 it parses the body into a fresh
 * ChampionListData, replacing the previous one, and then redraws the rows. Other commands are
 * ignored.
 */
package app.convoy;

import tx.convoy.Packet;

class RewardLoadListener implements EventListener {
	final ChampionRewardDialog dialog;

	RewardLoadListener(ChampionRewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onEvent(Event event) {
		Packet packet = ((MessageEvent)event).packet;
		switch(packet.getCommand()) {
			case 17431:
				this.dialog.rewardData = new ChampionListData();
				packet.readBody(this.dialog.rewardData);
				this.dialog.showRecords();
			default:
		}
	}
}
