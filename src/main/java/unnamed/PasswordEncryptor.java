package unnamed;

import java.security.MessageDigest;

/**
 * Turns a pay password (with its salt prefix) into what is sent to the server: the lower-case
 * hex SHA-256 of its UTF-8 bytes, so the password itself never leaves the device.
 */
public class PasswordEncryptor {

	public static String encrypt(String password) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] digest = md.digest((password == null ? "" : password).getBytes("UTF-8"));
			return ByteUtil.toHex(digest);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
