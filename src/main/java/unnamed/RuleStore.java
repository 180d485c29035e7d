/*
 * Owns the current IpRuleList and rebuilds it from decrypted rule text. readDecrypted reads an
 * entire stream and DES-decrypts it, and parseRules turns each line into one IpRange. The new list
 * is built apart from the current one and installed only after every line has been read, so
 * getRules returns either the old list or the complete new one.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RuleStore {
    private IpRuleList rules = new IpRuleList();

    public IpRuleList getRules() {
        return this.rules;
    }

    public void parseRules(byte[] bytes) {
        IpRuleList codeList = new IpRuleList();
        BufferedReader reader = null;
        try {
            // new String(bytes) decodes with the platform default charset.
            reader = new BufferedReader(new StringReader(new String(bytes)));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                IpRange ipRange = new IpRange();
                ipRange.parseRange(line);
                codeList.addRule(ipRange);
            }
            // keep the current list while a lookup is running on it
            if (!this.rules.isChecking()) {
                // A list parsed while a lookup is running is dropped rather than kept for later.
                this.rules = codeList;
            }
            IoUtils.closeQuietly(reader);
        } catch (IOException e) {
            WifiLog.logException(e);
            IoUtils.closeQuietly(reader);
        } catch (Throwable th) {
            IoUtils.closeQuietly(reader);
            // The reader is closed before any other throwable is rethrown.
            throw th;
        }
    }

    public static byte[] readDecrypted(InputStream inputStream) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return DesDecrypter.decryptDes(StreamUtils.readAll(inputStream));
    }
}
