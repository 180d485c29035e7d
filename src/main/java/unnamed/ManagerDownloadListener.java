/*
 * Bridges a download runnable's callbacks into ApullDownloadManager. Progress, status and success
 * events go to the manager's handlers, which update the stored DownloadRecord and notify views;
 * the other hooks only log or return values from DownloadInfo. start3 makes one listener per
 * record and reuses it when a paused or failed download is restarted.
 */
package unnamed;

import android.util.Log;

class ManagerDownloadListener implements DownloadThreadDelegate {

    final ApullDownloadManager manager;

    ManagerDownloadListener(ApullDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInit(DownloadInfo info) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "onInit");
        }
    }

    @Override
    public void onStartDownload(DownloadInfo info) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "onStartDownload");
        }
    }

    @Override
    public int onProgressChanged(DownloadInfo info) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "onProgressChanged size:" + info.getTotalBytes() + ", downloadedBytes" + info.getDownloadedBytes() + ", downloadSpeed" + info.getDownloadSpeed());
        }
        // Forwards to handleProgressChange, which copies counts onto the stored task and sends
        // status 3; returns 0 in every case.
        this.manager.handleProgressChange(info);
        return 0;
    }

    @Override
    public void onDownloadSucceed(DownloadInfo info, String md5) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "onDownloadSucceed");
        }
        // The md5 argument is not used; only the URL and saved path in info reach the manager.
        this.manager.handleDownloadSucceed(info);
    }

    @Override
    public void onExit(DownloadInfo info) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "onExit");
        }
    }

    @Override
    public void onStatusChanged(DownloadInfo info, boolean finished) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "onStatusChanged status:" + info.getStatus() + ", finished:" + finished);
        }
        this.manager.handleStatusChanged(info, finished);
    }

    @Override
    public boolean onServerResponsed(DownloadInfo info, String etag, long totalBytes) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "onServerResponsed contentType:" + etag + ", length:" + totalBytes);
        }
        // Records the server-reported length on info; returns false in every case.
        info.setTotalBytes(totalBytes);
        return false;
    }

    @Override
    public String getSavePath(DownloadInfo info) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "getSavePath " + info.getSavePath());
        }
        // Returns the download directory start3 set on info.
        return info.getSavePath();
    }

    @Override
    public String getSaveFileName(DownloadInfo info) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "getSaveFileName\u3000" + info.getFileName());
        }
        // Returns the file name start3 set on info, by default of the form pkgName_<millis>_.apk.
        return info.getFileName();
    }

    @Override
    public String getUserAgent(DownloadInfo info, String type) {
        if (ApullDownloadManager.DEBUG) {
            Log.d("ApullDownloadManager", "getUserAgent");
        }
        // No user agent is supplied; null is returned for every type.
        return null;
    }
}
