package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * One part of a multipart/form-data body ({@link MultipartEntityBase}): its boundary line,
 * Content-Disposition (name and, for files, file name), Content-Type and
 * Content-Transfer-Encoding headers, then the data.
 */
public abstract class MultipartPart {
    static final byte[] CRLF = EncodingUtils.getAsciiBytes("\r\n");
    static final byte[] EXTRA = EncodingUtils.getAsciiBytes("--");

    private final String name;
    private final String contentType;
    private final String charset;
    private final String transferEncoding;

    protected MultipartPart(String name, String contentType, String charset, String transferEncoding) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.contentType = contentType;
        this.charset = charset;
        this.transferEncoding = transferEncoding;
    }

    public String getName() {
        return name;
    }

    /** The extra Content-Disposition text after the name (e.g. the file name); none here. */
    protected String getDispositionExtra() {
        return "";
    }

    /** Number of data bytes. */
    protected abstract long dataLength() throws IOException;

    /** Writes the data. */
    protected abstract void sendData(OutputStream out) throws IOException;

    /** Writes the whole part, starting with its boundary line. */
    public void send(OutputStream out, byte[] boundary) throws IOException {
        out.write(EXTRA);
        out.write(boundary);
        out.write(CRLF);
        out.write(EncodingUtils.getAsciiBytes(headers()));
        sendData(out);
        out.write(CRLF);
    }

    /** The number of bytes {@link #send} writes. */
    public long length(byte[] boundary) throws IOException {
        long data = dataLength();
        if (data < 0) {
            return -1;
        }
        return EXTRA.length + boundary.length + CRLF.length + EncodingUtils.getAsciiBytes(headers()).length
                + data + CRLF.length;
    }

    private String headers() {
        StringBuilder sb = new StringBuilder();
        sb.append("Content-Disposition: form-data; name=\"").append(name).append('"').append(getDispositionExtra()).append("\r\n");
        if (contentType != null) {
            sb.append("Content-Type: ").append(contentType);
            if (charset != null) {
                sb.append("; charset=").append(charset);
            }
            sb.append("\r\n");
        }
        if (transferEncoding != null) {
            sb.append("Content-Transfer-Encoding: ").append(transferEncoding).append("\r\n");
        }
        sb.append("\r\n");
        return sb.toString();
    }

    /** Writes all parts and the closing boundary line. */
    public static void sendParts(OutputStream out, MultipartPart[] parts, byte[] boundary) throws IOException {
        for (MultipartPart part : parts) {
            part.send(out, boundary);
        }
        out.write(EXTRA);
        out.write(boundary);
        out.write(EXTRA);
        out.write(CRLF);
    }

    /** The number of bytes {@link #sendParts} writes, or -1 when a part cannot tell. */
    public static long getLengthOfParts(MultipartPart[] parts, byte[] boundary) throws IOException {
        long total = 0;
        for (MultipartPart part : parts) {
            long length = part.length(boundary);
            if (length < 0) {
                return -1;
            }
            total += length;
        }
        return total + EXTRA.length + boundary.length + EXTRA.length + CRLF.length;
    }

    static byte[] toBytes(MultipartPart[] parts, byte[] boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        sendParts(out, parts, boundary);
        return out.toByteArray();
    }
}
