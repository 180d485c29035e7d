/*
 * Mutable builder for AdRequest. Each setter stores a value, marks its has-flag and returns this
 * for chaining. The flags, not the values, decide what AdRequest serializes, so a field set to
 * null or 0 still counts as present. build() hands the builder to the AdRequest constructor, which
 * throws unless setReqId, setMid and setUv were all called.
 */
package unnamed;

public class AdRequestBuilder {
    int reqId;
    String mid;
    String uniqueId;
    String shareInfo;
    int count;
    String token;
    String imei;
    String model;
    int uv;
    BytesValue payload;
    BytesValue extra;
    /**
     * Presence flags start false. Only the setters change them, and only to true, so a field stays
     * included once it has been set.
     */
    boolean hasReqId = false;
    boolean hasMid = false;
    boolean hasUniqueId = false;
    boolean hasShareInfo = false;
    boolean hasCount = false;
    boolean hasToken = false;
    boolean hasImei = false;
    boolean hasUv = false;
    boolean hasModel = false;
    boolean hasPayload = false;
    boolean hasExtra = false;

    /**
     * Package-private; callers get a builder through AdRequest.newBuilder().
     */
    AdRequestBuilder() {
    }

    public AdRequestBuilder setReqId(int value) {
        reqId = value;
        hasReqId = true;
        return this;
    }

    public AdRequestBuilder setMid(String value) {
        mid = value;
        hasMid = true;
        return this;
    }

    public AdRequestBuilder setUniqueId(String value) {
        uniqueId = value;
        hasUniqueId = true;
        return this;
    }

    public AdRequestBuilder setShareInfo(String value) {
        shareInfo = value;
        hasShareInfo = true;
        return this;
    }

    public AdRequestBuilder setCount(int value) {
        count = value;
        hasCount = true;
        return this;
    }

    public AdRequestBuilder setToken(String value) {
        token = value;
        hasToken = true;
        return this;
    }

    public AdRequestBuilder setImei(String value) {
        imei = value;
        hasImei = true;
        return this;
    }

    public AdRequestBuilder setModel(String value) {
        model = value;
        hasModel = true;
        return this;
    }

    public AdRequestBuilder setUv(int value) {
        uv = value;
        hasUv = true;
        return this;
    }

    public AdRequestBuilder setPayload(BytesValue value) {
        payload = value;
        hasPayload = true;
        return this;
    }

    public AdRequestBuilder setExtra(BytesValue value) {
        extra = value;
        hasExtra = true;
        return this;
    }

    /**
     * Can be called repeatedly; each call makes a new AdRequest from the builder's current state.
     */
    public AdRequest build() {
        return new AdRequest(this);
    }
}
