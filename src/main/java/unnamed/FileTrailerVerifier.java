package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Restores a downloaded plugin for the class loader: the file is copied to the target path.
 * Returns false when the source is missing or empty or the copy fails.
 */
public class FileTrailerVerifier {

    public static boolean restoreFile(String source, String target) {
        File in = new File(source);
        if (!in.exists() || in.length() == 0) {
            return false;
        }
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(in);
            output = new FileOutputStream(target);
            StreamUtils.copy(input, output);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
        }
    }
}
