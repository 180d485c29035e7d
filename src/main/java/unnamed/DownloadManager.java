/*
 * Tracks app downloads keyed by package name, starts them after free-space checks, and reports
 * their lifecycle through one shared status-bar notification and a set of listeners. A request
 * goes through startDownload or startDownloadWithoutConfirm to beginDownload, which reuses,
 * finishes or replaces an existing task, then creates and starts an AppDownloadTask. Progress,
 * finish and error then come back through the notify methods. Each of these updates the stored
 * task, redraws the notification and informs the single listener and then every registered
 * listener. Install and remove events from InstalledAppCache arrive through the callback and end
 * in dispatchTaskUpdate or the listener fan-out.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.utils.Logger;
import com.wifi.wn.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
	public static final String TAG = ClassNames.getAppDownloadManagerName();
	/**
	 * Created lazily by getInstance, though the public constructor also allows further instances.
	 */
	private static DownloadManager instance;

	/**
	 * Kept between calls so showProgressNotification can update one builder in place instead of
	 * rebuilding the notification.
	 */
	private NotificationCompat.Builder progressBuilder;
	private Notification notification;

	/**
	 * Guards compound check-then-act steps on downloads; the synchronized map alone protects only
	 * single calls.
	 */
	private Object downloadLock = new Object();

	/**
	 * Maps package name, as given by AppDownloadItem.getKey, to its task; finished tasks stay
	 * until an error removes them or showFinishNotification clears the map.
	 */
	private final Map<String, AppDownloadTask> downloads = Collections
			.synchronizedMap(new HashMap<String, AppDownloadTask>());
	private Object pathLock = new Object();
	private final Map<String, String> paths = Collections
			.synchronizedMap(new HashMap<String, String>());

	Context context;

	private AppDownloadListener listener;

	/**
	 * Registered with InstalledAppCache in the constructor, so install and remove events reach
	 * this manager.
	 */
	final InstalledAppListener callback = new DownloadCallbackImpl(this);

	/**
	 * Extra listeners notified after the single listener field; each call is wrapped so a throwing
	 * listener does not stop the others.
	 */
	private List<AppDownloadListener> listeners = new ArrayList<AppDownloadListener>();

	/**
	 * The first call builds the manager from the application context; later calls return the same
	 * object.
	 */
	public static DownloadManager getInstance(){
		if(instance == null){
			instance = new DownloadManager(Application.getContext());
		}

		return instance;
	}

	/**
	 * All field initializers, including handler declared at the bottom, run before this body, so
	 * the handler already exists here.
	 */
	public DownloadManager(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		InstalledAppCache.addListener(callback);
	}

	/**
	 * The first path stored for a package wins; later calls for the same package are ignored until
	 * removePath.
	 */
	public void putPath(String packageName, String path) {
		synchronized (pathLock) {
			if (!this.paths.containsKey(packageName)) {
				this.paths.put(packageName, path);
			}
		}
	}

	public void removePath(String packageName) {
		synchronized (pathLock) {
			if (this.paths.containsKey(packageName)) {
				this.paths.remove(packageName);
			}
		}
	}

	public boolean hasPath(String packageName) {
		synchronized (pathLock) {
			return this.paths.containsKey(packageName);
		}
	}

	/**
	 * Runs for an added app that ApkInstaller still remembers a path for: every listener is told
	 * the download is gone. If putPath also stored a path, the package is queried over the network
	 * with PackageQueryCallback.
	 */
	public void dispatchTaskUpdate(InstalledAppInfo item) {
		if (ApkInstaller.isPathRemembered(item.packageName)) {
			for (AppDownloadListener handler : listeners) {
				try {
					handler.onDownloadRemoved(item.packageName);
				} catch (Throwable e) {
				}
			}
			if (hasPath(item.packageName)) {
				WifiRequests.queryPackage(item.packageName, new PackageQueryCallback(this, item));
			}
		}
	}

	/**
	 * Same listener fan-out as dispatchTaskUpdate, without the network query.
	 */
	public void dispatchMessage(String packageName) {
		
		if (ApkInstaller.isPathRemembered(packageName)) {
				for (AppDownloadListener handler : listeners) {
					try {
						handler.onDownloadRemoved(packageName);
					} catch (Throwable e) {
					}
		}
	}
}

	public void startDownloadWithoutConfirm(final Context con,
			final AppDownloadItem item) {
		Logger.i(TAG, "noConfirmDownload ------------");

		beginDownload(item);
	}

	/**
	 * When the network is connected the user must confirm through a dialog whose listener carries
	 * this item. Otherwise the download begins at once and a barcode-scan screen that asked for it
	 * is closed.
	 */
	public void startDownload(final Context con, final AppDownloadItem item) throws IOException {
		Logger.i(TAG, "startDownload ------------");
		if (NetworkUtil.isConnected(Application.getContext())) {
			DialogHelper.showHtmlCloseAlt(con, new DownloadConfirmListener(this, con, item));
		} else {
			beginDownload(item);

			if (con instanceof BarcodeScanActivity) {
				((BarcodeScanActivity) con).finish();
			}
		}
	}

	/**
	 * Reuses or replaces an existing task, checks free space, then registers and starts a new
	 * task. Toasts are sent as handler messages carrying the text in obj.
	 */
	private void beginDownload(AppDownloadItem item) {
		String packageName = item.getKey();
		String localPath = item.getLocalPath();
		synchronized (downloadLock) {
			// A task under 100% is still running, so nothing new starts. A task at 100% whose file
			// exists is reported finished again. A finished task with a missing file is dropped so
			// the download restarts.
			if (this.downloads.containsKey(packageName)) {
				Logger.v(TAG, "containsKey key = " + packageName);

				AppDownloadTask task = this.getDownloadTask(packageName);
				int progress = task.getPercent();
				if (progress < 100) {
					Logger.v(TAG, "progress < 100");
					return;
				} else {
					File file = new File(localPath);
					if (file.exists()) {
						notifyFinished(item, localPath);
						return;
					}

					Logger.v(TAG, "mDownloads.remove");
					this.downloads.remove(packageName);
				}
			}
		}
		long asize = StorageUtils.getAvailableSize(context, localPath);

		// With a known size the download needs at least 1 MiB to spare. For example, item.size 10
		// MiB and 10.5 MiB free leaves 0.5 MiB, so it stops with an error.
		if (item.size > 0) {
			Logger.v(TAG, "asize = " + asize + " item.size = "
					+ item.size);
			if (asize <= item.size || asize - item.size < 1024L * 1024L) {
				if (item.showToast) {
					Message msg = handler.obtainMessage();
					msg.what = HANDLER_SHOW_TOAST_MESSAGE;
					msg.obj = "手机空间不足，无法加载";
					handler.sendMessage(msg);
				}

				notifyError(item, "手机空间不足，无法加载");
				return;
			}
		} else if (asize < 50 * 1024L * 1024L) {
			// With an unknown size, less than 50 MiB free only triggers a warning toast; the
			// download still goes ahead.
			Message msg = handler.obtainMessage();
			msg.what = HANDLER_SHOW_TOAST_MESSAGE;
			msg.obj = "您的手机空间可能不足，会导致下载失败";
			handler.sendMessage(msg);
		}
		
		File file = new File(localPath);

		Logger.v(TAG, item.url + " file begin download");
		AppDownloadTask task;
		try {
			task = new AppDownloadTask(handler, item, file.getAbsolutePath(), 0);
			synchronized (downloadLock) {
				// The task goes into the map before start so that progress callbacks can find it
				// by key.
				this.downloads.put(packageName, task);
			}
			task.start();
			notifyStart(item);

			Toast.makeText(context, R.string.start_download, Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {
			// Any failure while creating or starting the task is reported as a network problem.
			Message msg = handler.obtainMessage();
			msg.what = HANDLER_SHOW_TOAST_MESSAGE;
			msg.obj = "请检查您的网络是否连接";
			handler.sendMessage(msg);
			e.printStackTrace();
		}
	}

	public AppDownloadTask getDownloadTask(String packageName) {
		AppDownloadTask task = null;
		synchronized (downloadLock) {
			task = this.downloads.get(packageName);
		}
		return task;
	}

	/**
	 * Copies the tasks under the lock so callers can iterate without holding it.
	 */
	public ArrayList<AppDownloadTask> getAllTasks() {
		ArrayList<AppDownloadTask> tasks = new ArrayList<AppDownloadTask>();
		synchronized (downloadLock) {
			for (Map.Entry<String, AppDownloadTask> entry : this.downloads
					.entrySet()) {
				tasks.add(entry.getValue());
			}
		}

		return tasks;
	}

	/**
	 * Takes a snapshot under the lock, then filters outside it by percent below 100.
	 */
	public ArrayList<AppDownloadTask> getUnfinishedTasks() {
		AppDownloadTask[] all = null;
		synchronized (downloadLock) {
			all = this.downloads.values().toArray(
					new AppDownloadTask[downloads.size()]);
		}

		ArrayList<AppDownloadTask> tasks = new ArrayList<AppDownloadTask>();
		for (AppDownloadTask t : all) {
			if (t.getPercent() < 100) {
				tasks.add(t);
			}
		}

		return tasks;
	}

	/**
	 * An unfinished download leaves a partial file at the local path plus ".lm", and that file is
	 * deleted before the task is cancelled. The task stays in the map, and the progress
	 * notification is redrawn afterward.
	 */
	public void cancelDownload(String packageName) {
		AppDownloadTask task = this.getDownloadTask(packageName);
		if (task == null) {
			return;
		}

		if (task.getPercent() < 100) {
			String path = task.getInfo().getLocalPath();
			path += ".lm";
			Logger.d(TAG, "path = " + path);
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}

		}

		this.stopTask(task);

		if (task.getInfo() != null)
			showProgressNotification(task.getInfo());
	}

	private void stopTask(AppDownloadTask task) {
		if (task != null) {
			task.cancel();
		}
	}

	/**
	 * Counts tasks below 100%; it decides between singular and plural notification text and
	 * whether the finish notification appears.
	 */
	public int getRunningCount() {
		int count = 0;
		synchronized (downloadLock) {
			AppDownloadTask[] all = this.downloads.values().toArray(
					new AppDownloadTask[downloads.size()]);

			for (AppDownloadTask t : all) {
				if (t != null) {
					if (t.getPercent() < 100) {
						count++;
					}
				}
			}
		}

		return count;
	}

	/**
	 * The start notification uses the same id as the progress and finish notifications, so each
	 * one replaces the last.
	 */
	public void notifyStart(final AppDownloadItem item) {
		showStartNotification(item);
		if (listener != null) {
			listener.onDownloadStart(item);
		}

		for (AppDownloadListener handler : listeners) {
			try {
				handler.onDownloadStart(item);
			} catch (Throwable e) {
			}
		}
	}

	public void notifyProgress(final AppDownloadItem item, final int percent) {
		synchronized (downloadLock) {
			// Writes the new percent into the stored task and copies the task's size back into the
			// item, so the notification and listeners see current figures.
			if (this.downloads.containsKey(item.getKey())) {
				this.downloads.get(item.getKey()).percent = percent;
				item.setSize(this.downloads.get(item.getKey()).getSize());
			}
		}

		showProgressNotification(item);

		if (listener != null) {
			listener.onDownloadProgress(item);
		}

		for (AppDownloadListener handler : listeners) {
			try {
				handler.onDownloadProgress(item);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Side effects are limited to when the file exists on disk: the task is marked 100%, the APK
	 * is opened when autoOpen is set, and a completion toast is shown. The finish notification and
	 * listeners run in every case.
	 */
	public void notifyFinished(final AppDownloadItem item, final String local_path) {
		File file = new File(local_path);
		if (file.exists()) {
			synchronized (downloadLock) {
				if (this.downloads.get(item.getKey()) != null) {
					this.downloads.get(item.getKey()).percent = 100;
				}
			}
			Logger.d(TAG, "onFinished auto_open = " + item.autoOpen
					+ " local_path = " + local_path);
			if (item.autoOpen) {
				try {
					ApkInstaller.openApkFile(context, item.getLocalPath(),
							item.getApkId());
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "没有找到相关的应用打开此文件",
							Toast.LENGTH_SHORT).show();
				}
			}
			if (item.showToast) {
				Toast.makeText(context, item.getFileName() + "下载完成",
						Toast.LENGTH_SHORT).show();
			}
		}

		showFinishNotification(item);

		if (listener != null) {
			listener.onDownloadFinished(item);
		}

		for (AppDownloadListener handler : listeners) {
			try {
				handler.onDownloadFinished(item);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Deletes the local file, drops the task, and cancels the shared notification before telling
	 * listeners. The failure toast is skipped when the error text is "aborted", and also when the
	 * task was no longer tracked.
	 */
	public void notifyError(final AppDownloadItem item, final String error) {
		File file = new File(item.getLocalPath());
		if (file.exists()) {
			file.delete();
		}

		Logger.i(TAG, "onError ------------");

		synchronized (downloadLock) {
			if (this.downloads.containsKey(item.getKey())) {
				this.downloads.remove(item.getKey());

				if (item.showToast && !error.equals("aborted"))
					Toast.makeText(context,
							error + ", 下载失败:" + item.getFileName(),
							Toast.LENGTH_SHORT).show();
			}
		}

		notificationManager.cancel("app".hashCode());


		if (listener != null) {
			listener.onDownloadError(item);
		}

		for (AppDownloadListener handler : listeners) {
			try {
				handler.onDownloadError(item);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * The tap target depends on whether the app is in the foreground; in the background it opens
	 * item.statusBarClass.
	 */
	private void showStartNotification(final AppDownloadItem item) {
		Intent intent;
		if (Application.isForeground(context)){
			intent = new Intent("");
		}else {
			intent = new Intent(item.statusBarClass);
		}
		intent.putExtra("index", 0);
		PendingIntent showStartIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification notification = new NotificationCompat.Builder(context)
				.setOngoing(false)
				.setAutoCancel(true)
				.setTicker("开始下载...")
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setLargeIcon(
						BitmapFactory.decodeResource(context.getResources(),
								R.drawable.icon))
				.setContentTitle("开始下载:" + item.getFileName())
				.setContentText("0%")
				.setContentIntent(showStartIntent)
				.build();
		notification.defaults = Notification.DEFAULT_LIGHTS;

		notificationManager.notify("app".hashCode(),
				notification);
	}

	/**
	 * Computes overall percent as a byte-weighted average of all tasks. For example, with sizes
	 * 200 and 800 at 50% and 25%, asize is 100 + 200 = 300 of 1000, giving 30%.
	 */
	private void showProgressNotification(final AppDownloadItem item) {
		ArrayList<AppDownloadTask> all = getAllTasks();
		long asize = 0;
		long size = 0;
		// When a task has size 0 the weighting cannot be used. Instead the total becomes task
		// count × 100 and only that task's percent counts; for example, 2 tasks with the zero-size
		// one at 40% give 40/200, which is 20%.
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).info.size == 0) {
				size = all.size() * 100;
				asize = all.get(i).percent;
				break;
			}
			size += all.get(i).info.size;
			asize += (all.get(i).info.size * all.get(i).percent) / 100;
		}
		// With no tasks this is 0/0 in float arithmetic, and the resulting NaN casts to 0.
		int percent = (int) (asize * 100.0f / size);

		int downloadCount = getRunningCount();
		Logger.d(TAG, "sendProgressNotify downloadCount = "
				+ downloadCount);
		String info;
		if (downloadCount > 1) {
			info = "正在下载 " + downloadCount + "个应用";
		}else {
			info = "正在下载 " + item.getFileName();
		}
		Intent intent;
		if (Application.isForeground(context)){
			intent = new Intent("");
		}else {
			intent = new Intent(item.statusBarClass);
		}
		intent.putExtra("index", 0);
		PendingIntent progressIntent = PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The builder is created once and reused. Its content intent is refreshed on every
		// call.
		if (progressBuilder == null){
			progressBuilder = new NotificationCompat.Builder(context)
					.setOngoing(false)
					.setAutoCancel(false)
					.setTicker("正在下载...")
					.setSmallIcon(android.R.drawable.stat_sys_download)
					.setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(),
									R.drawable.icon)).setContentIntent(progressIntent);
		}
		
		progressBuilder.setContentIntent(progressIntent);
		progressBuilder.setProgress(100, percent, false);
		progressBuilder.setContentText(percent + "%");
		progressBuilder.setContentTitle(info);
		notification = progressBuilder.build();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notificationManager.notify("app".hashCode(), notification);
	}

	/**
	 * Appears only once no task is below 100%. It also empties the task map, so finished tasks are
	 * forgotten only at that point.
	 */
	private void showFinishNotification(final AppDownloadItem item) {
		int downloadCount = getRunningCount();
		if (downloadCount == 0) {
			Intent intent = new Intent(item.statusBarClass);
			intent.putExtra("index", 0);
			PendingIntent downloadedIntent = PendingIntent.getActivity(
					context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Notification notification = new NotificationCompat.Builder(context)
					.setOngoing(false)
					.setAutoCancel(true)
					.setTicker("下载成功")
					.setSmallIcon(R.drawable.stat_sys_download_anim0)
					.setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(),
									R.drawable.icon))
					.setContentTitle("下载成功 " + item.getFileName())
					.setContentText("点击查看")
					.setContentIntent(downloadedIntent)
					.build();
			notification.defaults = Notification.DEFAULT_LIGHTS;
			notificationManager.notify("app".hashCode(),
					notification);
			downloads.clear();
		}
	}

	public void setListener(AppDownloadListener listener) {
		this.listener = listener;
	}

	public void clearListener() {
		this.listener = null;
	}

	/**
	 * Duplicates, judged by equals, are ignored, so a listener is notified at most once per event.
	 */
	public void addListener(AppDownloadListener listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public void removeListener(AppDownloadListener listener) {
		if (this.listeners.contains(listener)) {
			this.listeners.remove(listener);
		}
	}

	/**
	 * Message code for handler messages whose obj holds toast text.
	 */
	private static final int HANDLER_SHOW_TOAST_MESSAGE = 16;
	private NotificationManager notificationManager;
	DownloadHandler handler = new DownloadHandler(this);
}
