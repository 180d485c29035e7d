/*
 * Builds an encoded message in memory. Each write appends a varint tag made by WireFormat.makeTag,
 * then the value, either as a varint or as a varint length followed by the raw bytes. Fields come
 * out in call order, and toByteArray returns everything written so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Writes the fields of an ad protocol message (see {@link WireFormat}).
 */
public final class CodedOutputStream {

	private final ByteArrayOutputStream out;

	public CodedOutputStream(int capacity) {
		// The capacity is only a starting size of at least 16; the stream grows as needed.
		out = new ByteArrayOutputStream(Math.max(capacity, 16));
	}

	public void writeInt(int field, int value) {
		writeVarint(WireFormat.makeTag(field, WireFormat.WIRETYPE_VARINT));
		writeVarint(value);
	}

	public void writeString(int field, String value) {
		writeLengthDelimited(field, WireFormat.utf8(value));
	}

	public void writeBytes(int field, BytesValue value) {
		writeLengthDelimited(field, value.rawBytes());
	}

	private void writeLengthDelimited(int field, byte[] data) {
		writeVarint(WireFormat.makeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED));
		writeVarint(data.length);
		out.write(data, 0, data.length);
	}

	/** Negative ints are sign-extended to 64 bits. */
	private void writeVarint(long value) {
		// Seven bits go in each byte, lowest group first, with the high bit set while more follow:
		// 300 is written as 0xAC then 0x02. The unsigned shift lets a negative value end after ten
		// bytes.
		while ((value & ~0x7FL) != 0) {
			out.write((int) ((value & 0x7F) | 0x80));
			value >>>= 7;
		}
		out.write((int) value);
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
