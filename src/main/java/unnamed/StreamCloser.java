package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Null is ignored, and any Throwable from close is swallowed.
 */
public final class StreamCloser {

	public static final void closeQuietly(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (Throwable ignored) {
			}
		}
	}
	
	public static final void closeQuietly(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (Throwable ignored) {
			}
		}
	}
}
