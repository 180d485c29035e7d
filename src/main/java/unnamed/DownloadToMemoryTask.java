/*
 * Downloads the URL into a MemoryFile in 128-byte reads. Reading stops at end of stream, when the
 * test is cancelled or locked, or when the network drops. Afterwards it sets the activity's sample
 * limit to 10. If the test is still running, it starts a thread that copies the bytes read to
 * targetFile, then runs a UrlPrefetchTask on this same thread.
 */
package unnamed;

import android.os.MemoryFile;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.SpeedTestActivityNew;
import com.qihoo.freewifi.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLConnection;

public class DownloadToMemoryTask implements Runnable {
    final SpeedTestActivityNew activity;
    private int downloaded;
    private long fileSize;
    private File targetFile;
    private URL url;

    public DownloadToMemoryTask(SpeedTestActivityNew activity, URL url, File targetFile, long fileSize) {
        this.activity = activity;
        this.downloaded = 0;
        this.url = url;
        this.targetFile = targetFile;
        this.fileSize = fileSize;
    }

    @Override
    public void run() {
        BufferedInputStream inputStream = null;
        MemoryFile memoryFile = null;
        try {
            URLConnection con = this.url.openConnection();
            byte[] data = new byte[128];
            inputStream = new BufferedInputStream(con.getInputStream());
            // The memory file is sized to the expected size plus 1024 bytes of slack. fileSize is
            // cast to int, so it has to fit in an int.
            memoryFile = new MemoryFile("speedtest_cache" + System.currentTimeMillis(), ((int) this.fileSize) + 1024);
            int index = 0;
            while (!SpeedTestActivityNew.isTestCancelled() && !SpeedTestActivityNew.isResultLocked()) {
                int count = inputStream.read(data);
                if (count <= 0) {
                    break;
                }
                // downloaded doubles as the write offset, so each read lands right after the
                // previous one.
                memoryFile.writeBytes(data, 0, this.downloaded, count);
                this.downloaded += count;
                int next = index + 1;
                // re-check the network every 50 reads
                if (index <= 50) {
                    index = next;
                    continue;
                }
                if (!NetworkUtil.isNetworkConnected(Application.getContext())) {
                    break;
                }
                index = 0;
            }
            // The limit is set no matter what ended the loop, including a cancel or a network
            // loss.
            SpeedTestActivityNew.setSampleLimit(this.activity, 10);
            Logger.d(SpeedTestActivityNew.TAG, " downloaded size:" + this.downloaded);
            if (!SpeedTestActivityNew.isTestCancelled() && !SpeedTestActivityNew.isResultLocked()) {
                new MemoryFileCopyThread(this.activity, memoryFile, this.targetFile, this.downloaded).start();
                // run() is called directly, so the prefetch chain runs on this thread after the
                // copy thread has started.
                new UrlPrefetchTask(this.activity, SpeedTestActivityNew.getTargetUrl()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(memoryFile);
        }
    }
}
