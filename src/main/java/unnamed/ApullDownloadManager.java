/*
 * Runs the APK download-and-install state machine for each URL. start3, pause and cancel act on a
 * DownloadRecord kept in tasks under the task URL: they start DownloadThread runnables on new
 * threads or set a pause flag on the shared DownloadInfo. The thread reports back through
 * ManagerDownloadListener into handleProgressChange, handleStatusChanged and
 * handleDownloadSucceed. Every status change goes through notifyStatusChange, which writes the
 * code and timestamps onto the stored task and then calls the matching ApkStatusCallback method.
 * Because start3 branches on that stored status, the next start3 call takes its branch from the
 * last code notified.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo360.mobilesafe.apullsdk.download.ApullInstallHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApullDownloadManager {
    static final boolean DEBUG = LogUtils.enabled;
    private final Context context;
    private final ApkStatusCallback statusCallback;
    private final ApullInstallHelper installHelper;
    /**
     * One record per URL. start3 adds entries and nothing here removes them, so a URL keeps its
     * record and retry count for the life of this manager.
     */
    private Map<String/*url*/, DownloadRecord> tasks = new ConcurrentHashMap<String, DownloadRecord>();

    public ApullDownloadManager(Context context, ApkStatusCallback callback) {
        this.context = context;
        this.statusCallback = callback;
        // The install helper is built with a callback object holding this manager.
        this.installHelper = new ApullInstallHelper(this.context, new InstallCallbackImpl(this));
    }

    public void start3(DownloadTask task) {
        if (DEBUG) {
            Log.d("ApullDownloadManager", "start url:" + task.url
                    + " fileSavePath:" + task.fileSavePath + " fileSaveName:"
                    + task.fileName + " fileSize:" + task.totalBytes);
        }
        DownloadRecord record = tasks.get(task.url);
        // First start for this URL; a record is created on both paths, so later start3, pause and
        // cancel calls find it.
        if (record == null) {
            //没开始过
            if (isDownloaded(task)) {
                //已下载，直接安装
                if (TextUtils.isEmpty(task.fileName)) {
                    // Default name when none is given: pkgName "p" gives "p_<current
                    // millis>_.apk".
                    task.fileName = task.pkgName + "_" + System.currentTimeMillis() + "_.apk";
                }
                DownloadInfo info = new DownloadInfo(task.url);
                info.setFileName(task.fileName);
                info.setSavePath(DownloadDirUtils.getDownloadDirPath());
                info.setPauseFlag(0);
                ManagerDownloadListener listener = new ManagerDownloadListener(this);
                // The runnable is built but not started on this path; it is stored so the record
                // has the same fields filled as a downloading one.
                DownloadThread downloadRunnable = new DownloadThread(this.context, info, listener, 4);
                DownloadRecord newRecord = new DownloadRecord(this);
                newRecord.task = task;
                newRecord.downloadInfo = info;
                newRecord.listener = listener;
                newRecord.downloadRunnable = downloadRunnable;
                // The record is put into tasks before install and notify, because
                // notifyStatusChange only updates a stored record.
                tasks.put(task.url, newRecord);
                installHelper.install(newRecord.task);
                notifyStatusChange(9, newRecord.task);
            } else {
                //未下载,开始下载
                if (TextUtils.isEmpty(task.fileName)) {
                    task.fileName = task.pkgName + "_" + System.currentTimeMillis() + "_.apk";
                }
                DownloadInfo info = new DownloadInfo(task.url);
                info.setFileName(task.fileName);
                info.setSavePath(DownloadDirUtils.getDownloadDirPath());
                info.setPauseFlag(0);
                ManagerDownloadListener listener = new ManagerDownloadListener(this);
                DownloadThread downloadRunnable = new DownloadThread(this.context, info, listener, 4);
                Thread thread = new Thread(downloadRunnable);
                // The download runs on its own plain thread; this call returns right away.
                thread.start();

                DownloadRecord newRecord = new DownloadRecord(this);
                newRecord.task = task;
                newRecord.downloadInfo = info;
                newRecord.listener = listener;
                newRecord.downloadRunnable = downloadRunnable;
                tasks.put(task.url, newRecord);
                notifyStatusChange(2, newRecord.task);
            }
        } else {
            //下载过程中重试/暂停状态/取消状态/删除状态/失败状态继续下载
            if ((record.task.status == 2)
                    || (record.task.status == 3)) {
                // Already running: deleteTask(false) is called on the current runnable and status
                // 2 is re-sent, with no new thread made.
                record.downloadRunnable.deleteTask(false);
                notifyStatusChange(2, record.task);
            } else if ((record.task.status == 4)
                    || (record.task.status == 5)
                    || (record.task.status == 6)
                    || (record.task.status == 7)) {
                //继续下载
                record.downloadRunnable.deleteTask(false);
                // Resuming from codes 4 to 7 reuses the same DownloadInfo and listener with the
                // pause flag cleared, and replaces the old runnable with a new one on a new
                // thread.
                record.downloadInfo.setPauseFlag(0);
                DownloadThread downloadRunnable = new DownloadThread(this.context, record.downloadInfo, record.listener, 4);
                Thread thread = new Thread(downloadRunnable);
                thread.start();
                record.downloadRunnable = downloadRunnable;
                notifyStatusChange(2, record.task);
            } else if ((record.task.status == 8)
                    || (record.task.status == 9)) {
                //安装状态下点击，再次强制安装
                installHelper.install(record.task);
                // Uses the stored task, which keeps the fileSavePath set on it earlier.
                notifyStatusChange(9, record.task);
            } else if (record.task.status == 10) {
                //安装中不处理
                notifyStatusChange(10, record.task);
            } else if (record.task.status == 11) {
                //安装失败
            } else if (record.task.status == 12) {
                //安装完成不处理
                notifyStatusChange(12, record.task);
            } else if (record.task.status == 13) {
                //程序打开不处理
                notifyStatusChange(13, record.task);
            }

        }
    }


    public void pause(DownloadTask task) {
        if (DEBUG) {
            Log.d("ApullDownloadManager", "pause url:" + task.url
                    + " fileSavePath:" + task.fileSavePath + " fileSaveName:"
                    + task.fileName + " fileSize:" + task.totalBytes);
        }
        // Only a running download (2 or 3) gets pause flag 1 on its DownloadInfo. Nothing is sent
        // here; status 4 reaches views only when handleStatusChanged later gets a finished 193.
        DownloadRecord record = tasks.get(task.url);
        if (record != null) {
            if ((record.task.status == 2)
                    || (record.task.status == 3)) {
                record.downloadInfo.setPauseFlag(1);
            }
        }
    }

    public void cancel(DownloadTask task) {
        if (DEBUG) {
            Log.d("ApullDownloadManager", "cacel url:" + task.url
                    + " fileSavePath:" + task.fileSavePath + " fileSaveName:"
                    + task.fileName + " fileSize:" + task.totalBytes);
        }
        // A running download gets flag 2 and status 5 waits for the thread to report 194. A paused
        // one gets flag 2 and status 5 at once. Any other status is ignored.
        DownloadRecord record = tasks.get(task.url);
        if (record != null) {
            if ((record.task.status == 2)
                    || (record.task.status == 3)) {
                record.downloadInfo.setPauseFlag(2);
            } else if (record.task.status == 4) {
                record.downloadInfo.setPauseFlag(2);
                notifyStatusChange(5, record.task);
            }
        }

    }

    /**
     * A file counts as downloaded only when fileSavePath is set, totalBytes is positive and the
     * file length matches exactly. For example, a 2048-byte task with a 2047-byte file is not
     * downloaded.
     */
    private boolean isDownloaded(DownloadTask task) {
        boolean result = false;

        if (!TextUtils.isEmpty(task.fileSavePath) && task.totalBytes > 0) {
            File f = new File(task.fileSavePath);
            if (f.exists() && f.length() == task.totalBytes) {
                result = true;
            }
        }
        return result;
    }

    /**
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
     */
    void handleProgressChange(DownloadInfo info) {

        if (DEBUG) {
            Log.d("ApullDownloadManager", "handleProgressChange");
        }

        String url = info.getUrl();
        DownloadRecord record = this.tasks.get(url);
        if (record != null) {
            // The latest counts and speed are copied onto the stored task before status 3, because
            // onUpdateProgress computes the percentage from the task.
            record.task.totalBytes = info.getTotalBytes();
            record.task.downloadedBytes = info.getDownloadedBytes();
            record.task.downloadSpeed = info.getDownloadSpeed();

            notifyStatusChange(3, record.task);
        }
    }

    void handleStatusChanged(DownloadInfo info, boolean finished) {
        if (DEBUG) {
            Log.d("ApullDownloadManager",
                    "handleStatusChanged DownloadStatus:" + info.getStatus()
                            + " finished:" + finished);
        }

        String url = info.getUrl();
        DownloadRecord record = this.tasks.get(url);

        if (record != null) {
            boolean shouldDeleteTask = false;
            boolean needRetryTask = false;

            // Success needs no action here; handleDownloadSucceed records the path and starts
            // install.
            if (finished && info.getStatus() == 200) {
                // success
            }
            else if (finished && info.getStatus() == 193) {
                // 用户暂停
                notifyStatusChange(4, record.task);
            } else if (finished && info.getStatus() == 194) {
                // 用户手动取消下载
                notifyStatusChange(5, record.task);
            } else if (finished && info.getStatus() == -20301) {
                // These three statuses each count a failure, send 7 and mark the task for retry.
                record.retryCount += 1;
                // 重新开始下载
                notifyStatusChange(7, record.task);
                needRetryTask = true;
            } else if (finished && info.getStatus() == -504) {
                record.retryCount += 1;
                notifyStatusChange(7, record.task);
                needRetryTask = true;
            } else if (finished && info.getStatus() == -512) {
                record.retryCount += 1;
                notifyStatusChange(7, record.task);
                needRetryTask = true;
            } else if (finished && info.getStatus() == 195) {
                // 用户删除
                notifyStatusChange(6, record.task);
                // Deletion does not touch the retry count but still forces deleteTask(true) below.
                shouldDeleteTask = true;
            } else if (finished && info.getStatus() == -410) {
                // -410 counts a failure and also forces deletion, so it is never retried.
                record.retryCount += 1;
                shouldDeleteTask = true;
                notifyStatusChange(7, record.task);
            } else {
                // 其他下载错误
                record.retryCount += 1;
                // Any other status, including any call with finished false, counts as a failure
                // and sends 7 with no retry.
                notifyStatusChange(7, record.task);
            }

            // The third counted failure ends the task. With three -504 reports, the first two call
            // deleteTask(false); the third brings the count to 3, calls deleteTask(true) and
            // resets it to 0. Failures from every status share this one count.
            if (record.retryCount >= 3 || shouldDeleteTask) {
                // 重试达到3次或任务需要删除
                if (record.downloadRunnable != null) {
                    record.downloadRunnable.deleteTask(true);
                }
                record.retryCount = 0;
            } else {
                // 继续重试
                if (needRetryTask) {
                    // A retry-marked failure below the limit calls deleteTask(false); a plain
                    // failure below the limit calls nothing.
                    if (record.downloadRunnable != null) {
                        record.downloadRunnable.deleteTask(false);
                    }
                }
            }
        }
    }

    void handleDownloadSucceed(DownloadInfo info) {

        String url = info.getUrl();
        DownloadRecord record = this.tasks.get(url);

        if (record != null) {
            // The saved path is stored before status 8, so a later reinstall from start3 uses it.
            record.task.fileSavePath = info.getFileSavePath();
            notifyStatusChange(8, record.task);
        }

        this.installHelper.install(record.task);

    }

    private void sendInstallFinishedBroadcast(DownloadTask task) {
        //广播安装完成
        try {
            Intent intent = new Intent(
                    "action_apull_sdk_status_changed_install_finished");
            // The broadcast carries only the action, no extras. Any exception from sending is
            // caught and dropped, so it cannot interrupt status dispatch.
            context.sendBroadcast(intent);
        } catch (Exception e) {

        }
    }

    void notifyStatusChange(int type, DownloadTask task) {
        // Logs every change through Logger regardless of DEBUG.
        Logger.e("", "dddy notifyStatusChange type:" + type + ",args:" + task);

        DownloadRecord record = this.tasks.get(task.url);
        if (record != null) {
            // The stored status is what start3, pause and cancel branch on. A task whose URL has
            // no record is still dispatched, without updating anything.
            record.task.status = type;
            record.task.statusTime = System.currentTimeMillis();
            // finishTime is stamped on download finished (8), and openTime on install finished
            // (12).
            if (type == 8) {
                record.task.finishTime = System.currentTimeMillis();
            } else if (type == 12) {
                record.task.openTime = System.currentTimeMillis();
            }
        }

        // Codes outside 1 to 13 update the record but reach no callback.
        switch (type) {
            case 1:
                statusCallback.onDownload(task);
                break;
            case 2:
                statusCallback.onDownloading(task);
                break;
            case 3:
                statusCallback.onUpdateProgress(task);
                break;
            case 4:
                statusCallback.onDownloadPaused(task);
                break;
            case 5:
                statusCallback.onDownloadCanceled(task);
                break;
            case 6:
                statusCallback.onDownloadDeleted(task);
                break;
            case 7:
                statusCallback.onDownloadFailed(task);
                break;
            case 8:
                statusCallback.onDownloadFinished(task);
                break;
            case 9:
                statusCallback.onInstall(task);
                break;
            case 10:
                statusCallback.onInstalling(task);
                break;
            case 11:
                statusCallback.onInstallFailed(task);
                break;
            case 12:
                statusCallback.onInstallFinished(task);
                // Install finished also broadcasts, after the views have been updated.
                this.sendInstallFinishedBroadcast(task);
                break;
            case 13:
                statusCallback.onApkOpened(task);
                break;
        }
    }
}
