package tx.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** What a packet's body carries: written into a request, read from a reply. */
public interface PacketBody {

	void writeTo(DataOutputStream out) throws IOException;

	void readFrom(DataInputStream in) throws IOException;
}
