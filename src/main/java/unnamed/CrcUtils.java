package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * CRC32 of a downloaded file, -1 when it can't be read.
 */
public class CrcUtils {

    public static long computeCrc(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            CRC32 crc = new CRC32();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                crc.update(buffer, 0, count);
            }
            return crc.getValue();
        } catch (Exception e) {
            return -1;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
