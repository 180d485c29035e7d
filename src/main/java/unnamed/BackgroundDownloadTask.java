package unnamed;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One background file download run by BackgroundDownloadManager's thread pool. It downloads the info's url
 * into the temporary file (name + ".tmp"), continuing a partial one with a Range request when
 * resume is on, and renames it to the target when complete. States: 101 added, 102 waiting,
 * 110 running, 120 paused, 131 succeeded (set by the manager), 99 failed. A failed task can be
 * retried up to the info's retry count.
 */
public class BackgroundDownloadTask implements Runnable {

    private static final AtomicInteger nextId = new AtomicInteger(0);

    private final int id = nextId.incrementAndGet();
    private final BackgroundDownloadInfo info;
    private final boolean resume;
    private final CopyOnWriteArrayList<BackgroundDownloadListener> listeners = new CopyOnWriteArrayList<BackgroundDownloadListener>();
    private volatile int state = 101;
    private volatile int errorCode = -1;
    private volatile boolean canceled;
    private int failures;

    public BackgroundDownloadTask(BackgroundDownloadInfo info, boolean resume) {
        this.info = info;
        this.resume = resume;
    }

    public int getId() {
        return id;
    }

    public int getTaskId() {
        return id;
    }

    public BackgroundDownloadInfo getTask() {
        return info;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        for (BackgroundDownloadListener listener : listeners) {
            listener.onTaskChanged(this);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * A failed task may run again while it has failed fewer times than the retry count.
     */
    public boolean canRetry() {
        return state == 99 && !canceled && failures < info.getRetryCount();
    }

    /**
     * Stops the transfer at the next read; the partial file stays.
     */
    public void pause() {
        canceled = true;
        state = 120;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void addListener(BackgroundDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BackgroundDownloadListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void run() {
        if (canceled) {
            return;
        }
        state = 110;
        for (BackgroundDownloadListener listener : listeners) {
            listener.onStart(id);
        }
        try {
            download();
        } catch (DownloadError e) {
            fail(e.code, e.getMessage());
            return;
        } catch (Exception e) {
            fail(2001, e.getMessage());
            return;
        }
        if (canceled) {
            return;
        }
        for (BackgroundDownloadListener listener : listeners) {
            listener.onFinish(id);
        }
    }

    private void fail(int code, String message) {
        failures++;
        errorCode = code;
        state = 99;
        String text = ErrorMessages.getMessage(code);
        for (BackgroundDownloadListener listener : listeners) {
            listener.onError(id, code, text != null ? text : message);
        }
    }

    private void download() throws Exception {
        File temp = info.getTempFile();
        if (temp == null) {
            throw new DownloadError(1101, "temp file");
        }
        long done = resume ? temp.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("User-Agent", info.getUserAgent());
            if (done > 0) {
                info.setRange(done, -1);
                conn.setRequestProperty("Range", "bytes=" + info.getRangeHeader());
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadError(2001, "HTTP " + code);
            }
            long length = conn.getContentLength();
            long total = length > 0 ? done + length : -1;
            if (info.getTotalSize() > 0 && total > 0 && info.getTotalSize() != total) {
                throw new DownloadError(4001, "size changed");
            }
            info.setDownloadedSize(done);
            InputStream in = conn.getInputStream();
            RandomAccessFile out;
            try {
                out = new RandomAccessFile(temp, "rw");
            } catch (Exception e) {
                in.close();
                throw new DownloadError(1101, e.getMessage());
            }
            try {
                out.setLength(done);
                out.seek(done);
                byte[] buf = new byte[8192];
                int n;
                int lastProgress = -1;
                while ((n = in.read(buf)) != -1) {
                    if (canceled) {
                        return;
                    }
                    try {
                        out.write(buf, 0, n);
                    } catch (Exception e) {
                        throw new DownloadError(1102, e.getMessage());
                    }
                    done += n;
                    info.setDownloadedSize(done);
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        for (BackgroundDownloadListener listener : listeners) {
                            listener.onProgress(id, progress);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            info.setTotalSize(done);
            File target = new File(info.getFileName());
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new DownloadError(1002, "rename");
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * A failure with one of ErrorMessages' codes.
     */
    private static class DownloadError extends Exception {
        final int code;

        DownloadError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
