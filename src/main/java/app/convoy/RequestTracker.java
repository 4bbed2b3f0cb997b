package app.convoy;

import tx.convoy.PacketWaiter;

public class RequestTracker {

	/** The reply to the request is awaited until it arrives. */
	public static void markPending(short request, short reply) {
		PacketWaiter.waitFor(request, reply);
	}
}
