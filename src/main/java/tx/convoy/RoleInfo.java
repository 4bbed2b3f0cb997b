/*
 * Immutable role name and level, one built per role when PlayerData reads the login reply.
 */
package tx.convoy;

public class RoleInfo {

	private final String name;
	private final int level;

	RoleInfo(String name, int level) {
		this.name = name;
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}
}
