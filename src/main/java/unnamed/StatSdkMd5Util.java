package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StatSdkMd5Util {

    /**
     * 获取MD5值（小写十六进制），失败时返回空串
     */
    public static String md5(String str) {
        // Gives 32 lowercase hex characters. str must not be null and is encoded with the default
        // charset.
        String str2 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] hash = digest.digest();
            StringBuffer sb = new StringBuffer(64);
            for (int i = 0; i < hash.length; i++) {
                // Pads bytes below 16 so each yields two digits, e.g. 0x0a gives "0a".
                if ((hash[i] & 255) < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(hash[i] & 255));
            }
            str2 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            StatSdkHelper.log("MD5Utility", "getMD5 error");
            e.printStackTrace();
        }
        return str2;
    }
}
