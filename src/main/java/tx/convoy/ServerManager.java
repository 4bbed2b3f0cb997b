/*
 * Loads the bundled game_server.properties once, as UTF-8, and answers the server's id, name, host
 * and port from it. getInstance is synchronized, so only the first caller builds the instance; if
 * the asset cannot be read that call throws IllegalStateException and instance stays null, so a
 * later call tries again.
 */
package tx.convoy;

import com.game.app.GameApp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/** The game server this client plays on, from the assets' game_server.properties. */
public class ServerManager {

	private static ServerManager instance;
	private final Properties server = new Properties();

	private ServerManager() {
		try {
			InputStream in = GameApp.getInstance().getContext().getAssets().open("game_server.properties");
			server.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("no game server setting", e);
		}
	}

	public static synchronized ServerManager getInstance() {
		if (instance == null)
			instance = new ServerManager();
		return instance;
	}

	public int getServerId() {
		// An absent or non-numeric id throws NumberFormatException; getPort behaves the same for
		// port.
		return Integer.parseInt(server.getProperty("id"));
	}

	public String getServerName() {
		return server.getProperty("name");
	}

	String getHost() {
		return server.getProperty("host");
	}

	int getPort() {
		return Integer.parseInt(server.getProperty("port"));
	}
}
