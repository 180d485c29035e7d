package unnamed;

import java.io.IOException;

/**
 * Reads the fields of an ad protocol message (see {@link WireFormat}). The value of a field that
 * the reader does not take is skipped when the next field number is read.
 */
public final class CodedInputStream {

	private final byte[] buffer;
	private final int limit;
	private int pos;
	private int lastWireType = -1;
	private boolean valuePending;

	/**
	 * @param data the encoded message
	 * @param extensions unused (no extensions are known)
	 */
	public CodedInputStream(byte[] data, Object extensions) {
		this.buffer = data == null ? new byte[0] : data;
		this.limit = buffer.length;
	}

	/**
	 * The next field's number, or 0 at the end of the message.
	 */
	public int readFieldNumber() throws IOException {
		if (valuePending) {
			skipValue();
		}
		if (pos >= limit) {
			return 0;
		}
		int tag = (int) readVarint();
		lastWireType = tag & 7;
		valuePending = true;
		return tag >>> 3;
	}

	public int readInt(int field) throws IOException {
		checkWireType(WireFormat.WIRETYPE_VARINT, field);
		valuePending = false;
		return (int) readVarint();
	}

	public BytesValue readBytes(int field) throws IOException {
		checkWireType(WireFormat.WIRETYPE_LENGTH_DELIMITED, field);
		valuePending = false;
		int length = (int) readVarint();
		if (length < 0 || pos + length > limit) {
			throw new IOException("truncated field " + field);
		}
		byte[] data = new byte[length];
		System.arraycopy(buffer, pos, data, 0, length);
		pos += length;
		return BytesValue.copyFrom(data);
	}

	public String readString(int field) throws IOException {
		return new String(readBytes(field).rawBytes(), "UTF-8");
	}

	private void checkWireType(int expected, int field) throws IOException {
		if (lastWireType != expected) {
			throw new IOException("field " + field + " has wire type " + lastWireType);
		}
	}

	private void skipValue() throws IOException {
		valuePending = false;
		switch (lastWireType) {
		case WireFormat.WIRETYPE_VARINT:
			readVarint();
			break;
		case WireFormat.WIRETYPE_FIXED64:
			pos += 8;
			break;
		case WireFormat.WIRETYPE_LENGTH_DELIMITED:
			// The length is read first: "pos += readVarint()" would add it to pos before the length's own bytes.
			int length = (int) readVarint();
			pos += length;
			break;
		case WireFormat.WIRETYPE_FIXED32:
			pos += 4;
			break;
		default:
			throw new IOException("unknown wire type " + lastWireType);
		}
		if (pos > limit) {
			throw new IOException("truncated message");
		}
	}

	private long readVarint() throws IOException {
		long result = 0;
		int shift = 0;
		while (shift < 64) {
			if (pos >= limit) {
				throw new IOException("truncated varint");
			}
			byte b = buffer[pos++];
			result |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return result;
			}
			shift += 7;
		}
		throw new IOException("malformed varint");
	}
}
