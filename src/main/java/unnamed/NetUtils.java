/*
 * Helpers for HTTP replies and string encoding. readResponse and readStream read a body as UTF-8
 * text, unpacking gzip when the first two bytes match its header. encode and decode apply and undo
 * a double Base64 scheme with a reversal and a block swap. parseVerifiedJson accepts JSON only
 * when a 32-character prefix matches digestHex of the rest. splitFields decodes a string and
 * splits it on the pipe character. Most failures are reported as null or empty results;
 * parseVerifiedJson instead throws for a malformed body.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    /**
     * Returns null if getting or reading the entity throws.
     */
    public static String readResponse(HttpResponse response) {
        String str = null;
        try {
            InputStream content = response.getEntity().getContent();
            str = readStream(content);
            content.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static String readStream(InputStream in) {
        String str = null;
        try {
            InputStream bufferedInputStream = new BufferedInputStream(in);
            // mark(2) followed by reset lets the decoder read the two probe bytes again, so
            // nothing is lost from the body.
            bufferedInputStream.mark(2);
            byte[] b = new byte[2];
            int readCount = bufferedInputStream.read(b);
            bufferedInputStream.reset();
            // An empty stream gives -1 and takes the plain path, which yields an empty string. A
            // one-byte stream leaves b[1] at 0, so it cannot match the gzip header.
            if (readCount != -1) {
                // 8075 == 0x1f8b, the gzip magic header
                if (bytesToShort(b) == 8075) {
                    in = new GZIPInputStream(bufferedInputStream);
                    InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
                    // Reads in chunks of up to 100 characters until the reader reports the end of
                    // the stream.
                    char[] charBuffer = new char[100];
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        int count = inputStreamReader.read(charBuffer);
                        if (count <= 0) {
                            break;
                        }
                        stringBuffer.append(charBuffer, 0, count);
                    }
                    str = stringBuffer.toString();
                    bufferedInputStream.close();
                    inputStreamReader.close();
                    in.close();
                    return str;
                }
            }
            in = bufferedInputStream;
            InputStreamReader inputStreamReader2 = new InputStreamReader(in, "utf-8");
            char[] charBuffer = new char[100];
            StringBuffer stringBuffer = new StringBuffer();
            while (true) {
                int count = inputStreamReader2.read(charBuffer);
                if (count <= 0) {
                    break;
                }
                stringBuffer.append(charBuffer, 0, count);
            }
            str = stringBuffer.toString();
            bufferedInputStream.close();
            inputStreamReader2.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * b[1] is masked because Java bytes are signed: 0x8b alone is -117, and without the & 255 the
     * OR would set all high bits. With the mask, 0x1f and 0x8b give 7936 | 139 = 8075.
     */
    private static int bytesToShort(byte[] b) {
        return (b[0] << 8) | (b[1] & 255);
    }

    // Encodes, reverses, swaps the first two 4-char blocks, then encodes again
    public static String encode(String str) {
        // Null or empty input returns an empty string; the bytes use the platform default charset.
        if (!TextUtils.isEmpty(str)) {
            String enc1 = Base64Util.encode(str.getBytes());
            StringBuilder rev = new StringBuilder(enc1).reverse();
            String subStr = rev.toString();
            // The swap needs at least 8 characters: a reversed text ABCDEFGHIJ becomes EFGHABCDIJ,
            // while shorter text is only reversed.
            if (subStr.length() > 7) {
                rev = new StringBuilder(String.valueOf(subStr.substring(4, 8))).append(subStr.substring(0, 4));
                rev.append(subStr.substring(8));
                subStr = rev.toString();
            }
            return Base64Util.encode(subStr.getBytes());
        } else {
            return "";
        }
    }

    /**
     * Each digest byte is masked to 0..255 before conversion, so negative bytes do not produce
     * ffffff-prefixed hex. If the digest cannot be created, the exception is printed and an empty
     * string is returned.
     */
    public static String digestHex(byte[] body) {
        StringBuffer buf = new StringBuffer();
        int i = 0;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(body);
            byte[] b = md.digest();
            while (i < b.length) {
                int j = b[i] & 255;
                String hexS = Integer.toHexString(j);
                if (hexS.length() < 2) {
                    hexS = "" + hexS;
                }
                buf.append(hexS);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    // Reverses encode(String)
    public static String decode(String str) {
        // A null Base64 result or any exception falls through to the empty string at the end.
        if (!TextUtils.isEmpty(str)) {
            try {
                byte[] d = Base64Util.decode(str);
                if (d != null) {
                    String tempStr = new String(d);
                    StringBuilder sb;
                    // Swapping the first two 4-character blocks undoes itself, so the same swap as
                    // in encode restores the order: EFGHABCDIJ becomes ABCDEFGHIJ, which is then
                    // reversed and decoded.
                    if (tempStr.length() > 7) {
                        sb = new StringBuilder(String.valueOf(tempStr.substring(4, 8)));
                        sb.append(tempStr.substring(0, 4));
                        sb.append(tempStr.substring(8));
                        tempStr = sb.toString();
                    }
                    d = Base64Util.decode(new StringBuilder(tempStr).reverse().toString());
                    if (d != null) {
                        sb = new StringBuilder(String.valueOf(new String(d)));
                        return sb.toString();
                    }
                }
            } catch (Exception e) {
            }
        }
        return "";
    }

    // The first 32 characters are a hex digest of the JSON body that follows
    public static JSONObject parseVerifiedJson(String data) throws JSONException {
        boolean hasDigest;
        String sim = "";
        String body = "";
        // Input shorter than 32 characters cannot hold the digest and gives null.
        if (data == null || data.length() < 32) {
            hasDigest = false;
        } else {
            hasDigest = true;
        }
        if (!hasDigest) {
            return null;
        }
        // For a 40-character input, characters 0 to 31 are the expected digest and the last 8 the
        // JSON body. A mismatch returns null, while a matching but malformed body throws
        // JSONException to the caller.
        sim = data.substring(0, 32);
        body = data.substring(32);
        if (sim.equals(digestHex(body.getBytes()))) {
            return new JSONObject(body);
        }
        return null;
    }

    /**
     * Returns null for empty input or on an exception. The pipe is escaped because split takes a
     * regular expression. A failed decode gives an empty string, which splits into a one-element
     * array rather than null.
     */
    public static String[] splitFields(String data) {
        String[] sp = null;
        try {
            if (!TextUtils.isEmpty(data)) {
                sp = decode(data).split("\\|");
            }
        } catch (Exception e) {
        }
        return sp;
    }
}
