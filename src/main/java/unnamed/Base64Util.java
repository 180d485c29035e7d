package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 without line breaks over raw bytes, for NetUtils' text codec and HttpHeader's range values.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws UnsupportedEncodingException {
        return Base64.decode(text.getBytes("UTF-8"), Base64.DEFAULT);
    }
}
