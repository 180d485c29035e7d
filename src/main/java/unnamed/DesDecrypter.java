/*
 * Base-64-decodes its input, then decrypts it with DES in CBC mode with PKCS5 padding, building
 * both the IV and the key from DnsChecker's character arrays through packKey.
 * RuleStore.readDecrypted passes it the entire contents of a rules stream, and every exception
 * propagates to the caller.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesDecrypter {
    public static byte[] decryptDes(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] decode = Base64Decoder.decode(input);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(DnsChecker.packKey(DnsChecker.ivChars));
        SecretKeySpec secretKeySpec = new SecretKeySpec(DnsChecker.packKey(DnsChecker.keyChars), "DES");
        // The logged time covers only Cipher.getInstance, not init or doFinal.
        long currentTimeMillis = System.currentTimeMillis();
        Cipher instance = Cipher.getInstance("DES/CBC/PKCS5Padding");
        WifiLog.log("init() cipher cost:%s millis", Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
        // Mode 2 is Cipher.DECRYPT_MODE.
        instance.init(2, secretKeySpec, ivParameterSpec);
        // A padding check that fails, as with data under another key, throws BadPaddingException.
        return instance.doFinal(decode);
    }
}
