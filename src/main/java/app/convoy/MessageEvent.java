package app.convoy;

import tx.convoy.Packet;

/** A server reply, as an event. */
public class MessageEvent extends Event {

	public final Packet packet;

	public MessageEvent(Packet packet) {
		this.packet = packet;
	}
}
