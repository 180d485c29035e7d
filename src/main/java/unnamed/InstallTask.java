/*
 * A Runnable that, when run, passes its task to the install manager reached through
 * ApullInstallHelper.accessInstallManager, so the install can be handed to a thread or handler.
 */
package unnamed;

import com.qihoo360.mobilesafe.apullsdk.download.ApullInstallHelper;

public class InstallTask implements Runnable {
    final ApullInstallHelper helper;
    final DownloadTask task;

    public InstallTask(ApullInstallHelper helper, DownloadTask task) {
        this.helper = helper;
        this.task = task;
    }

    @Override
    public void run() {
        ApullInstallHelper.accessInstallManager(helper).onInstall(task);
    }
}
