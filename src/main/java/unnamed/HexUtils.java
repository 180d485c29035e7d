/*
 * Converts bytes to lowercase hex, two characters per byte with the high nibble first; null input
 * gives null.
 */
package unnamed;

public class HexUtils {

    private static final String HEX_CHAR = "0123456789abcdef";

    public static String toHex(byte[] bytes) {
        String ret = null;
        if (bytes != null) {
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking after the shift drops sign extension: byte 0xA5 (-91) yields a then 5.
                sb.append(HEX_CHAR.charAt((b >> 4) & 0x0f));
                sb.append(HEX_CHAR.charAt(b & 0x0f));
            }
            ret = sb.toString();
        }
        return ret;
    }
}
