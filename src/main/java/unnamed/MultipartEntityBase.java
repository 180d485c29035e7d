/*
 * Sends a fixed array of MultipartPart objects as a multipart/form-data body. Length, content and
 * writing are handed to MultipartPart's static helpers together with this entity's boundary. Each
 * of these methods and the Content-Type header read getBoundary(), so a subclass that overrides it
 * changes header and body together.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EncodingUtils;

/**
 * A multipart/form-data request body made of {@link MultipartPart}s, separated by a random
 * boundary ({@link #getBoundary()}, which subclasses may change).
 */
public class MultipartEntityBase extends AbstractHttpEntity {
    private static final byte[] BOUNDARY_CHARS = EncodingUtils.getAsciiBytes(
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");

    protected final MultipartPart[] parts;
    private final byte[] boundary;

    public MultipartEntityBase(MultipartPart[] parts) {
        this.parts = parts;
        Random random = new Random();
        // The boundary is 30 to 40 characters long: nextInt(11) gives 0 to 10, plus 30. Each
        // character is drawn from the 64 allowed ones.
        byte[] bytes = new byte[random.nextInt(11) + 30];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)];
        }
        this.boundary = bytes;
    }

    /** The boundary between the parts (without the leading "--" of each boundary line). */
    protected byte[] getBoundary() {
        return boundary;
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type",
                "multipart/form-data; boundary=" + EncodingUtils.getAsciiString(getBoundary()));
    }

    @Override
    public boolean isRepeatable() {
        // Each write calls sendParts on the parts again instead of draining a buffer held here.
        return true;
    }

    @Override
    public long getContentLength() {
        try {
            return MultipartPart.getLengthOfParts(parts, getBoundary());
        } catch (IOException e) {
            // An I/O error while measuring a part is treated the same as an unknown length.
            return -1;
        }
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(MultipartPart.toBytes(parts, getBoundary()));
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        MultipartPart.sendParts(out, parts, getBoundary());
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
