package unnamed;

/**
 * Decoding state of {@link Base64Codec}: decodes Base64 input (flags as android.util.Base64's) into
 * buffer, with bufferPos the number of bytes written.
 */
class Base64DecodeState {
    final int flags;
    byte[] buffer;
    int bufferPos;

    Base64DecodeState(int flags, byte[] buffer) {
        this.flags = flags;
        this.buffer = buffer;
    }

    /**
     * Decodes len bytes of input from offset and appends them to buffer (grown when needed).
     * Returns false when the input is not valid Base64.
     */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] out;
        try {
            out = android.util.Base64.decode(input, offset, len, flags);
        } catch (IllegalArgumentException e) {
            return false;
        }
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
