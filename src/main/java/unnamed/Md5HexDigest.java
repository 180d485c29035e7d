package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex strings.
 */
public class Md5HexDigest {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * Digest of a file's bytes; an empty string when the file cannot be read.
	 */
	public static String fileDigestHex(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return "";
		}
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				md.update(buf, 0, n);
			}
			return toHex(md.digest());
		} catch (Exception e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static String bytesDigestHex(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return toHex(md.digest(data));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Digest of the string's UTF-8 bytes.
	 */
	public static String stringDigestHex(String text) {
		if (text == null) {
			return "";
		}
		try {
			return bytesDigestHex(text.getBytes("UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String(out);
	}
}
