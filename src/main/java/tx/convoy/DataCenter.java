package tx.convoy;

/** Holds the logged-in player; null until the login reply arrives. */
public class DataCenter {

	public static final DataCenter instance = new DataCenter();
	private PlayerData playerData;

	public PlayerData getPlayerData() {
		return playerData;
	}

	void setPlayerData(PlayerData playerData) {
		this.playerData = playerData;
	}
}
