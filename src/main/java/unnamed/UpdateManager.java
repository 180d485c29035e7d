/*
 * Coordinates update checks, prompts and downloads through one shared instance. Each public check
 * entry point passes an action, source and priority level to runUpdateCheck. That method merges
 * them by maximum and starts an UpdateCheckTask unless a check is running or the network is down.
 * The task calls back into the package-private methods here to store the result, prompt the user
 * and reset the levels. A finished download installs only after its package name and signatures
 * are checked.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.SettingActivity;
import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import java.io.File;
import java.util.Arrays;

public class UpdateManager {

   public static final String TAG = UtilNames.getUpgradeUtilsName();
   
   private static UpdateManager instance;
   /**
    * Set through setContext and used for dialogs, toasts, preferences and the package manager, so
    * it must be set before any check runs.
    */
   Context context;
   LoadingDialog progressDialog = null;
   /**
    * isChecking is set when a task starts and cleared in its result handler; isDownloading marks a
    * download the user asked for, so that its completion installs.
    */
   static boolean isChecking = false;
   static boolean isDownloading = false;
   UpdateInfo updateInfo;
   UpgradeDownloader downloader;
   static boolean isNormalDialog = false;
   
    private final int STATE_STARTUP = 211;
    private final int STATE_WIFI = 231;
    private final int STATE_BACKGROUND = 111;
    private final int STATE_NOTIFY = 121;
    private final int STATE_SHOW_DIALOG = 221;
    private final int STATE_MANUAL = 311;
    private final int STATE_FORCE = 321;
   /**
    * Merged levels for the pending check; each only grows until resetState sets all three back to
    * zero.
    */
   int priority = 0;
   int source = 0;
   private int action = 0;


   private DialogInterface.OnDismissListener dismissListener = new UpdateDismissListener(this);
   private DialogInterface.OnClickListener positiveListener = new UpdateDialogClickListener(this);
   private DialogInterface.OnClickListener negativeListener = new UpdateCancelListener(this);
   TaskListener downloadListener = new UpdateDownloadListener(this);

    public UpdateManager() {
        this.downloader = new UpgradeDownloader(Application.getInstance().getBaseContext());
    }

    public static UpdateManager getInstance() {
      if (instance == null) {
         instance = new UpdateManager();
      }

      return instance;
   }

   /**
    * Returns the static instance rather than this, which is the same object when obtained through
    * getInstance.
    */
   public UpdateManager setContext(Context context) {
      this.context = context;
      return instance;
   }

   public void checkUpdateSilently() {
        runUpdateCheck(this.STATE_NOTIFY, this.STATE_MANUAL, this.STATE_WIFI);
   }

   public void checkUpdateWithDialog() {
        runUpdateCheck(this.STATE_NOTIFY, this.STATE_FORCE, this.STATE_SHOW_DIALOG);
   }

   public void checkUpdateOnBoot() {
      if(PrefsUtil.shouldCheckUpdate()) {
          runUpdateCheck(this.STATE_BACKGROUND, this.STATE_MANUAL, this.STATE_SHOW_DIALOG);
      }

   }

   public void checkUpdateOnNetwork() {
      if(NetworkUtil.isWifiConnected(this.context)) {
          runUpdateCheck(this.STATE_NOTIFY, this.STATE_MANUAL, this.STATE_STARTUP);
      } else {
         // Without Wi-Fi no request is made; a cached update is shown only when it is newer than
         // the running version and marked forced.
         UpdateInfo cachedInfo = UpdateInfo.loadCachedInfo();
         if(cachedInfo != null && cachedInfo.getVersionCode() > AppVersion.getVersionCode() && cachedInfo.isForceUpgrade()) {
            this.updateInfo = cachedInfo;
             showNormalDialog(cachedInfo);
         }
      }

   }

   final void resetState() {
      this.priority = 0;
      this.source = 0;
      this.action = 0;
   }

    /**
     * Merging by maximum lets a stronger request raise a pending one: with 111, 311, 221 stored,
     * checkUpdateWithDialog leaves action 121, source 321 and priority 221. While a check runs,
     * new levels wait for its result.
     */
    private void runUpdateCheck(int action, int source, int priority) {
      this.action = Math.max(this.action, action);
      this.source = Math.max(this.source, source);
      this.priority = Math.max(this.priority, priority);
      if(isChecking) {
          if(this.STATE_FORCE == this.source) {
            Util.showToast(this.context, "正在检查版本更新~");
         }
      } else if(!NetworkUtil.isNetworkAvailable(this.context)) {
          if(this.STATE_FORCE == this.source) {
            Util.showToast(this.context, "请检查网络状态");
         }

         this.resetState();
      } else {
         // Set before execute so a call arriving before the task finishes only merges its levels.
         isChecking = true;
         (new UpdateCheckTask(this)).execute (new Void[0]);
      }
   }

   /**
    * Returns true at most once for each new value of Util.getToday, storing that value as the last
    * popup date.
    */
   final boolean shouldShowNormalDialog() {
       boolean isFirst = false;
       int today = Util.getToday();
       int lastPopupDate = PrefsUtil.getInt(context, "last_update_normal_dialog_date", 0);
      if(today > lastPopupDate) {
          PrefsUtil.putInt(context, "last_update_normal_dialog_date", today);
          isFirst = true;
      }
       return isFirst;
   }
   
   /**
    * Action 121 shows the two-button dialog, 111 posts a notification, and any other value shows
    * nothing.
    */
   final void showPendingUpdate() {
      if(this.STATE_NOTIFY == this.action) {
          showForceDialog(updateInfo);
      } else if(this.STATE_BACKGROUND == this.action) {
          showUpdateNotification(updateInfo);
      }
   }

   /**
    * Skipped for user-started checks; otherwise a version code different from the stored one marks
    * update state 1 and is stored.
    */
   void saveVersionCode(int versionCode) {
      if(this.STATE_FORCE != this.source && versionCode != PrefsUtil.getInt(context, "update_user_last_version_code", 0)) {
          PrefsUtil.setUpdateState(context, 1);
          PrefsUtil.putInt(context, "update_user_last_version_code", versionCode);
      }

   }

   final void showUpdateNotification(UpdateInfo updateinfo) {
      if(updateinfo != null) {
         Intent notificationIntent = new Intent(context, WifiService.class);
         notificationIntent.putExtra("from", "upgrade");
         notificationIntent.putExtra("apkinfo", updateinfo);
         PendingIntent pi = PendingIntent.getService(context, 0, notificationIntent, 0);
         Notification notification = (new NotificationCompat.Builder(context))
                 .setOngoing(false)
                 .setAutoCancel(true)
                 .setTicker("免费WiFi有新版本啦~")
                 .setSmallIcon(R.drawable.statusbar_conn_safe)
                 .setContentTitle("免费WiFi有新版本啦~")
                 .setContentText(updateinfo.getMessage())
                 .setContentIntent(pi).build();
         notification.defaults = 1;
         NotificationManager nm = (NotificationManager)context.getSystemService(
                 Context.NOTIFICATION_SERVICE
         );
          // Removes the last push notification, whose id is the hash code of Push_ plus the stored
          // push id, before posting under id 1.
          String lastPushId = PrefsUtil.getString(context, "push_id_last", "");
         if(lastPushId != null && lastPushId.length() > 0) {
            String pushContent = "Push_" + lastPushId;

            try {
               nm.cancel(pushContent.hashCode());
            } catch (Throwable ignored) {
            }
         }

         nm.notify(1, notification);
      }

   }

   /**
    * Both dialog methods clear isDownloading and share the confirm and dismiss listeners; this one
    * passes only the confirm listener, while showForceDialog also passes a cancel listener.
    */
   final void showNormalDialog(UpdateInfo info) {
      if(info != null) {
         isNormalDialog = true;
         isDownloading = false;
         DialogHelper.showNonCancelable(this.context, info.getMessage(), this.positiveListener).setOnDismissListener(this.dismissListener);
      }

   }

   private void showForceDialog(UpdateInfo info) {
      if(info != null) {
         isNormalDialog = false;
         isDownloading = false;
         DialogHelper.showUpdateConfirm(this.context, info.getMessage(), this.positiveListener, this.negativeListener).setOnDismissListener(this.dismissListener);
      }

   }

   public void startSilentDownload(UpdateInfo updateInfo) {
      if(updateInfo != null) {
          // Needs storage, Wi-Fi and no running download, and returns quietly otherwise; it does
          // not set isDownloading, so finishing does not install.
          if(!StorageUtils.isSdCardAvailable() || !NetworkUtil.isWifiConnected(this.context) || this.downloader.isDownloading()) {
            return;
         }

          this.downloader.markDownloading();
          this.downloader.startDownload(this.context, updateInfo, this.downloadListener);
      }

   }

   public void startDownloadWithProgress(UpdateInfo updateInfo) {
      if(updateInfo != null) {
          if(!StorageUtils.isSdCardAvailable()) {
            Util.showToast(this.context, "请检查是否存储卡是否插好");
            return;
         }

         // Set before the in-progress check, so a repeated tap while downloading still installs
         // when the running download succeeds.
         isDownloading = true;
          if(this.downloader.isDownloading()) {
            Util.showToast(this.context, "正在下载，请稍候...");
            return;
         }

          this.downloader.markDownloading();
          this.downloader.startDownloadWithActivity(this.context, updateInfo, SettingActivity.class, this.downloadListener);
      }

   }

   /**
    * Installs only a package named com.wifi.wn whose signatures match the running app's. Returns
    * true whenever the file parses to application info, even when install is skipped, and false
    * when the file is missing or unreadable.
    */
   final boolean installIfPresent(UpdateInfo info) {
      if(info != null) {
          File apkFile = UpgradeDownloader.getApkFile(info);
         if(apkFile != null && apkFile.exists()) {
            PackageManager packageManager = this.context.getPackageManager();
            if(packageManager != null) {
               PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
               if(archiveInfo != null) {
                  ApplicationInfo appInfo = archiveInfo.applicationInfo;
                  if(appInfo != null) {
                     if("com.wifi.wn".equals(appInfo.packageName) && hasInstalledSignatures(packageManager, archiveInfo)) {
                        PhoneInfoUtils.installApk(this.context, apkFile);
                     }

                     return true;
                  }
               }
            }

            return false;
         }
      }

      return false;
   }

   private boolean hasInstalledSignatures(PackageManager packageManager, PackageInfo archiveInfo) {
      try {
         PackageInfo installed = packageManager.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);
         // Arrays.equals compares signatures element by element in order, so an unsigned archive
         // or a different set yields false.
         return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                 && installed.signatures != null
                 && Arrays.equals(installed.signatures, archiveInfo.signatures);
      } catch (PackageManager.NameNotFoundException e) {
         return false;
      }
   }

   
}
