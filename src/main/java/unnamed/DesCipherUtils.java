package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES for the data the app and its servers exchange or keep on the card (secret keys, lists,
 * heartbeats, card passwords). A text key becomes the 8-byte DES key through the first 8 digits of
 * its lower-case hex MD5, as DeviceUtils derives its key; the cipher is DES/CBC/PKCS5Padding with
 * the key as IV, as DesEncrypter runs it. The cipher text travels as Base64 without line breaks
 * over the UTF-8 bytes of the plain text.
 */
public class DesCipherUtils {

    /**
     * The 8-byte DES key (and IV) for a text key.
     */
    private static byte[] keyBytes(String key) {
        String hex = Md5HexDigest.stringDigestHex(key == null ? "" : key);
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++)
            bytes[i] = (byte) hex.charAt(i);
        return bytes;
    }

    /**
     * Encrypts data with the text key; "" for empty data, null when encryption fails.
     */
    public static String encryptWithKey(String data, String key) {
        if (TextUtils.isEmpty(data))
            return "";
        try {
            byte[] encrypted = DesEncrypter.encryptDes(data.getBytes("UTF-8"), keyBytes(key));
            if (encrypted == null)
                return null;
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Decrypts what encryptWithKey made with the same key; "" for empty data.
     *
     * @throws Exception when the data is not Base64 or does not decrypt with this key
     */
    public static String decryptWithKey(String data, String key) throws Exception {
        if (TextUtils.isEmpty(data))
            return "";
        byte[] k = keyBytes(key);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(plain, "UTF-8");
    }
}
