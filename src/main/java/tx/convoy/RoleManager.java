/*
 * Keeps one static listener, each set replacing the last, and calls it on roleCreated; with none
 * set nothing happens.
 */
package tx.convoy;

public class RoleManager {

	private static EventCallback roleCreatedListener;

	public static void setOnRoleCreatedListener(EventCallback listener) {
		roleCreatedListener = listener;
	}

	/** The game has created a role. */
	public static void roleCreated() {
		if (roleCreatedListener != null)
			roleCreatedListener.onFinished(new EventContext(null));
	}
}
