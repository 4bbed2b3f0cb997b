/*
 * On the wire, each packet is an int length counting the 2-byte command plus the body, then the
 * command, then the body; send writes this form and read parses it. connect replaces any open
 * socket and starts a new reader thread for it. The handler map is guarded by the instance lock,
 * while socket and out are only assigned on the worker thread.
 */
package tx.convoy;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The TCP connection to the game server. Connecting and sending run in order on one worker thread;
 * replies are handed, on the main thread, to the handlers registered for their command.
 */
public class NetClient {

	private static final NetClient instance = new NetClient();
	/**
	 * A single thread runs connect, send and close in the order they are called, so a send queued
	 * after connect uses the new stream.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<Short, List<PacketHandler>> handlers = new HashMap<Short, List<PacketHandler>>();
	private Socket socket;
	private DataOutputStream out;

	public static NetClient getInstance() {
		return instance;
	}

	public synchronized void registerHandler(short command, PacketHandler handler) {
		if (!handlers.containsKey(command))
			handlers.put(command, new ArrayList<PacketHandler>());
		// Registering the same handler twice for a command keeps one entry, so GameLoader.load can
		// run again without causing duplicate calls.
		if (!handlers.get(command).contains(handler))
			handlers.get(command).add(handler);
	}

	public void connect(final String host, final int port) {
		worker.execute(new Runnable() {
			public void run() {
				// Any earlier socket is closed first, which also ends its reader thread with an
				// IOException.
				closeSocket();
				try {
					final Socket opened = new Socket(host, port);
					socket = opened;
					out = new DataOutputStream(opened.getOutputStream());
					// Reading blocks, so it runs on its own thread and the worker stays free for
					// sends.
					new Thread(new Runnable() {
						public void run() {
							read(opened);
						}
					}, "net-reader").start();
				} catch (IOException e) {
					// After a failure, socket and out stay null, so later sends log "not
					// connected".
					Log.e("NetClient", "connect " + host + ":" + port + " failed: " + e);
				}
			}
		});
	}

	public void send(final Packet packet) {
		worker.execute(new Runnable() {
			public void run() {
				try {
					if (out == null)
						throw new IOException("not connected");
					byte[] body = packet.toBytes();
					// For a 10-byte body the length written is 12: the body plus the 2-byte
					// command.
					out.writeInt(body.length + 2);
					out.writeShort(packet.getCommand());
					out.write(body);
					out.flush();
				} catch (IOException e) {
					Log.e("NetClient", "send " + packet.getCommand() + " failed: " + e);
				}
			}
		});
	}

	public void close() {
		worker.execute(new Runnable() {
			public void run() {
				closeSocket();
			}
		});
	}

	public boolean isConnected() {
		// Copied to a local so that the null check and isClosed see the same socket.
		Socket current = socket;
		return current != null && !current.isClosed();
	}

	private void closeSocket() {
		try {
			if (socket != null)
				socket.close();
		} catch (IOException ignored) {
		}
		socket = null;
		out = null;
	}

	private void read(Socket from) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(from.getInputStream()));
			while (true) {
				// Undoes send's framing: a length of 12 means 10 body bytes follow the command.
				byte[] body = new byte[in.readInt() - 2];
				short command = in.readShort();
				in.readFully(body);
				final Packet packet = new Packet(command, body);
				// Handlers run on the main thread, so they can touch views and game state.
				mainHandler.post(new Runnable() {
					public void run() {
						dispatch(packet);
					}
				});
			}
		} catch (IOException e) {
			// The loop ends here when the socket is closed or the server hangs up.
			Log.d("NetClient", "connection ended: " + e);
		}
	}

	private void dispatch(Packet packet) {
		// PacketWaiter hears of every arrival before any handler runs.
		PacketWaiter.arrived(packet.getCommand());
		List<PacketHandler> list;
		synchronized (this) {
			// Handlers are copied under the lock and called outside it, so a handler can register
			// more handlers without upsetting the loop.
			list = handlers.containsKey(packet.getCommand())
					? new ArrayList<PacketHandler>(handlers.get(packet.getCommand())) : new ArrayList<PacketHandler>();
		}
		for (PacketHandler handler : list)
			handler.handle(packet);
	}
}
