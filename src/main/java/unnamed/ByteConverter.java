package unnamed;

/**
 * Cleans decrypted text bytes: drops a UTF-8 byte order mark and trailing NUL padding. A null
 * input gives an empty array.
 */
public class ByteConverter {

	public static byte[] convert(byte[] data) {
		if (data == null) {
			return new byte[0];
		}
		int start = 0;
		if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
			start = 3;
		}
		int end = data.length;
		while (end > start && data[end - 1] == 0) {
			end--;
		}
		byte[] out = new byte[end - start];
		System.arraycopy(data, start, out, 0, out.length);
		return out;
	}
}
