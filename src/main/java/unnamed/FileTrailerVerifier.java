package unnamed;

import java.io.File;

/**
 * Restores a downloaded plugin for the class loader: the file is copied to the target path.
 * Returns false when the source is missing or empty or the copy fails.
 */
public class FileTrailerVerifier {

    public static boolean restoreFile(String source, String target) {
        File in = new File(source);
        return in.length() > 0 && FileHelper.copyFile(in, new File(target));
    }
}
