package tx.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The logged-in player, as the login reply 4098 carries it: role id, money, VIP level, party id and
 * name, then the roles (name, level); roles stay null when there are none.
 */
public class PlayerData implements PacketBody {

	private int roleId, money, vipLevel, partyId;
	private String partyName;
	private RoleInfo[] roles;

	public int getRoleId() {
		return roleId;
	}

	public int getId() {
		return roleId;
	}

	/** The player's guild: the party. */
	public Guild[] getGuilds() {
		return new Guild[] {new Guild(partyName)};
	}

	public RoleInfo[] getRoles() {
		return roles;
	}

	public int getMoney() {
		return money;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public int getPartyId() {
		return partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void writeTo(DataOutputStream out) throws IOException {
		throw new IOException("player data is only received");
	}

	public void readFrom(DataInputStream in) throws IOException {
		roleId = in.readInt();
		money = in.readInt();
		vipLevel = in.readInt();
		partyId = in.readInt();
		partyName = in.readUTF();
		int count = in.readShort();
		roles = count == 0 ? null : new RoleInfo[count];
		for (int i = 0; i < count; i++)
			roles[i] = new RoleInfo(in.readUTF(), in.readInt());
	}
}
