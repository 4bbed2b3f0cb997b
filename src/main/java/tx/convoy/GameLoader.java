package tx.convoy;

import com.game.app.GameManager;

/** Connects to the game server and takes the login reply: the player is kept and the game enters. */
public class GameLoader {

	private static final GameLoader instance = new GameLoader();

	private final PacketHandler loginReply = new PacketHandler() {
		public void handle(Packet packet) {
			PlayerData player = new PlayerData();
			packet.readBody(player);
			DataCenter.instance.setPlayerData(player);
			LoginInfo.current().roleId = player.getRoleId();
			GameManager.getInstance().enterGame();
		}
	};

	public static GameLoader getInstance() {
		return instance;
	}

	/** A new connection: no player until its login reply. */
	public void load() {
		DataCenter.instance.setPlayerData(null);
		NetClient.getInstance().registerHandler((short) 4098, loginReply);
		ServerManager server = ServerManager.getInstance();
		NetClient.getInstance().connect(server.getHost(), server.getPort());
	}
}
