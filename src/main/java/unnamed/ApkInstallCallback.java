/*
 * Receives the outcome of installing the APK at apkPath: success shows a toast, and failure opens
 * the file with an ACTION_VIEW intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ApkInstallCallback implements InstallResultListener {
    final ApkInstallThread owner;
    private final String apkPath;
    private final Context context;

    ApkInstallCallback(ApkInstallThread owner, String apkPath, Context context) {
        this.owner = owner;
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public void onInstallResult(boolean isSuccess) {
        if (!isSuccess) {
            // fall back to the system installer
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK lets startActivity work when the context is not an Activity, and the
            // package-archive MIME type sends the file to an installer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(this.apkPath)), "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        } else if (this.context != null) {
            // Any exception while showing the toast is swallowed.
            try {
                com.qihoo.freewifi.utils.Util.showToast(this.context, "游戏已安装成功！");
            } catch (Exception e) {
            }
        }
    }
}
