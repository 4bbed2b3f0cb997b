/*
 * Builds and reads one message body: a command number plus a byte buffer that grows as callers
 * append shorts or whole PacketBody values through a big-endian DataOutputStream. readBody hands a
 * PacketBody a fresh stream over a copy of the buffer, and each stream failure is rethrown as
 * UncheckedIOException.
 */
package tx.convoy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** One message to or from the game server: a command and its body. On the wire: int length, short command, body. */
public class Packet {

	private final short command;
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	/**
	 * Writes go big-endian into body, so writeShort((short) 258) appends 0x01 then 0x02.
	 */
	private final DataOutputStream out = new DataOutputStream(body);

	Packet(short command, byte[] data) {
		this.command = command;
		// The seed bytes come first, and later writes append after them.
		body.write(data, 0, data.length);
	}

	public static Packet create(short command) {
		return new Packet(command, new byte[0]);
	}

	public static Packet obtain(short command) {
		return create(command);
	}

	public short getCommand() {
		return command;
	}

	public void writeShort(short value) {
		try {
			out.writeShort(value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void write(PacketBody data) {
		try {
			data.writeTo(out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void writeBody(PacketBody data) {
		write(data);
	}

	public void readBody(PacketBody data) {
		try {
			// Each call parses a copy from offset zero, so a second call rereads the same bytes.
			data.readFrom(new DataInputStream(new ByteArrayInputStream(body.toByteArray())));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	byte[] toBytes() {
		return body.toByteArray();
	}
}
