package unnamed;

public class Base64Codec {

    private Base64Codec() {
    }

    public static byte[] decode(String str, int flags) {
        return decode(str.getBytes(), flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return decode(input, 0, input.length, flags);
    }

    public static byte[] decode(byte[] input, int offset, int len, int flags) {
        Base64DecodeState decoder = new Base64DecodeState(flags, new byte[((len * 3) / 4)]);
        if (decoder.process(input, offset, len, true)) {
            byte[] output;
            if (decoder.bufferPos == decoder.buffer.length) {
                output = decoder.buffer;
            } else {
                output = new byte[decoder.bufferPos];
                System.arraycopy(decoder.buffer, 0, output, 0, decoder.bufferPos);
            }
            return output;
        }
        throw new IllegalArgumentException("bad base-64");
    }

    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Base64EncodeState encoder = new Base64EncodeState(flags, null);
        int output_len = (len / 3) * 4;
        if (encoder.addPadding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 1:
                    output_len += 2;
                    break;
                case 2:
                    output_len += 3;
                    break;
            }
        }
        if (encoder.addNewlines && len > 0) {
            output_len += (((len - 1) / 57) + 1) * (encoder.useCrlf ? 2 : 1);
        }
        encoder.buffer = new byte[output_len];
        encoder.process(input, offset, len, true);
        assert encoder.bufferPos == output_len;
        return encoder.buffer;
    }
}
