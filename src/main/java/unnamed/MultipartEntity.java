/*
 * Builds a multipart/form-data body from text, stream and file parts kept in the order they were
 * added, and writes it on demand. Each add method builds the part's header bytes up front:
 * boundary line, Content-Disposition, optional Content-Type and a blank line. getContentLength
 * adds up headers, data and separators. writeTo writes each part followed by CRLF, then the
 * closing boundary, and reports progress through the callback while stream or file data is copied.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data body of a RequestParams that carries streams or files. Parts are written in
 * the order they were added; progress is reported to the request's callback while writing.
 */
class MultipartEntity extends AbstractHttpEntity {
	private static final String CRLF = "\r\n";
	private final HttpCallback callback;
	private final String boundary;
	private final List parts = new ArrayList();

	MultipartEntity(HttpCallback callback) {
		this.callback = callback;
		// The boundary is the current time in hex after a fixed prefix, and the same string goes
		// into the Content-Type header so the receiver can split the parts.
		this.boundary = "----WalletBoundary" + Long.toHexString(System.currentTimeMillis());
		setContentType("multipart/form-data; boundary=" + boundary);
	}

	private static final class Part {
		byte[] header;
		byte[] bytes;
		InputStream stream;
		File file;
	}

	private byte[] header(String name, String fileName, String contentType) {
		StringBuilder sb = new StringBuilder();
		sb.append("--").append(boundary).append(CRLF);
		sb.append("Content-Disposition: form-data; name=\"").append(name).append('"');
		if (fileName != null) {
			sb.append("; filename=\"").append(fileName).append('"');
		}
		sb.append(CRLF);
		if (contentType != null) {
			sb.append("Content-Type: ").append(contentType).append(CRLF);
		}
		sb.append(CRLF);
		// UnsupportedEncodingException is an IOException, so if UTF-8 were unavailable the
		// platform default charset would be used instead.
		try {
			return sb.toString().getBytes("UTF-8");
		} catch (IOException e) {
			return sb.toString().getBytes();
		}
	}

	void addPart(String name, String value) {
		Part part = new Part();
		part.header = header(name, null, "text/plain; charset=UTF-8");
		try {
			part.bytes = value.getBytes("UTF-8");
		} catch (IOException e) {
			part.bytes = value.getBytes();
		}
		parts.add(part);
	}

	void addStreamPart(String name, String fileName, InputStream stream, String contentType) {
		Part part = new Part();
		// A stream part with no file name uses the field name, so its header always carries a
		// filename attribute.
		part.header = header(name, fileName == null ? name : fileName,
				contentType == null ? "application/octet-stream" : contentType);
		part.stream = stream;
		parts.add(part);
	}

	void addFilePart(String name, File file, String fileName, String contentType) {
		Part part = new Part();
		part.header = header(name, fileName == null ? file.getName() : fileName,
				contentType == null ? "application/octet-stream" : contentType);
		part.file = file;
		parts.add(part);
	}

	@Override
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public long getContentLength() {
		long total = 0;
		for (int i = 0; i < parts.size(); i++) {
			Part part = (Part) parts.get(i);
			if (part.stream != null) {
				// A stream's size is unknown until it is read, so a single stream part makes the
				// whole length unknown (-1).
				return -1;
			}
			// The header already holds the part's leading boundary line, and the CRLF is the one
			// writeTo adds after the data; a text part "a"="xy" counts its header bytes + 2 + 2.
			total += part.header.length + CRLF.length();
			total += part.file != null ? part.file.length() : part.bytes.length;
		}
		return total + ("--" + boundary + "--" + CRLF).length();
	}

	@Override
	public InputStream getContent() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeTo(out);
		return new java.io.ByteArrayInputStream(out.toByteArray());
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		// This is -1 when a stream part is present, and that -1 is then passed as the progress
		// total.
		long total = getContentLength();
		int written = 0;
		for (int i = 0; i < parts.size(); i++) {
			Part part = (Part) parts.get(i);
			out.write(part.header);
			written += part.header.length;
			// Text parts are written in one go and report no progress; only stream and file data
			// call sendProgress, once per read of up to 4096 bytes.
			if (part.bytes != null) {
				out.write(part.bytes);
				written += part.bytes.length;
			} else {
				InputStream in = part.file != null ? new FileInputStream(part.file) : part.stream;
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						written += n;
						if (callback != null) {
							callback.sendProgress(written, (int) total);
						}
					}
				} finally {
					// Both files opened here and streams given by the caller are closed after
					// copying, so a stream part can be written only once, which matches
					// isRepeatable returning false.
					in.close();
				}
			}
			out.write(CRLF.getBytes());
			written += CRLF.length();
		}
		out.write(("--" + boundary + "--" + CRLF).getBytes());
		out.flush();
	}
}
