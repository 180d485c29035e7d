/*
 * Lists app downloads: unfinished tasks from the shared DownloadManager plus completed .apk files
 * found in download storage, merged into DownloadItem rows that DownloadListAdapter displays.
 * onResume forces a rescan and registers this activity as the manager's listener, and onPause
 * clears it, so download callbacks arrive only while the screen is in front. Start and progress
 * callbacks reuse the cached list and only re-read progress, while an error forces a full rescan.
 * The static helpers scanDownloadItems, findApkItem and installByPackage work from a Context
 * alone, reading package names from apk archives. The adapter and click listeners reach items,
 * adapter and manager through the static accessors.
 */
package com.qihoo.freewifi.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wifi.wn.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityNames;
import unnamed.ApkInstaller;
import unnamed.AppDownloadItem;
import unnamed.AppDownloadTask;
import unnamed.DownloadItem;
import unnamed.DownloadListAdapter;
import unnamed.DownloadListBackClickListener;
import unnamed.DownloadListItemClickListener;
import unnamed.AppDownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadStorage;
import unnamed.DownloadTimeComparator;
import unnamed.IoUtils;

public class DownloadListActivity extends BaseActivity implements AppDownloadListener {

    private static final String appChannel = ActivityNames.getDownloadListActivityName();
    private static Object lock = new Object();

    ListView listView;
    private DownloadListAdapter adapter;
    private DownloadManager downloadManager;

    /**
     * Holds the last scan. loadItems returns this same list object and refreshList stores it in
     * items, so after a refresh both fields point to one list.
     */
    private ArrayList<DownloadItem> cachedItems;
    private ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();

    View.OnClickListener backClickListener = new DownloadListBackClickListener(this);

    // Accessors used by the adapter and listener classes
    public static ArrayList<DownloadItem> getItems(DownloadListActivity activity) {
        return activity.items;
    }

    public static DownloadListAdapter getAdapter(DownloadListActivity activity) {
        return activity.adapter;
    }

    public static DownloadManager getDownloadManager(DownloadListActivity activity) {
        return activity.downloadManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_downloadlist);

        // Shared manager instance; it is used for progress lookups in loadItems and for listener
        // registration.
        downloadManager = DownloadManager.getInstance();

        TextView title = (TextView)findViewById(R.id.headerTitle);
        findViewById(R.id.headerLeft).setOnClickListener(backClickListener);

        title.setText("下载列表");

        listView = (ListView)findViewById(R.id.list);
        adapter = new DownloadListAdapter(this,this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new DownloadListItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rescanned before the listener is registered, so callbacks always find a
        // populated cache.
        refreshList(true);
        if (downloadManager!=null) {
            downloadManager.setListener(this);
        }

    }

    @Override
    public void onPause() {
        if (downloadManager!=null) {
            // Cleared before super.onPause, so no callback refreshes the list while the activity
            // is in the background.
            downloadManager.clearListener();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(AppDownloadItem task) {
        // Start and progress events keep the cached rows and only re-read each row's progress from
        // the manager.
        refreshList(false);
    }

    @Override
    public void onDownloadProgress(AppDownloadItem task) {
        refreshList(false);
    }

    @Override
    public void onDownloadFinished(AppDownloadItem task) {
        // The finished download also appears in the next non-forced refresh only if it is already
        // in the cache. A new row needs a forced rescan.
        refreshList(false);

        DownloadItem item = new DownloadItem();
        item.downloadUrl = task.getKey();
        item.fileName = IoUtils.getFileName(task.getLocalPath());
        item.totalSize = task.size;
        item.filePath = task.getLocalPath();
        item.progress = 100;
        item.timestamp = 0;
        item.extraInfo = task.url;
        item.mimeType = task.getApkId();
    }

    @Override
    public void onDownloadError(AppDownloadItem task) {
        // An error can change which tasks and files exist, so the whole list is rescanned.
        refreshList(true);
    }

    @Override
    public void onDownloadRemoved(String s) {
    }

    /**
     * Replaces items with the list from loadItems and then notifies the adapter, which redraws
     * from the new data.
     */
    public void refreshList(boolean forceRefresh) {
        items = loadItems(forceRefresh);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the installer for the first downloaded file whose package matches pkg, then returns.
     * Files ending in .lm are skipped. An .apk is matched by the package name in its archive. Any
     * other file is matched by its plain file name, so a file literally named "a.b" matches pkg
     * "a.b". If nothing matches, or pkg is empty, nothing happens.
     */
    public static void installByPackage(Context context, String pkg) {
        if (!TextUtils.isEmpty(pkg)) {
            List<File> files = DownloadStorage.getInstance().listDownloadFiles();
            for (int i=0; i<files.size(); i++) {
                File file = files.get(i);
                String fileName = file.getName();
                if (fileName.endsWith(".lm")) {
                    continue;
                }
                // Files that are not apks are matched by their file name
                String filePkg = fileName;
                if (fileName.endsWith(".apk")) {
                    // Reset to "" so an apk whose archive cannot be parsed never matches: pkg is
                    // non-empty at this point and never equals "".
                    filePkg = "";
                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                    if (packageInfo != null) {
                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                        if (appInfo != null) {
                            filePkg = appInfo.packageName;
                            filePkg = filePkg==null ? "" : filePkg;
                        }
                    }
                }
                if (pkg.equals(filePkg)) {
                    ApkInstaller.openApkFile(context,file.getAbsolutePath(),filePkg);
                    return;
                }
            }
        }
    }

    /**
     * Builds rows in two passes: first every unfinished task from the manager, with its own
     * progress and timestamp, then every .apk file in storage as a completed row. Returns null if
     * the manager's task list cannot be read or if any later step throws. Callers must handle
     * null.
     */
    public static ArrayList<DownloadItem> scanDownloadItems(Context context) {
        ArrayList<DownloadItem> result = null;

        try {
            AppDownloadItem task = null;
            int cnt = 0;
            DownloadManager download = DownloadManager.getInstance();
            AppDownloadTask curDi = null;
            result = new ArrayList<DownloadItem>();
            ArrayList<AppDownloadTask> curDls = null;

            try {
                ArrayList<AppDownloadTask> downloadingFiles = download.getUnfinishedTasks();
                // The task list is copied, so later changes inside the manager do not affect the
                // loop below.
                curDls = new ArrayList<AppDownloadTask>(downloadingFiles);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (curDls != null) {
                for (cnt = 0; cnt < curDls.size(); cnt++) {
                    curDi = curDls.get(cnt);
                    task = curDi.getDownloadInfo();
                    DownloadItem item = new DownloadItem();
                    item.downloadUrl = task.getKey();
                    item.fileName = IoUtils.getFileName(task.getLocalPath());
                    item.totalSize = task.size;
                    item.filePath = task.getLocalPath();
                    item.progress = curDi.getProgress();
                    item.timestamp = curDi.timestamp;
                    item.extraInfo = task.url;
                    item.mimeType = task.getApkId();
                    result.add(item);
                }
            }
            List<File> files = DownloadStorage.getInstance().listDownloadFiles();
            for (int i=0; i<files.size(); i++) {
                File file = files.get(i);
                DownloadItem item = new DownloadItem();
                String fileName = file.getName();
                // Only .apk files become rows here, so .lm and other files in storage are not
                // listed.
                if (fileName.endsWith(".apk")) {
                    item.fileName = fileName;
                    item.totalSize = file.length();
                    item.filePath = file.getAbsolutePath();
                    item.progress = 100;
                    item.timestamp = file.lastModified();
                    // mimeType holds the apk's package name here, and stays "" when the archive
                    // cannot be parsed.
                    item.mimeType = "";
                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);

                    if (packageInfo != null) {
                        ApplicationInfo appInfo = packageInfo.applicationInfo;
                        if (appInfo != null) {
                            item.mimeType = appInfo.packageName;
                            item.mimeType = item.mimeType==null ? "" : item.mimeType;
                        }
                    }
                    // Completed files are keyed by md5Of of their absolute path. This key is also
                    // what loadItems passes to getDownloadTask.
                    item.downloadUrl = AppDownloadItem.md5Of(item.filePath);
                    result.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Returns a completed row for the first .apk whose archive package equals packageName, or null
     * if there is none. An apk whose archive cannot be parsed has a null package and is accepted
     * for any name. Such a row has a null mimeType and a downloadUrl taken from md5Of of the file
     * name. A parsed match is keyed by md5Of of the package name, not of the path as in
     * scanDownloadItems.
     */
    public static DownloadItem findApkItem(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName)||context==null) {
            return null;
        }

        DownloadItem item = null;

        List<File> files = DownloadStorage.getInstance().listDownloadFiles();
        for (int i=0; i<files.size(); i++) {
            File file = files.get(i);
            String fileName = file.getName();
            if (fileName.endsWith(".apk")) {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                ApplicationInfo appInfo = null;
                String downloadMime = null;
                String fileMime = null;
                if (packageInfo != null && (appInfo = packageInfo.applicationInfo) != null) {
                    downloadMime = appInfo.packageName;
                }
                fileMime = downloadMime;
                if (fileMime == null || packageName.equals(fileMime)) {
                    item = new DownloadItem();
                    item.fileName = fileName;
                    item.totalSize = file.length();
                    item.filePath = file.getAbsolutePath();
                    item.progress = 100;
                    item.timestamp = file.lastModified();
                    item.mimeType = fileMime;
                    item.downloadUrl = AppDownloadItem.md5Of(TextUtils.isEmpty(item.mimeType) ? fileName : item.mimeType);
                    return item;
                }
            }
        }

        return item;
    }

    /**
     * Rescans only when there is no cache or forceRefresh is set, then refreshes progress on every
     * row that has a key. For example, a progress callback with a cache in place does no storage
     * scan and only updates progress from the manager. The returned list is the cache itself.
     */
    public ArrayList<DownloadItem> loadItems(boolean forceRefresh) {

        boolean skipProgressUpdate = false;

        if (cachedItems==null || forceRefresh) {
            cachedItems = scanDownloadItems(this);
            // A failed scan becomes an empty list, and the progress pass is skipped because there
            // are no rows to update.
            if (cachedItems==null) {
                skipProgressUpdate = true;
                cachedItems = new ArrayList<DownloadItem>();
            }
            if (cachedItems.size()>1) {
                // Sorting is skipped for zero or one row; otherwise rows are put in the order
                // DownloadTimeComparator gives.
                Collections.sort(cachedItems, new DownloadTimeComparator(this, null));
            }
        }

        if (!skipProgressUpdate) {
            for (int i=0; i<cachedItems.size(); i++) {
                DownloadItem item = cachedItems.get(i);
                if (item.downloadUrl!=null) {
                    // Each lookup is caught on its own, so one failing key does not stop progress
                    // updates for the remaining rows.
                    try {
                        AppDownloadTask task = downloadManager.getDownloadTask(item.downloadUrl);
                        if (task!=null) {
                            item.progress = task.getProgress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return cachedItems;

    }

}
