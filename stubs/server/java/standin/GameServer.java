// Stand-in for the game's server, which cannot be had here: a plain TCP server on 127.0.0.1 at the port
// of the app's src/main/assets/game_server.properties, speaking Packet's framing (int length, short command,
// body). It answers login 4097 with 4098 carrying the player that stubs/server/game-data.json holds for the
// user name. It prints and records what it receives.
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameServer {

	/** What each request carried, e.g. "4097 flags=586 player3733 sign token client", in arrival order. */
	public static final List<String> received = new CopyOnWriteArrayList<String>();
	/** The data file's contents, which a run may change. */
	public static JSONObject data;
	private static ServerSocket server;

	private GameServer() {
	}

	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/game-data.json")), StandardCharsets.UTF_8));
		Properties setting = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/game_server.properties")) {
			setting.load(in);
		}
		server = new ServerSocket(Integer.parseInt(setting.getProperty("port")), 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket client = server.accept();
						new Thread(new Runnable() {
							public void run() {
								serve(client);
							}
						}).start();
					}
				} catch (IOException closed) {
				}
			}
		}, "game-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	private static void serve(Socket client) {
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			String[] user = new String[1];
			while (true) {
				byte[] body = new byte[in.readInt() - 2];
				short command = in.readShort();
				in.readFully(body);
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				short answer = answer(command, new DataInputStream(new ByteArrayInputStream(body)), new DataOutputStream(reply), user);
				if (answer == 0)
					continue;
				synchronized (out) {
					out.writeInt(reply.size() + 2);
					out.writeShort(answer);
					reply.writeTo(out);
					out.flush();
				}
			}
		} catch (IOException | JSONException ended) {
		}
	}

	/** Reads one request of the connection's user and writes its reply's body; gives the reply's command, 0 for none. */
	static synchronized short answer(short command, DataInputStream in, DataOutputStream out, String[] user)
			throws IOException, JSONException {
		if (command == 4097) {
			in.readShort();
			int flags = in.readInt();
			StringBuilder fields = new StringBuilder("4097 flags=" + flags);
			String userName = null;
			for (int flag : new int[] {2, 8, 0x40, 0x200}) {
				if ((flags & flag) != 0) {
					String field = in.readUTF();
					userName = flag == 2 ? field : userName;
					fields.append(' ').append(field);
				}
			}
			log(fields.toString());
			user[0] = userName;
			JSONObject player = data.getJSONObject("players").optJSONObject(String.valueOf(userName));
			player = player == null ? new JSONObject() : player;
			out.writeInt(player.optInt("roleId"));
			out.writeInt(player.optInt("money"));
			out.writeInt(player.optInt("vip"));
			out.writeInt(player.optInt("partyId"));
			out.writeUTF(player.optString("party"));
			JSONArray roles = player.optJSONArray("roles") == null ? new JSONArray() : player.getJSONArray("roles");
			out.writeShort(roles.length());
			for (int i = 0; i < roles.length(); i++) {
				out.writeUTF(roles.getJSONObject(i).getString("name"));
				out.writeInt(roles.getJSONObject(i).getInt("level"));
			}
			return 4098;
		}
		if (command == 17430) {
			log("17430");
			JSONArray champions = data.getJSONArray("champions");
			out.writeShort(champions.length());
			for (int i = 0; i < champions.length(); i++) {
				JSONObject champion = champions.getJSONObject(i);
				out.writeShort(champion.getInt("season"));
				out.writeUTF(champion.getString("name"));
				out.writeInt(champion.getInt("score"));
			}
			return 17431;
		}
		if (command == 13317) {
			int playerId = in.readInt();
			int action = in.readByte();
			log("13317 " + playerId + " " + action);
			JSONObject state = data.getJSONObject("convoyStates").optJSONObject(String.valueOf(user[0]));
			state = state == null ? new JSONObject().put("escort", 0).put("robs", 0) : state;
			if (action == 4 && state.getInt("robs") > 0)
				state.put("robs", state.getInt("robs") - 1);
			out.writeShort(state.getInt("escort"));
			out.writeShort(state.getInt("robs"));
			JSONArray convoys = data.getJSONArray("convoys");
			out.writeShort(convoys.length());
			for (int i = 0; i < convoys.length(); i++) {
				JSONObject convoy = convoys.getJSONObject(i);
				out.writeInt(convoy.getInt("playerId"));
				out.writeUTF(convoy.getString("name"));
				out.writeShort(convoy.getInt("level"));
				out.writeUTF(convoy.getString("server"));
				out.writeUTF(convoy.getString("guild"));
				out.writeInt(convoy.getInt("reward"));
				out.writeByte(convoy.getInt("quality"));
				out.writeByte(convoy.getInt("robbed"));
				out.writeInt(convoy.getInt("elapsed"));
			}
			return 13318;
		}
		log(command + " (not answered)");
		return 0;
	}

	static void log(String request) {
		System.out.println("[game server] " + request);
		received.add(request);
	}
}
