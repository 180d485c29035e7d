package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Sizes of the ad protocol's encoded fields. A field is a tag (field number and wire type, as a
 * varint) followed by a varint value (wire type 0) or a varint length and that many bytes (wire
 * type 2).
 */
public final class WireFormat {

	static final int WIRETYPE_VARINT = 0;
	static final int WIRETYPE_FIXED64 = 1;
	static final int WIRETYPE_LENGTH_DELIMITED = 2;
	static final int WIRETYPE_FIXED32 = 5;

	private WireFormat() {
	}

	static int makeTag(int field, int wireType) {
		return (field << 3) | wireType;
	}

	static int varintSize(long value) {
		int size = 1;
		while ((value & ~0x7FL) != 0) {
			value >>>= 7;
			size++;
		}
		return size;
	}

	/** Negative values take ten bytes, as they are sign-extended to 64 bits. */
	static int int32Size(int value) {
		return value >= 0 ? varintSize(value) : 10;
	}

	public static int computeIntSize(int field, int value) {
		return varintSize(makeTag(field, WIRETYPE_VARINT)) + int32Size(value);
	}

	public static int computeStringSize(int field, String value) {
		int length = utf8(value).length;
		return varintSize(makeTag(field, WIRETYPE_LENGTH_DELIMITED)) + varintSize(length) + length;
	}

	public static int computeBytesSize(int field, BytesValue value) {
		int length = value.size();
		return varintSize(makeTag(field, WIRETYPE_LENGTH_DELIMITED)) + varintSize(length) + length;
	}

	static byte[] utf8(String value) {
		try {
			return value == null ? new byte[0] : value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value.getBytes();
		}
	}
}
