package unnamed;

/**
 * Encoding state of {@link Base64Codec}: the output form the flags (as android.util.Base64's) ask
 * for, and the buffer the encoded bytes go into, with bufferPos the number written.
 */
class Base64EncodeState {
    final int flags;
    final boolean addPadding;
    final boolean addNewlines;
    final boolean useCrlf;
    byte[] buffer;
    int bufferPos;

    Base64EncodeState(int flags, byte[] buffer) {
        this.flags = flags;
        this.buffer = buffer;
        this.addPadding = (flags & android.util.Base64.NO_PADDING) == 0;
        this.addNewlines = (flags & android.util.Base64.NO_WRAP) == 0;
        this.useCrlf = (flags & android.util.Base64.CRLF) != 0;
    }

    /**
     * Encodes len bytes of input from offset and appends them to buffer (grown when needed).
     */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] out = android.util.Base64.encode(input, offset, len, flags);
        if (buffer == null || bufferPos + out.length > buffer.length) {
            byte[] grown = new byte[bufferPos + out.length];
            if (buffer != null) {
                System.arraycopy(buffer, 0, grown, 0, bufferPos);
            }
            buffer = grown;
        }
        System.arraycopy(out, 0, buffer, bufferPos, out.length);
        bufferPos += out.length;
        return true;
    }
}
