package tx.convoy;

import java.util.HashSet;
import java.util.Set;

/** The replies that requests have asked for and that have not arrived yet. */
public class PacketWaiter {

	static final Set<Short> awaited = new HashSet<Short>();

	public static synchronized void waitFor(short request, short reply) {
		awaited.add(reply);
	}

	public static synchronized boolean isWaiting(short reply) {
		return awaited.contains(reply);
	}

	static synchronized void arrived(short reply) {
		awaited.remove(reply);
	}
}
