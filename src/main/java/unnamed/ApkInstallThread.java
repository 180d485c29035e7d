/*
 * Installs an APK on its own thread through ApkInstaller, passing a callback that holds this
 * thread, the path and the context. If that call throws, the file is handed to the system
 * installer through a view intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ApkInstallThread extends Thread {
    private final String apkPath;
    private final Context context;

    ApkInstallThread(String paramString, Context paramContext) {
        this.apkPath = paramString;
        this.context = paramContext;
    }

    @Override
    public void run() {
        super.run();
        try {
            ApkInstaller.getInstance().install(this.apkPath, new ApkInstallCallback(this,apkPath,context));
            return;
        } catch (Exception e1) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(this.apkPath)), "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        }
    }
}
