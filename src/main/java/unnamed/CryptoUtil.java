package unnamed;

/**
 * Keeps the stored account: DES with a text key (DesCipherUtils); an empty string when it fails.
 */
public class CryptoUtil {

    public static String encrypt(String data, String key) {
        try {
            return DesCipherUtils.encryptWithKey(data, key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String data, String key) {
        try {
            return DesCipherUtils.decryptWithKey(data, key);
        } catch (Exception e) {
            return "";
        }
    }
}
