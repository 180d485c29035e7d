/*
 * Holds one multipart file part: the file, the name sent for it and its content type.
 */
package unnamed;

import java.io.File;

class FileParam {
	File file;

	String fileName;

	String contentType;
}
