/*
 * Hands downloaded APKs to the system installer and reports their progress through an
 * InstallCallback. The constructor registers the helper as a receiver for package broadcasts, so
 * it listens from creation on. install() records the task by package name, reports onInstall and
 * then onInstalling, schedules an InstallTask on the main looper two seconds later, and opens the
 * installer screen. When a package-added broadcast names a recorded package, the callback gets
 * onInstallFinished and the record is dropped.
 */
package com.qihoo360.mobilesafe.apullsdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DownloadTask;
import unnamed.InstallCallback;
import unnamed.InstallTask;
import unnamed.LogUtils;

public class ApullInstallHelper extends BroadcastReceiver {

    /**
     * DEBUG开关
     */
    private static final boolean DEBUG = LogUtils.enabled;

    /**
     * 上下文句柄
     */
    private final Context context;

    /**
     * 安装管理接口
     */
    private final InstallCallback installManager;

    /**
     * 待安装应用列表
     */
    private Map<String, DownloadTask> installInfos = new ConcurrentHashMap<String, DownloadTask>();

    /**
     * 供外部任务获取安装管理接口
     */
    public static InstallCallback accessInstallManager(ApullInstallHelper helper) {
        // Returns the callback that was passed to the constructor. The helper argument must be
        // non-null.
        return helper.installManager;
    }

    /**
     * 构造函数
     *
     * @param context        上下文句柄
     * @param installManager 安装管理
     */
    public ApullInstallHelper(Context context, InstallCallback installManager) {
        this.context = context;
        this.installManager = installManager;

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, and a filter with no data scheme would not
        // match them.
        filter.addDataScheme("package");
        // Broadcasts can arrive before any install() call. onInstallFinished ignores packages that
        // have no recorded task.
        this.context.registerReceiver(this, filter);
    }

    /**
     * 加入待安装列表
     *
     * @param task 应用下载任务
     */
    public void install(DownloadTask task) {
        if (DEBUG) {
            Log.d("ApullInstallHelper", "install packageName:" + task.pkgName);
        }

        //加入待安装列表
        installInfos.put(task.pkgName, task);

        // The task has just been stored by package name. A second task for the same package
        // replaces the first, and only the newer one is finished.
        installManager.onInstall(task);

        //修改安装标记
        task.installStatus = 1;

        //开始安装
        startInstallActivity(task);
    }

    /**
     * 开始安装
     *
     * @param task 应用下载任务
     */
    private void startInstallActivity(DownloadTask task) {

        //通知安装中
        installManager.onInstalling(task);

        //两秒后执行延时任务
        Handler handler = new Handler(Looper.getMainLooper());
        // The delayed InstallTask runs on the main thread after 2000 ms, whether or not the
        // installer screen has closed.
        handler.postDelayed(new InstallTask(this, task), 2000);

        //开启系统安装界面
        File file = new File(task.fileSavePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 安装完成处理
     */
    private void onInstallFinished(String packageName) {
        if (DEBUG) {
            Log.d("ApullInstallHelper", "packageName:" + packageName);
            Log.d("ApullInstallHelper", "mInstallInfos:" + installInfos.size());
        }

        if (!TextUtils.isEmpty(packageName)) {
            DownloadTask task = installInfos.get(packageName);
            // The callback runs while the task is still recorded. The task is removed only after
            // the callback returns.
            if (task != null) {
                if (DEBUG) {
                    Log.d("ApullInstallHelper", "onInstallFinished packageName:" + packageName);
                }

                //通知安装完成
                installManager.onInstallFinished(task);

                //从待安装列表中移除
                installInfos.remove(task.pkgName);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DEBUG) {
            Log.i("ApullInstallHelper", "pm-event: intent=" + intent);
        }

        String packageName = null;

        Uri uri = intent.getData();
        if (uri != null) {
            // For package:com.example.app, the scheme-specific part is com.example.app.
            packageName = uri.getSchemeSpecificPart();
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        String action = intent.getAction();
        // Only the added and removed actions lead to onInstallFinished. A replaced event falls
        // through both branches.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            onInstallFinished(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            onInstallFinished(packageName);
        }
    }
}
