package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.WelcomeActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

public class DownloadInstallCheckRunnable implements Runnable {
    final WelcomeActivity activity;

    public DownloadInstallCheckRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Start time for the elapsed-milliseconds figure in the log line.
        long now = System.currentTimeMillis();
        WelcomeActivity.launchedOnce = Util.appInstalled(Application.getContext(), DownloadApkConfig.packageName);
        WelcomeActivity.guideIndex = 1;
        Logger.e("WelcomeActivity", "dld checkdownload consume:" + (System.currentTimeMillis() - now) + "ms, sDownloadApkInstalled:" + WelcomeActivity.launchedOnce + ", sDownloadApkInstallStatus:" + WelcomeActivity.guideIndex);
    }
}
