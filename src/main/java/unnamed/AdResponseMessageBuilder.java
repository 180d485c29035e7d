/*
 * Collects decoded reply fields for AdResponseMessage. Each setter stores its value, raises its
 * has-flag and returns this, and build throws unless setErrorCode was called.
 */
package unnamed;

public class AdResponseMessageBuilder {
	int errorCode;
	int value;
	BytesValue payload;
	BytesValue extra;
    /**
     * Flags start false and are only ever set to true; a field set twice keeps the last value.
     */
    boolean hasErrorCode = false;
	boolean hasValue = false;
	boolean hasPayload = false;
	boolean hasExtra = false;

	AdResponseMessageBuilder() {
	}

	public AdResponseMessageBuilder setErrorCode(int value) {
		errorCode = value;
		hasErrorCode = true;
		return this;
	}

	public AdResponseMessageBuilder setValue(int value) {
		this.value = value;
		this.hasValue = true;
		return this;
	}

    public AdResponseMessageBuilder setPayload(BytesValue payload) {
        this.payload = payload;
        this.hasPayload = true;
        return this;
    }

    public AdResponseMessageBuilder setExtra(BytesValue extra) {
        this.extra = extra;
        this.hasExtra = true;
        return this;
    }

    public AdResponseMessage build() {
		return new AdResponseMessage(this);
	}
}
