package app.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import tx.convoy.PacketBody;

/**
 * A convoy on the route. Request 13317 carries a player id and an action (0 list, 4 rob); reply 13318
 * carries each convoy: player id, name, level, server, guild, reward, quality, robbed count, elapsed time.
 */
public class ConvoyInfo implements PacketBody {

	private int playerId, level, reward, quality, robbedCount, elapsedTime, action;
	private String name, serverName, guildName;

	public int getPlayerId() {
		return playerId;
	}

	public void setPlayerId(int playerId) {
		this.playerId = playerId;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public String getServerName() {
		return serverName;
	}

	public String getGuildName() {
		return guildName;
	}

	public int getReward() {
		return reward;
	}

	public int getQuality() {
		return quality;
	}

	public int getRobbedCount() {
		return robbedCount;
	}

	public int getElapsedTime() {
		return elapsedTime;
	}

	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(playerId);
		out.writeByte(action);
	}

	public void readFrom(DataInputStream in) throws IOException {
		playerId = in.readInt();
		name = in.readUTF();
		level = in.readShort();
		serverName = in.readUTF();
		guildName = in.readUTF();
		reward = in.readInt();
		quality = in.readByte();
		robbedCount = in.readByte();
		elapsedTime = in.readInt();
	}
}
