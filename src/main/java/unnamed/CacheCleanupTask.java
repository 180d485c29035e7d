/*
 * Runs on its own thread after a strategy download batch ends. It always clears the bloom data
 * held by ApSecurityChecker. Only when no download failed does it delete stale files from the HQ
 * download folder and the SDK folder, keeping each file the database marks as downloaded.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.nb.shanghu.utils.BusinessInfoDBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * FreeWifiSDK
 * 策略下载完成后执行
 */
class CacheCleanupTask implements Runnable {

    final ConfigManager owner;
    final boolean keepFiles;

    CacheCleanupTask(ConfigManager owner, boolean keepFiles) {
        this.owner = owner;
        this.keepFiles = keepFiles;
    }

    @Override
    public void run() {
        ApSecurityChecker.getInstance().clearBloom();
        // keepFiles is the failure flag from StrategyDownloadListener, so a batch with any failed
        // task keeps every file on disk.
        if (!keepFiles) { // 全部下载成功时才清理文件
            cleanupBloomFiles(); // 清除bloom文件
            cleanupSdkFiles(); // 清除sdk文件
        }
    }

    private void cleanupBloomFiles() {
        if (!TextUtils.isEmpty(owner.downloadPath) && !TextUtils.isEmpty(owner.downloadUrl)) {
            final List<String> filter = new ArrayList<String>();
            if (!TextUtils.isEmpty(owner.downloadUrl)) {
                final String cacheName = StreamCopier.getFileNameFromUrl(owner.downloadUrl);
                filter.add(cacheName);
                // 临时下载文件
                filter.add(cacheName + ".tmp");
            }
            // 保留已下载的bloom文件
            final BusinessInfoDBHelper helper = BusinessInfoDBHelper.getInstance(ConfigManager.getContext());
            final List<BusinessStrategyInfo> infos = helper.getDownloadedBloomInfos();
            for (BusinessStrategyInfo info : infos) {
                filter.add(info.getBloomFileName());
            }
            // Deletion only reaches the folder named by downloadPath under the external root. The
            // HQ file, its .tmp partial and the downloaded bloom files survive.
            final String path = StorageUtils.getExternalRoot() + owner.downloadPath;
            StreamCopier.deleteFilesExcept(path, filter);
        }
    }

    private void cleanupSdkFiles() {
        final BusinessInfoDBHelper helper = BusinessInfoDBHelper.getInstance(ConfigManager.getContext());
        final List<String> filter = helper.getDownloadedSDKFileNames();
        // An empty list skips deletion, so nothing is removed while no SDK file is recorded as
        // downloaded.
        if (!filter.isEmpty()) {
            StreamCopier.deleteFilesExcept(new BusinessStrategyInfo().getSdkFileDir(), filter);
        }
    }
}
