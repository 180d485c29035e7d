/*
 * Immutable request message copied from an AdRequestBuilder and serialized in a protobuf-like wire
 * format. Fields 1 (reqId), 2 (mid) and 9 (uv) are required and always written. Every other field,
 * numbered 3 to 7, 16, 117 and 118, is written only when its has-flag is set. getSerializedSize
 * and writeTo walk the same fields under the same conditions, so their results stay consistent.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class AdRequest extends AbstractMessage {
    public final int reqId;
    public final String mid;
    public final boolean hasUniqueId;
    public final String uniqueId;
    public final boolean hasShareInfo;
    public final String shareInfo;
    public final boolean hasCount;
    public final int count;
    public final boolean hasToken;
    public final String token;
    public final boolean hasImei;
    public final String imei;
    public final boolean hasModel;
    public final String model;
    public final int uv;
    public final boolean hasPayload;
    public final BytesValue payload;
    public final boolean hasExtra;
    public final BytesValue extra;

    /**
     * Throws MissingFieldException with each required flag in the message; when only mid was not
     * set, the text ends " req_id:true mid:false uv:true".
     */
    AdRequest(AdRequestBuilder b) {
        if (!b.hasReqId || !b.hasMid || !b.hasUv)
            throw new MissingFieldException(
                    "Not all required fields were included (false = not included in message), " +
                            " req_id:" + b.hasReqId +
                            " mid:" + b.hasMid +
                            " uv:" + b.hasUv);

        this.reqId = b.reqId;
        this.mid = b.mid;

        // Each optional value is paired with its has-flag, and only a true flag causes it to be
        // serialized. This keeps a field that was set to a default value distinct from one that
        // was never set.
        this.hasUniqueId = b.hasUniqueId;
        this.uniqueId = b.uniqueId;

        this.hasShareInfo = b.hasShareInfo;
        this.shareInfo = b.shareInfo;

        this.hasCount = b.hasCount;
        this.count = b.count;

        this.hasToken = b.hasToken;
        this.token = b.token;

        this.hasImei = b.hasImei;
        this.imei = b.imei;

        this.uv = b.uv;

        this.hasModel = b.hasModel;
        this.model = b.model;

        this.hasPayload = b.hasPayload;
        this.payload = b.payload;

        this.hasExtra = b.hasExtra;
        this.extra = b.extra;
    }

    public static AdRequestBuilder newBuilder() {
        return new AdRequestBuilder();
    }

    @Override
    public int getSerializedSize() {
        // Sums the encoded size of each present field. Any field added to writeTo must be counted
        // here too, or the size will not match the bytes written.
        int size = 0;
        size += WireFormat.computeIntSize(1, reqId);
        size += WireFormat.computeStringSize(2, mid);

        if (hasUniqueId)
            size += WireFormat.computeStringSize(3, uniqueId);
        if (hasShareInfo)
            size += WireFormat.computeStringSize(4, shareInfo);
        if (hasCount)
            size += WireFormat.computeIntSize(5, count);
        if (hasToken) {
            size += WireFormat.computeStringSize(6, token);
        }
        if (hasImei)
            size += WireFormat.computeStringSize(7, imei);

        // uv is required, so it is counted without a flag check, between field 7 and field 16.
        size += WireFormat.computeIntSize(9, uv);

        if (hasModel) {
            size += WireFormat.computeStringSize(16, model);
        }
        if (hasPayload) {
            size += WireFormat.computeBytesSize(117, payload);
        }
        if (hasExtra) {
            size += WireFormat.computeBytesSize(118, extra);
        }
        size += getUnknownFieldsSize();
        return size;
    }

    /**
     * This message keeps no unknown fields, so they add nothing to the size.
     */
    private int getUnknownFieldsSize() {
        return 0;
    }

    @Override
    public void writeTo(final CodedOutputStream output) throws UnsupportedEncodingException {
        // Writes fields in ascending number order, the same order used when sizing.
        output.writeInt(1, reqId);
        output.writeString(2, mid);

        if (hasUniqueId)
            output.writeString(3, uniqueId);
        if (hasShareInfo)
            output.writeString(4, shareInfo);
        if (hasCount)
            output.writeInt(5, count);
        if (hasToken) {
            output.writeString(6, token);
        }
        if (hasImei)
            output.writeString(7, imei);

        output.writeInt(9, uv);

        if (hasModel) {
            output.writeString(16, model);
        }
        if (hasPayload) {
            output.writeBytes(117, payload);
        }
        if (hasExtra) {
            output.writeBytes(118, extra);
        }
    }

}
