package unnamed;

import android.util.SparseArray;

import com.qihoo.freewifi.nb.shanghu.utils.BusinessInfoDBHelper;

/**
 * FreeWifiSDK
 * 策略下载监听器
 */
class StrategyDownloadListener extends TaskListenerAdapter {

    final ConfigManager owner;
    /**
     * Maps task id to BusinessStrategyInfo, filled by downloadBusinessStrategy. Both tasks of one info
     * share the same entry.
     */
    final SparseArray statusMap;
    private boolean downloadFailed;

    StrategyDownloadListener(ConfigManager owner, SparseArray statusMap) {
        this.owner = owner;
        this.statusMap = statusMap;
        this.downloadFailed = false;
    }

    @Override
    public void onError(int errType, int errCode, String errMsg) {
        downloadFailed = true;
    }

    @Override
    public void onSuccess(int taskId) {
        updateStatus(taskId);
    }

    @Override
    public void onAllDone() {
        // Files are deleted only when no task failed. Nulling strategyDownloader lets the next
        // batch start.
        owner.cleanupAsync(downloadFailed);
        owner.strategyDownloader.release();
        owner.strategyDownloader = null;
    }

    /**
     * Runs when a task finished. The isDownloaded checks make status 2 get written once per
     * file. The save path picks the business or SDK status.
     */
    private void updateStatus(int taskId) {
        // 更新下载状态
        if (statusMap.indexOfKey(taskId) >= 0) {
            final BusinessStrategyInfo dInfo = (BusinessStrategyInfo) statusMap.get(taskId);
            if (dInfo != null) {
                final BusinessInfoDBHelper helper = BusinessInfoDBHelper.getInstance(ConfigManager.getContext());
                final String savePath = owner.strategyDownloader.findTask(taskId).getTask().getFileName();
                if (!dInfo.isDownloaded() && savePath.equals(dInfo.buildBusinessPath())) {
                    dInfo.downloadStatus = 2;
                    helper.updateDownloadStatus(dInfo.partnerType, dInfo.downloadStatus);
                } else if (!dInfo.isSdkDownloaded() && savePath.equals(dInfo.buildSdkPath())) {
                    dInfo.sdkDownloadStatus = 2;
                    helper.updateSDKDownloadStatus(dInfo.partnerType, dInfo.sdkDownloadStatus);
                }
            }
        }
    }
}
