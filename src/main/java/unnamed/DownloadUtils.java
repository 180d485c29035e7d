package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the background downloader.
 */
public class DownloadUtils {

    /**
     * The file at path, created empty (with its folders) when missing; null if that fails.
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The file at path if it exists, otherwise null.
     */
    public static File findFile(String path) {
        File file = new File(path);
        return file.exists() ? file : null;
    }
}
