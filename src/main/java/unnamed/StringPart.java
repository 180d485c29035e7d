/*
 * Encodes the field's text once, in the constructor, and gives the multipart writer those same
 * bytes: dataLength reports their count and sendData writes them.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.util.EncodingUtils;

/**
 * A text field of a multipart/form-data body (text/plain in the given charset, 8bit).
 */
public class StringPart extends MultipartPart {
    private final byte[] content;

    public StringPart(String name, String value, String charset) {
        super(name, "text/plain", charset != null ? charset : "US-ASCII", "8bit");
        if (value == null) {
            throw new IllegalArgumentException("Value may not be null");
        }
        // Uses the same charset fallback as the part header, so a null charset declares and
        // encodes US-ASCII alike.
        this.content = EncodingUtils.getBytes(value, charset != null ? charset : "US-ASCII");
    }

    @Override
    protected long dataLength() {
        // Bytes, not characters: "é" in UTF-8 counts 2.
        return content.length;
    }

    @Override
    protected void sendData(OutputStream out) throws IOException {
        out.write(content);
    }
}
