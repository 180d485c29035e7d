/*
 * Callback for ZipUtils.forEachEntry; returning true stops the walk over the remaining entries.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public interface EntryHandler {
	public boolean handleEntry(ZipFile file, ZipEntry entry) throws IOException;
}
