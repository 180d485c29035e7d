package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 *  md5工具类
 */
public class WalletMd5Util {

    public static String md5(String password) {
    	String passwordMd5 = "";
        try { 
            LeveledLogger.debug("MD5", "md5");
            MessageDigest digest = MessageDigest.getInstance("MD5"); 
            digest.reset();
            digest.update(password.getBytes()); 
            passwordMd5 = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) { 
            e.printStackTrace(); 
        }
        return passwordMd5;         
       }

	private static String toHex(byte[] data) {
		StringBuilder r = new StringBuilder(data.length * 2);
		for (byte b : data) {
			r.append(Integer.toHexString((b & 0xF0) >>> 4));// 取高四位
			r.append(Integer.toHexString(b & 0x0F));// 取低四位
		}
		return r.toString().toLowerCase(Locale.US);
	} 
 }
