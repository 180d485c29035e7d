package unnamed;

import java.io.IOException;

/**
 * Base of the ad protocol's messages: a message knows its encoded size and writes its fields;
 * {@link #toByteArray()} gives the encoded bytes.
 */
public abstract class AbstractMessage {

	public abstract int getSerializedSize();

	public abstract void writeTo(CodedOutputStream output) throws IOException;

	public byte[] toByteArray() {
		CodedOutputStream output = new CodedOutputStream(getSerializedSize());
		try {
			writeTo(output);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return output.toByteArray();
	}
}
