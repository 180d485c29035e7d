/*
 * Holds one multipart stream part: the stream, the name sent for it and its content type.
 */
package unnamed;

import java.io.InputStream;

class StreamParam {
	InputStream stream;
	String fileName;
	String contentType;
}
