/*
 * An EntryHandler that copies one named ZIP entry to outputFile and ends the walk once it has done
 * so. entryName and outputFile must be set before use, as ZipUtils.extractEntry does.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class SingleEntryExtractor implements EntryHandler {
	boolean extracted = false;
	String entryName;
	File outputFile;
	@Override
	public boolean handleEntry(ZipFile file, ZipEntry entry)
			throws IOException {
		// Entries whose name contains "../" and directory entries are never written.
		if (entry.getName().contains("../") || entry.isDirectory())
			return false;
		// Names must match exactly, case included.
		if (!entryName.equals(entry.getName()))
			return false;
		InputStream input = file.getInputStream(entry);
		OutputStream output = new FileOutputStream(outputFile);
		ZipUtils.copyStream(input, output);
		input.close();
		output.close();
		// Set only after the copy and both closes succeed; an IOException leaves it false.
		extracted = true;
		return true;
	}

}
