package app.convoy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import tx.convoy.PacketBody;

/** Reply 17431: a count, then each record's season (short), name and score (int); no records when the count is 0. */
public class ChampionListData implements PacketBody {

	private ChampionRecord[] records;

	public ChampionRecord[] getRecords() {
		return records;
	}

	public void writeTo(DataOutputStream out) throws IOException {
		throw new IOException("champion records are only received");
	}

	public void readFrom(DataInputStream in) throws IOException {
		int count = in.readShort();
		records = count == 0 ? null : new ChampionRecord[count];
		for (int i = 0; i < count; i++)
			records[i] = new ChampionRecord(in.readShort(), in.readUTF(), in.readInt());
	}
}
