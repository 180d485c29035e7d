package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * An immutable run of bytes carried in a length-delimited field of the ad protocol's messages.
 */
public final class BytesValue {

	private final byte[] bytes;

	private BytesValue(byte[] bytes) {
		this.bytes = bytes;
	}

	public static BytesValue copyFrom(byte[] data) {
		return new BytesValue(data == null ? new byte[0] : data.clone());
	}

	/** The UTF-8 bytes of the text. */
	public static BytesValue copyFrom(String text) {
		try {
			return new BytesValue(text == null ? new byte[0] : text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new BytesValue(text.getBytes());
		}
	}

	public int size() {
		return bytes.length;
	}

	public byte[] toByteArray() {
		return bytes.clone();
	}

	byte[] rawBytes() {
		return bytes;
	}
}
