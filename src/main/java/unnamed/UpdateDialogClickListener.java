/*
 * Update dialog button handler. The positive button reports statistic "301"/"37" for the
 * non-cancelable dialog or "39" for the other one, then installs or downloads. The negative button
 * just dismisses.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.utils.Util;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;

    UpdateDialogClickListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (UpdateManager.isNormalDialog) {
                    StatReporter.report("301", "37", "");
                } else {
                    StatReporter.report("301", "39", "");
                }
                // Offline, an APK already on disk is installed instead. The network toast appears
                // only when installIfPresent finds no usable file.
                if (!NetworkUtil.isNetworkConnected(manager.context)) {
                    if (!manager.installIfPresent(manager.updateInfo)) {
                        Util.showToast(manager.context, "请检查网络状态");
                    }
                } else {
                    // A forced-upgrade dialog stays open while the download runs, so the user
                    // cannot return to the app without updating.
                    if (!manager.updateInfo.isForceUpgrade()) {
                        dialog.dismiss();
                    }
                    manager.startDownloadWithProgress(manager.updateInfo);
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }

}
