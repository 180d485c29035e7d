/*
 * Downloads the content of one URL to a file path on the executor, then notifies the listener with
 * that URL. fetchImpl opens the URL's content stream, and writeToFile copies it in 4096-byte
 * chunks. The file is deleted if any step of the copy fails.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageFetchTask extends BaseFetchTask {
    private static final boolean logEnabled = LogUtil.enabled;
    private final ImageListener listener;
    private final String url;
    private final String filePath;

    public ImageFetchTask(ImageListener listener, String url, String path) {
        super();
        this.listener = listener;
        this.url = url;
        this.filePath = path;
    }

    public void fetch() {
        if (logEnabled) {
            Log.d("ApullImageNetwork", "fetch");
        }
        future = executor.submit(new ImageFetchRunnable(this));
    }

    final void fetchImpl() {
        if (logEnabled) {
            Log.d("ApullImageNetwork", "fetchImpl");
        }
        try {
            URL imgUrl = new URL(url);
            // Any Throwable here, including a failed cast of the content object, is swallowed.
            InputStream in = (InputStream) imgUrl.getContent();
            if (in != null) {
                try {
                    writeToFile(in, new File(filePath));
                } finally {
                    in.close();
                }
            }
        } catch (Throwable t) {
            // Swallow
        }
        // This call runs after the try, so the listener gets the URL whether or not the file was
        // written.
        listener.onImageFetched(url);
    }

    private boolean writeToFile(InputStream in, File file) {
        boolean success = true;
        OutputStream fos = null;
        try {
            // Missing parent directories are created; otherwise an existing file at the path is
            // deleted first. A path with no parent makes getParentFile return null, and the
            // resulting exception is caught as a failure.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            else if (file.exists())
                file.delete();
            int byteCount = 0;
            byte[] bytes = new byte[4096];
            fos = new FileOutputStream(file);
            // read returns -1 at end of stream, which ends the loop; a zero-byte read writes
            // nothing and the loop continues.
            while ((byteCount = in.read(bytes)) >= 0) {
                fos.write(bytes, 0, byteCount);
            }
        } catch (Exception e) {
            success = false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                } catch (Exception e) {
                    success = false;
                }
                try {
                    fos.close();
                } catch (Exception e) {
                    success = false;
                }
            }
        }
        // A failed copy, flush or close removes the partial file and returns false.
        if (!success) {
            file.delete();
        }
        return success;
    }
}
