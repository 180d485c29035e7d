/*
 * Response message read from and written to the same protobuf-like wire format as AdRequest.
 * parseFrom(byte[]) wraps the data in a CodedInputStream and reads tags in a loop. parseField
 * stores each known field in a builder, and build then produces the immutable message. Only
 * error_code (field 1) is required; value (4), payload (117) and extra (118) carry has-flags.
 */
package unnamed;

import java.io.IOException;

public final class AdResponseMessage extends AbstractMessage {
    public final int errorCode;
    public final boolean hasValue;
    public final int value;
    public final boolean hasPayload;
    public final BytesValue payload;
    public final boolean hasExtra;
    public final BytesValue extra;

    AdResponseMessage(AdResponseMessageBuilder b) {
        // A builder that never received field 1 is rejected with MissingFieldException.
        if (!b.hasErrorCode) {
            throw new MissingFieldException(
                    "Not all required fields were included (false = not included in message), " +
                            " error_code:" + b.hasErrorCode);
        }
        this.errorCode = b.errorCode;

        this.hasValue = b.hasValue;
        this.value = b.value;

        this.hasPayload = b.hasPayload;
        this.payload = b.payload;

        this.hasExtra = b.hasExtra;
        this.extra = b.extra;
    }

    public static AdResponseMessageBuilder newBuilder() {
        return new AdResponseMessageBuilder();
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // error_code is required, so it is counted without a flag check.
        size += WireFormat.computeIntSize(1, errorCode);

        if (hasValue)
            size += WireFormat.computeIntSize(4, value);
        if (hasPayload) {
            size += WireFormat.computeBytesSize(117, payload);
        }
        if (hasExtra) {
            size += WireFormat.computeBytesSize(118, extra);
        }
        size += getUnknownFieldsSize();
        return size;
    }

    private int getUnknownFieldsSize() {
        return 0;
    }

    @Override
    public void writeTo(final CodedOutputStream output) {
        output.writeInt(1, errorCode);

        if (hasValue)
            output.writeInt(4, value);
        if (hasPayload) {
            output.writeBytes(117, payload);
        }
        if (hasExtra) {
            output.writeBytes(118, extra);
        }
    }

    static AdResponseMessage parseFrom(CodedInputStream input) throws IOException {
        int tag = readTag(input);
        AdResponseMessageBuilder builder = newBuilder();
        // Reading stops once readTag returns zero or less; each positive tag is dispatched before
        // the next one is read.
        while (tag > 0) {
            parseField(input, builder, tag);
            tag = readTag(input);
        }
        return builder.build();
    }

    static int readTag(CodedInputStream input) throws IOException {
        return input.readFieldNumber();
    }

    static boolean parseField(CodedInputStream input, AdResponseMessageBuilder builder, int tag) throws IOException {
        boolean gotIt = true;
        // Tags 1, 4, 117 and 118 set the matching builder field; any other tag returns false and
        // leaves the builder untouched.
        switch (tag) {
            case 1:
                builder.setErrorCode(input.readInt(tag));
                break;
            case 4:
                builder.setValue(input.readInt(tag));
                break;
            case 117:
                builder.setPayload(input.readBytes(tag));
                break;
            case 118:
                builder.setExtra(input.readBytes(tag));
                break;
            default:
                gotIt = false;
                break;
        }

        return gotIt;
    }

    /**
     * The fetch tasks pass raw HTTP bodies to this method; IOException and MissingFieldException
     * propagate to the caller.
     */
    public static AdResponseMessage parseFrom(byte[] data) throws IOException {
        CodedInputStream codedInputStream = new CodedInputStream(data, null);
        return parseFrom(codedInputStream);
    }
}
