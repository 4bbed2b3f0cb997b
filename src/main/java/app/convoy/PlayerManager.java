package app.convoy;

import tx.convoy.DataCenter;
import tx.convoy.PlayerData;

public class PlayerManager {

	public static final PlayerManager INSTANCE = new PlayerManager();

	/** The logged-in player: DataCenter's record itself. */
	public PlayerData getPlayer() {
		return DataCenter.instance.getPlayerData();
	}
}
