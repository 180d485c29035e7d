/*
 * Walks the entries of a ZIP file on disk through an EntryHandler and extracts single entries to
 * files. extractEntry plugs a SingleEntryExtractor into forEachEntry and reports whether it wrote
 * its target, and copyStream does the byte copying for it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
	public static boolean extractEntry(String zipFile, String entryName, File outputFile) {
		SingleEntryExtractor extractor = new SingleEntryExtractor();
		extractor.entryName = entryName;
		extractor.outputFile = outputFile;
		forEachEntry(zipFile, extractor);
		// False when the entry is absent, a directory, contains "../" or any error occurred, since
		// forEachEntry swallows exceptions.
		return extractor.extracted;
	}
	
	public static void forEachEntry(String zipFile, EntryHandler handler) {
		ZipFile zFile = null;
		try {
			zFile = new ZipFile(zipFile);
			Enumeration<? extends ZipEntry> enumeration = zFile.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry entry = enumeration.nextElement();
				// Entries are visited in archive order until a handler returns true.
				if (handler.handleEntry(zFile, entry))
					break;
			}
		} catch (Exception e) {
		} finally {
			// The ZipFile is closed on every path, including after an exception.
			if (zFile != null) {
				try {
					zFile.close();
				} catch (Exception ignore) {
				}
			}
		}
	}
	
	public static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[4096];
		// Copies in 4096-byte chunks until read returns -1; neither stream is closed here, so
		// callers own them.
		int len = input.read(buffer);
		while (len > 0) {
			output.write(buffer, 0, len);
			len = input.read(buffer);
		}
		output.flush();
	}
}
