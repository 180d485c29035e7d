/*
 * Wraps a response entity so that reading it gunzips the wrapped stream as it goes.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipDecompressingEntity extends HttpEntityWrapper {
	final ResponseInterceptor owner;

	public GzipDecompressingEntity(ResponseInterceptor owner,
			HttpEntity entity) {
		super(entity);
		this.owner = owner;
	}

	@Override
	public InputStream getContent() throws IOException {
		// Each call wraps a fresh stream from the wrapped entity.
		return new GZIPInputStream(this.wrappedEntity.getContent());
	}

	@Override
	public long getContentLength() {
		// -1 means the length is unknown, since the decompressed size differs from the compressed
		// length.
		return -1L;
	}
}
