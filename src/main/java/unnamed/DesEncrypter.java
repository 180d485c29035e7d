/*
 * Encrypts bytes with DES/CBC/PKCS5Padding, using the same bytes as both key and IV, and returns
 * null on empty input or on any failure.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesEncrypter {
    public static byte[] encryptDes(byte[] input, byte[] key) {
        byte[] output = null;
        if (input != null && input.length > 0) {
            // Any exception, such as a key that is not 8 bytes long, is swallowed and leaves the
            // result null.
            try {
                IvParameterSpec iv = new IvParameterSpec(key);
                SecretKeySpec skeySpec = new SecretKeySpec(key, "DES");
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, skeySpec, iv);
                output = cipher.doFinal(input);
            } catch (Exception e) {
            }
        }
        return output;
    }
}
