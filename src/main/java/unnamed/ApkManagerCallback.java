/*
 * Pushes download and install status changes from the download manager out to the ad views
 * watching each URL. Every callback follows the same path. It looks up the weak-reference list
 * that ApullApkManager.register stored under task.url in manager.watchers and skips views that
 * have been collected. It writes a status code, and for some events extra fields, into the AdApp
 * the view returns for that URL, then asks the view to redraw with reportStatusShown. Each code
 * written here is the same number ApullDownloadManager.notifyStatusChange switches on, so each
 * callback matches one case there.
 */
package unnamed;

import android.util.Log;

import com.qihoo360.mobilesafe.apullsdk.view.AppSingleBase;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 状态：<br>
 * 2 下载中<br>
 * 3 下载进度更新<br>
 * 4 下载暂停<br>
 * 5 下载取消<br>
 * 6 下载删除<br>
 * 7 下载失败<br>
 * 8 下载完成<br>
 * 9 进入安装<br>
 * 10  安装中<br>
 * 11  安装失败<br>
 * 12  安装完成<br>
 * 13  程序打开<br>
 *
 */
class ApkManagerCallback implements ApkStatusCallback {

    /**
     * Owner whose watchers map is read directly on every callback, so views registered after this
     * object was built are still reached.
     */
    final ApullApkManager manager;

    ApkManagerCallback(ApullApkManager manager) {
        this.manager = manager;
    }

    /**
     * Sets code 1, which the status list above does not name. A URL with no registered watchers is
     * ignored without error.
     */
    @Override
    public void onDownload(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onDownload");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                // A cleared reference is skipped but left in the list; register's duplicate check
                // never matches it either.
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 1;
                    }
                    // Called whether or not an AdApp was found for the URL, so the view refreshes
                    // from whatever state it holds.
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 2, download running. start3 sends it when a fresh thread starts, when a running record
     * is started again, and when a paused, canceled, deleted or failed record is restarted.
     */
    @Override
    public void onDownloading(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onDownloading");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 2;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 3, progress. The task arrives with totalBytes, downloadedBytes and downloadSpeed just
     * copied from the running DownloadInfo by handleProgressChange.
     */
    @Override
    public void onUpdateProgress(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onUpdateProgress");
        }

        // Percent done, in whole numbers with long arithmetic: 512 of 2048 bytes gives 51200 /
        // 2048 = 25. A totalBytes of 0 or less yields 0 instead of dividing by zero.
        long progress = task.totalBytes > 0 ? task.downloadedBytes * 100 / task.totalBytes : 0;
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 3;
                        // downloadState carries the percentage, not a byte count, and stays within
                        // 0..100 while downloadedBytes does not exceed totalBytes.
                        app.downloadState = (int) progress;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 4, paused. The manager sends this only after the download thread reports a finished
     * status 193, not when pause is requested.
     */
    @Override
    public void onDownloadPaused(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onDownloadPaused");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 4;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 5, canceled. It comes from a reported status 194, or at once from cancel when the
     * record was already paused.
     */
    @Override
    public void onDownloadCanceled(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onDownloadCanceled");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 5;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 6, deleted. It comes from a reported status 195, after which the manager calls
     * deleteTask(true) on the runnable.
     */
    @Override
    public void onDownloadDeleted(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onDownloadDeleted");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 6;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 7, failed. It is sent for every download error, including -20301, -504 and -512, which
     * also mark the record for retry, and any status the manager does not recognize.
     */
    @Override
    public void onDownloadFailed(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onDownloadFailed");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 7;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 8, download finished. It is sent once the thread reports success and the saved file
     * path has been copied onto the task; an install request follows.
     */
    @Override
    public void onDownloadFinished(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onDownloadFinished");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 8;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 9, install requested. It is sent after a finished download, for a file found complete
     * on disk, or on a repeat start from code 8 or 9.
     */
    @Override
    public void onInstall(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onInstall");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 9;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 10, install in progress. A repeated start request while a record is at this code just
     * re-sends it.
     */
    @Override
    public void onInstalling(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onInstalling");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 10;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 11, install failed. start3 leaves a record at this code untouched and sends nothing.
     */
    @Override
    public void onInstallFailed(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onInstallFailed");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 11;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 12. This is the only callback that copies an extra field from the task: itemType goes
     * onto the AdApp with the status. For this code the manager also stamps openTime and sends an
     * install-finished broadcast.
     */
    @Override
    public void onInstallFinished(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onInstallFinished");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 12;
                        app.itemType = task.itemType;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }

    /**
     * Code 13, app opened, the last state in the list. Repeat start requests at this code only
     * re-send it.
     */
    @Override
    public void onApkOpened(DownloadTask task) {
        if (ApullApkManager.DEBUG) {
            Log.d("ApullApkManager", "onApkOpened");
        }
        List<WeakReference<AppSingleBase>> list = manager.watchers.get(task.url);
        if (list != null) {
            for (WeakReference<AppSingleBase> wr : list) {
                AppSingleBase view = wr.get();
                if (view != null) {
                    AdApp app = view.getAppInfoByUrl(task.url);
                    if (app != null) {
                        app.status = 13;
                    }
                    view.reportStatusShown();
                }
            }
        }
    }
}
