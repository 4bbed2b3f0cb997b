/*
 * Decodes reply 13318 into two counts and an array of ConvoyInfo, each read by its own readFrom in
 * stream order; writing always fails.
 */
package app.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import tx.convoy.PacketBody;

/** Reply 13318: the player's convoys under escort and robs left, then the convoys on the route. */
public class ConvoyState implements PacketBody {

	private int escortCount, robTimesLeft;
	/**
	 * Starts empty, so iterating before any reply has been read finds no convoys.
	 */
	ConvoyInfo[] convoys = new ConvoyInfo[0];

	public int getEscortCount() {
		return escortCount;
	}

	public int getRobTimesLeft() {
		return robTimesLeft;
	}

	public void writeTo(DataOutputStream out) throws IOException {
		throw new IOException("convoy state is only received");
	}

	public void readFrom(DataInputStream in) throws IOException {
		escortCount = in.readShort();
		robTimesLeft = in.readShort();
		// The short count read here sizes the array; a negative count makes the allocation throw
		// NegativeArraySizeException.
		convoys = new ConvoyInfo[in.readShort()];
		for (int i = 0; i < convoys.length; i++) {
			convoys[i] = new ConvoyInfo();
			convoys[i].readFrom(in);
		}
	}
}
