/*
 * Decodes standard base-64 ('A'-'Z', 'a'-'z', '0'-'9', '+', '/', with '=' padding) through a
 * lookup table filled in the static block. Input is read in groups of four characters, each group
 * giving three bytes, and an '=' in the third or fourth slot cuts a group down to one or two
 * bytes.
 */
package unnamed;

public final class Base64Decoder {

    /**
     * Maps a character code to its 6-bit value, with -1 for characters outside the alphabet.
     */
    private static byte[] DECODE_TABLE = new byte[255];
    private static byte[] ENCODE_TABLE = new byte[0x40];

    public static byte[] decode(byte[] input) {
        int groups;
        byte[] output = new byte[0];
        if (input.length != 0) {
            // Only whole groups of four are decoded; characters past the last multiple of four are
            // not read.
            groups = input.length / 4;
            int length = input.length;
            // skip trailing '=' padding; input made only of padding decodes to nothing
            while (input[length - 1] == (byte) 0x3d) {
                length--;
                if (length == 0) {
                    return output;
                }
            }
            // The output length is the unpadded length minus the group count: "TWFu" gives 4-1 = 3
            // bytes, and "QQ==" gives 2-1 = 1.
            output = new byte[(length - groups)];
            for (int i = 0; i < groups; i++) {
                byte c2 = input[(i * 4) + 2];
                byte c3 = input[(i * 4) + 3];
                byte v0 = DECODE_TABLE[input[i * 4]];
                byte v1 = DECODE_TABLE[input[(i * 4) + 1]];
                byte v3;
                if (c2 != (byte) 0x3d && c3 != (byte) 0x3d) {
                    byte v2 = DECODE_TABLE[c2];
                    v3 = DECODE_TABLE[c3];
                    // For "TWFu" the values are 19, 22, 5 and 46: this byte is 19<<2 | 22>>4 = 77,
                    // the next is 1 | 6<<4 = 97, and the last is 46 | 5<<6, which as a byte is
                    // 110.
                    output[i * 3] = (byte) ((v0 << 2) | (v1 >> 4));
                    output[(i * 3) + 1] = (byte) (((v2 >> 2) & 15) | ((v1 & 15) << 4));
                    output[(i * 3) + 2] = (byte) (v3 | (v2 << 6));
                } else if (c2 == (byte) 0x3d) {
                    output[i * 3] = (byte) (v1 >> 4 | (v0 << 2));
                } else if (c3 == (byte) 0x3d) {
                    byte v2 = DECODE_TABLE[c2];
                    output[i * 3] = (byte) ((v0 << 2) | (v1 >> 4));
                    output[(i * 3) + 1] = (byte) (((v2 >> 2) & 15) | ((v1 & 15) << 4));
                }
            }
        }
        return output;
    }

    static {
        int idx;
        for (idx = 0; idx < 255; idx++) {
            DECODE_TABLE[idx] = (byte) -1;
        }
        // 'A'..'Z' become 0..25, 'a'..'z' become 26..51, '0'..'9' become 52..61, then '+' is 62
        // and '/' is 63.
        for (idx = 90; idx >= 65; idx--) {
            DECODE_TABLE[idx] = (byte) (idx - 65);
        }
        for (idx = 122; idx >= 97; idx--) {
            DECODE_TABLE[idx] = (byte) ((idx - 97) + 26);
        }
        for (idx = 57; idx >= 48; idx--) {
            DECODE_TABLE[idx] = (byte) ((idx - 48) + 52);
        }
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        // ENCODE_TABLE is the inverse mapping, from 6-bit value to character code.
        for (idx = 0; idx <= 25; idx++) {
            ENCODE_TABLE[idx] = (byte) (65 + idx);
        }
        int i = 0;
        for (idx = 26; idx <= 51; idx++) {
            ENCODE_TABLE[idx] = (byte) (97 + i);
            i++;
        }
        int i2 = 0;
        for (idx = 52; idx <= 61; idx++) {
            ENCODE_TABLE[idx] = (byte) (48 + i2);
            i2++;
        }
        ENCODE_TABLE[62] = (byte) 43;
        ENCODE_TABLE[63] = (byte) 47;
    }
}
