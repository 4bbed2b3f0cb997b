package tx.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The login request's body: flags, then each field whose flag is set (user name 2, sign 8, token 0x40,
 * client info 0x200). current() is the logged-in role, filled by the login reply.
 */
public class LoginInfo implements PacketBody {

	public static final int USER_NAME = 2, SIGN = 8, TOKEN = 0x40, CLIENT_INFO = 0x200;
	private static final LoginInfo current = new LoginInfo();

	private int flags;
	private String userName, token, sign, clientInfo;
	int roleId;

	public static LoginInfo current() {
		return current;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setClientInfo(String clientInfo) {
		this.clientInfo = clientInfo;
	}

	public void addFlag(int flag) {
		flags |= flag;
	}

	public void writeTo(DataOutputStream out) throws IOException {
		out.writeInt(flags);
		if ((flags & USER_NAME) != 0)
			out.writeUTF(userName);
		if ((flags & SIGN) != 0)
			out.writeUTF(sign);
		if ((flags & TOKEN) != 0)
			out.writeUTF(token);
		if ((flags & CLIENT_INFO) != 0)
			out.writeUTF(clientInfo);
	}

	public void readFrom(DataInputStream in) throws IOException {
		throw new IOException("login info is only sent");
	}
}
