/*
 * Answers whether an address string matches a rule set held in a shared static RuleStore. The
 * rules are read decrypted from either an InputStream or a file path. checkDns2 reloads the store
 * when handed a new source and then asks the store's current rules to match. loadRules does the
 * read-and-parse step and logs any failure instead of throwing. packKey separately turns a char
 * array into an 8-byte array.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class DnsChecker {
    static char[] keyChars;
    static char[] ivChars;
    static RuleStore store;
    static Object lastSource;

    /**
     * Returns false for null data or for a path that cannot be opened. A stream is reloaded only
     * when it is not the same object as the previous source, while a path is reopened and parsed
     * on every call. Data of any other type skips loading and matches against whatever rules are
     * already stored.
     */
    public static boolean checkDns2(String url, Object data) {
        boolean matched = false;
        if (data == null) {
            WifiLog.log("checkDns() ip:%s,file:%s,isMatch:%s", url, null, Boolean.valueOf(false));
            return false;
        }
        if (lastSource != data && (data instanceof InputStream)) {
            lastSource = data;
            loadRules((InputStream) data);
        }
        if (data instanceof String) {
            lastSource = data;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream((String) data);
                loadRules(fis);
            } catch (FileNotFoundException e) {
                WifiLog.logException(e);
                return false;
            } finally {
                IoUtils.closeQuietly(fis);
            }
        }
        // Nothing is matched or logged until some load has produced rules; until then the result
        // stays false.
        if (store.getRules() != null) {
            matched = store.getRules().matches(url);
            WifiLog.log("checkDns() ip:%s,file:%s,isMatch:%s", url, data, Boolean.valueOf(matched));
        }
        return matched;
    }


    private static void loadRules(InputStream inputStream) {
        try {
            store.parseRules(RuleStore.readDecrypted(inputStream));
        } catch (Exception e) {
            WifiLog.logException(e);
        }
    }

    static {
        store = new RuleStore();
        ivChars = new char[]{'I', 'V', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
        keyChars = new char[]{'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
    }

    /**
     * Keeps at most 8 bytes. A byte at an index divisible by 3 becomes b % 128, and any other byte
     * is kept, as 0, only when it is 0 or 1; unused slots stay 0. For ASCII "ABCDEFG" (65..71),
     * indexes 0, 3 and 6 give [65, 68, 71, 0, 0, 0, 0, 0].
     */
    public static byte[] packKey(char[] chars) {
        int count;
        Charset charset = Charset.forName("UTF-8");
        CharBuffer buffer = CharBuffer.allocate(chars.length);
        buffer.put(chars);
        ((Buffer) buffer).flip();
        byte[] encoded = charset.encode(buffer).array();
        byte[] packed = new byte[8];
        count = 0;
        for (int idx = 0; idx < encoded.length; idx++) {
            byte b = encoded[idx];
            if (count == 8) {
                break;
            }
            if (idx % 3 == 0) {
                // an int shift by 32 wraps to a shift by 0
                encoded[idx] = (byte) ((b << 32) % 128);
                packed[count] = encoded[idx];
                count++;
            } else if ((b >> 1) == 0) {
                packed[count] = (byte) (b >> 3);
                count++;
            }
        }
        return packed;
    }
}
