package tx.convoy;

/** Takes the replies of one command, on the main thread. */
public interface PacketHandler {

	void handle(Packet packet);
}
