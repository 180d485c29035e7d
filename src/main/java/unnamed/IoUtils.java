package unnamed;

import android.os.MemoryFile;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Closing streams, readers and cursors without letting a failure escape, and small file-name
 * helpers.
 */
public class IoUtils {

    /**
     * Closes the stream, reader or cursor; null is allowed and errors are ignored.
     */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /**
     * Closes the stream, reader or cursor; null is allowed and errors are ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (Exception e) {
            // nothing to do: the resource is given up either way
        }
    }

    /**
     * MemoryFile has close() but is not a Closeable.
     */
    public static void closeQuietly(MemoryFile memoryFile) {
        if (memoryFile == null)
            return;
        try {
            memoryFile.close();
        } catch (Exception e) {
        }
    }

    /**
     * The extension after the last dot of the file name in a path or URL (query and fragment
     * left out), without the dot; "" when there is none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1)
            return "";
        return name.substring(dot + 1);
    }

    /**
     * The last segment of a path or URL (query and fragment left out); "" for null or empty.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path))
            return "";
        String p = path;
        int cut = p.indexOf('?');
        if (cut >= 0)
            p = p.substring(0, cut);
        cut = p.indexOf('#');
        if (cut >= 0)
            p = p.substring(0, cut);
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /**
     * The plain files directly inside a folder; an empty list when it is missing or unreadable.
     */
    public static List<File> listFiles(File folder) {
        List<File> result = new ArrayList<File>();
        if (folder == null || !folder.isDirectory())
            return result;
        File[] files = folder.listFiles();
        if (files == null)
            return result;
        for (File f : files) {
            if (f.isFile())
                result.add(f);
        }
        return result;
    }
}
