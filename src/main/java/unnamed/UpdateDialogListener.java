/*
 * Reacts to the update dialog's buttons by installing the versioned apk from the download folder
 * when it is already there, or by starting a download described by a fixed JSON string. Only the
 * dismiss call applies to every button.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.io.File;

final class UpdateDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    UpdateDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Dismissing first closes the dialog for every button, including the ones the code below
        // ignores.
        dialog.dismiss();
        // negative button: install the cached apk, or download it when it is missing
        if (id == DialogInterface.BUTTON_NEGATIVE) {
            // The path joins the download folder with a fixed versioned file name. The same name
            // without ".apk" is passed to the installer.
            File file = DownloadStorage.getInstance().getFileIn(context, AppDownloadItem.folder + File.separator + "com.qihoo360.mobilesafe_236.apk");
            if (file.exists()) {
                ApkInstaller.openApkFile(context, file.getAbsolutePath(), "com.qihoo360.mobilesafe_236");
            } else {
                ExternalBridge.startDownloadOrLaunch("{\"down_url\":\"http://download.example/apps/500041/security.apk\",\"pkgName\":\"com.qihoo360.mobilesafe_236\",\"byappstore\":\"false\",\"md5\":\"\",\"addScore\":\"0\",\"size\":0}", DownloadManager.getInstance(), context);
            }
        }
    }
}
