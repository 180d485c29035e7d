package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One running app download of DownloadManager. It downloads item.url on its own thread into the
 * in-progress file (the item's local path, which ends in ".lm"), continuing a partial file with a
 * Range request, and when complete renames it to the name without ".lm" and points the item's
 * local path there. Progress, completion and errors go to the manager's handler as messages
 * DownloadHandler.MSG_PROGRESS (arg1 percent), MSG_FINISHED and MSG_ERROR (obj the message), each
 * with this task in the message data's holder.
 */
public class AppDownloadTask implements Runnable {

    public final AppDownloadItem info;
    public volatile int percent;
    /** Time the task was created, in ms. */
    public final long timestamp = System.currentTimeMillis();

    private final Handler handler;
    private final String path;
    private final int retries;
    private volatile boolean canceled;
    private volatile long size;
    private Thread thread;

    /**
     * @param retries how many times a failed transfer is started again before the error is
     *                reported
     */
    public AppDownloadTask(Handler handler, AppDownloadItem info, String path, int retries) {
        this.handler = handler;
        this.info = info;
        this.path = path.endsWith(".lm") ? path.substring(0, path.length() - 3) : path;
        this.retries = retries;
        this.size = info.size;
    }

    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "download-" + info.getKey());
            thread.start();
        }
    }

    /**
     * Stops the transfer; the partial file stays for a later resume. The manager is told
     * "aborted".
     */
    public void cancel() {
        canceled = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    public int getPercent() {
        return percent;
    }

    public int getProgress() {
        return percent;
    }

    public AppDownloadItem getInfo() {
        return info;
    }

    public AppDownloadItem getDownloadInfo() {
        return info;
    }

    /** Total size in bytes, known once the server answered (0 before). */
    public long getSize() {
        return size;
    }

    /** The finished file's path (without ".lm"). */
    public String getPath() {
        return path;
    }

    @Override
    public void run() {
        String error = null;
        for (int attempt = 0; attempt <= retries && !canceled; attempt++) {
            try {
                download();
                error = null;
                break;
            } catch (Exception e) {
                error = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            }
        }
        if (canceled) {
            send(DownloadHandler.MSG_ERROR, 0, "aborted");
        } else if (error != null) {
            send(DownloadHandler.MSG_ERROR, 0, error);
        } else {
            percent = 100;
            info.localPath = path;
            send(DownloadHandler.MSG_FINISHED, 100, null);
        }
    }

    private void download() throws Exception {
        File target = new File(path);
        File temp = new File(path + ".lm");
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        long done = temp.exists() ? temp.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(info.url).openConnection();
        try {
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            long length = conn.getContentLength();
            if (length > 0) {
                size = done + length;
            }
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(temp, "rw");
            try {
                out.setLength(done);
                out.seek(done);
                byte[] buf = new byte[8192];
                int n;
                int lastPercent = -1;
                while ((n = in.read(buf)) != -1) {
                    if (canceled) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    int p = size > 0 ? (int) (done * 100 / size) : 0;
                    if (p >= 100) {
                        p = 99;
                    }
                    if (p != lastPercent) {
                        lastPercent = p;
                        percent = p;
                        send(DownloadHandler.MSG_PROGRESS, p, null);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (size <= 0) {
                size = done;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("rename failed");
            }
        } finally {
            conn.disconnect();
        }
    }

    private void send(int what, int arg1, String text) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, arg1, 0, this);
            if (text != null) {
                msg.getData().putString("message", text);
            }
            handler.sendMessage(msg);
        }
    }
}
