/*
 * Reads a stream fully into memory and copies between streams in 4096-byte chunks;
 * RuleStore.readDecrypted uses readAll to get the encrypted rules. No method here closes the
 * streams it is given.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copy(inputStream, baos);
        return baos.toByteArray();
    }

    public static int copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        long copy = copyLong(inputStream, outputStream);
        // A total above Integer.MAX_VALUE returns -1, even though every byte was copied.
        return copy > 2147483647L ? -1 : (int) copy;
    }

    public static long copyLong(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        long total = 0;
        while (true) {
            // read can return anything from 0 to 4096, and the loop ends only on -1 at end of
            // stream.
            int read = inputStream.read(buffer);
            if (-1 == read) {
                return total;
            }
            outputStream.write(buffer, 0, read);
            total += (long) read;
        }
    }

    /** Closes the stream, ignoring a null one and any error. */
    public static void closeQuietly(java.io.Closeable closeable) {
        IoUtils.closeQuietly(closeable);
    }
}
