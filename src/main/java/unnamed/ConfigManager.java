/*
 * Holds the SDK's notice and sync settings in one process-wide instance and loads them from
 * preferences, with fallbacks, in reloadConfig. startSyncConfig decides whether to ask the server
 * for fresh config or to reuse the stored strategy list and HQ file. The server reply callbacks
 * call back into reloadConfig, downloadHqWifi and downloadBusinessStrategy. Each download manager
 * field works as a single slot: a batch starts only while the field is null, and its listener
 * clears it in onAllDone, so at most one HQ batch and one strategy batch run at a time.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qihoo.freewifi.nb.shanghu.utils.BusinessInfoDBHelper;
import com.qihoo.freewifi.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ConfigManager {

	private static final String TAG = ClassNames.getFreeWifiSDKName();
	/**
	 * Set only by init. Until then getContext returns null, and syncBusinessConfig and startSync
	 * do nothing.
	 */
	public static ConfigManager instance;
	/**
	 * When true, startSyncConfig uses a 30-second window instead of the window of six hours or
	 * more.
	 */
	public static boolean fastSync = false;

	public static boolean enabled = false;
	public static String channel = "";
	public static String OFF_VALUE = "0";
	public static String ON_VALUE = "1";

	private final BusinessConfigSyncer configRequester;
	private final Context appContext;

	public ArrayList<String> wifiBlacklist = new ArrayList<String>();
	public ArrayList<String> hourRanges = new ArrayList<String>();
	public ArrayList<String> dayRanges = new ArrayList<String>();

	public String downloadPath = "";
	public String downloadUrl = "";
	public String md5 = "";
	public String noticeMessage = "";

	public int blackNoticeCount = -1;
	public int minSignal = -1;
	public int interval = -1;
	public int stayTime = -1;
	public int nextGetInterval = -1;
	public int noticeSwitch = -1;
	public int waitConfirm = -1;
	public int noticeStyle = -1;
	public int soundSwitch = -1;
	public int checkDesktop = -1;
	public int connectCount = 0;
	public int maxTimes = 0;

	/**
	 * Null means idle. ConfigDownloadListener and StrategyDownloadListener set these back to null
	 * after their batch ends.
	 */
	BackgroundDownloadManager configDownloader = null;
	BackgroundDownloadManager strategyDownloader = null;

	/**
	 * Each construction overwrites the static channel and loads every setting from preferences
	 * before the object is used.
	 */
	public ConfigManager(Context context, String channelCode) {
		appContext = context;
		configRequester = new BusinessConfigSyncer();
		ConfigManager.channel = channelCode;
		reloadConfig();
	}

	public static Context getContext() {
		return instance != null ? instance.appContext : null;
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	/**
	 * Later calls return the existing instance and ignore their arguments, so the first context
	 * and channel stay in effect.
	 */
	public static ConfigManager init(Context context, String channelCode) {
		if (instance == null) {
			instance = new ConfigManager(context, channelCode);
		}
		return instance;
	}

	public static String getDownloadPath(String downloadPath,
										 String downloadUrl) {
		// Builds "<external storage><downloadPath>/<name StreamCopier takes from the URL>" and
		// creates the folder if it is missing. downloadPath is appended directly, so it needs a
		// leading separator.
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + downloadPath;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path + "/" + StreamCopier.getFileNameFromUrl(downloadUrl);
	}

	private static boolean isInsideExternalStorage(String relativePath) {
		try {
			// Canonical paths resolve ".." and links. "/../other" ends outside the base and gives
			// false, while "" resolves to the base itself and gives true.
			File base = Environment.getExternalStorageDirectory().getCanonicalFile();
			File target = new File(base.getAbsolutePath() + relativePath).getCanonicalFile();
			String basePath = base.getPath();
			String targetPath = target.getPath();
			// The appended separator stops a sibling such as "<base>1" from passing a plain prefix
			// test.
			return targetPath.equals(basePath)
					|| targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	public static void syncBusinessConfig() {
		Logger.e("", "dypop FreeWifiSDK syncBusinessConfig start");
		if (instance != null) {
			instance.configRequester.syncBusinessConfig(instance.appContext);
		}
	}

	public static void startSync(){
		if (instance != null) {
			instance.startSyncConfig(instance.appContext);
		}
	}

	public void reloadConfig() {
		downloadPath = PushPrefs.getString2(appContext, "d_download_path");
		downloadUrl = PushPrefs.getString2(appContext, "d_download_url");
		// A path that leaves external storage, or cannot be resolved, clears both path and URL.
		// Both downloadHqWifi and cleanupBloomFiles then skip their work.
		if (!isInsideExternalStorage(downloadPath)) {
			downloadPath = "";
			downloadUrl = "";
		}
		md5 = PushPrefs.getString2(appContext, "d_md5");
		String days = PushPrefs.getString2(appContext, "n_day");
		// The day list is replaced only when the stored JSON parses. An empty or malformed value
		// throws before clear() or skips the block, so the previous list stays.
		if (!TextUtils.isEmpty(days)) {
			try {
				JSONArray dayArray = new JSONArray(days);
				int len = dayArray.length();
				dayRanges.clear();
				for (int i = 0; i < len; ++i) {
					String range = dayArray.optString(i);
					if (DateUtils.isValidDate(range)) {
						dayRanges.add(range);
					}
				}
			} catch (JSONException e) {

			}
		}

		String hours = PushPrefs.getString2(appContext, "n_hour");
		if (TextUtils.isEmpty(hours)) {
			// With no stored hours, the whole day "0-24" is allowed.
			hours = "[\"0-24\"]";
		}
		try {
			JSONArray hourArray = new JSONArray(hours);
			int len = hourArray.length();
			hourRanges.clear();
			for (int i = 0; i < len; ++i) {
				String range = hourArray.optString(i);
				if (DateUtils.isValidTimeRange(range)) {
					hourRanges.add(range);
				}
			}
		} catch (JSONException e) {

		}

		noticeMessage = PrefsUtil.getString(appContext, "n_message", "");
		if (TextUtils.isEmpty(noticeMessage)) {
			noticeMessage = "发现免费WiFi\ufffd?%s";
		}
		// Every int setting treats a negative read as absent and uses a default instead.
		// nextGetInterval is in seconds: 6 * 60 * 60 = 21600.
		nextGetInterval = PushPrefs.getInt2(appContext, "n_next_get");
		if (nextGetInterval < 0) {
			nextGetInterval = 6 * 60 * 60;
		}
		noticeSwitch = PushPrefs.getInt2(appContext, "n_notice_switch");
		if (noticeSwitch < 0) {
			noticeSwitch = 1;
		}
		waitConfirm = PushPrefs.getInt2(appContext, "n_wait_confirm");
		if (waitConfirm < 0) {
			waitConfirm = 1;
		}
		interval = PushPrefs.getInt2(appContext, "n_interval");
		if (interval < 0) {
			interval = 60;
		}
		blackNoticeCount = PushPrefs.getInt2(appContext, "n_black_notice");
		if (blackNoticeCount < 0) {
			blackNoticeCount = 0;
		}
		minSignal = PushPrefs.getInt2(appContext, "n_min_signal");
		if (minSignal < 0) {
			minSignal = 60;
		}
		stayTime = PushPrefs.getInt2(appContext, "n_stay");
		if (stayTime < 0) {
			stayTime = 60;
		}
		noticeStyle = PushPrefs.getInt2(appContext, "n_style");
		if (noticeStyle < 0) {
			noticeStyle = 0;
		}
		soundSwitch = PushPrefs.getInt2(appContext, "n_sound");
		if (soundSwitch < 0) {
			soundSwitch = 0;
		}
		checkDesktop = PushPrefs.getInt2(appContext, "n_check_desktop");
		if (checkDesktop < 0) {
			checkDesktop = 1;
		}
		maxTimes = PushPrefs.getInt2(appContext, "n_max_times");
		if (maxTimes < 0) {
			maxTimes = 10000;
		}
	}

	/**
	 * FreeWifiSDK 向服务器同步配置
	 */
	public void startSyncConfig(final Context context) {
		Logger.e("", "dypop FreeWifiSDK startSyncConfig start");
		// The network check uses appContext, while the preferences and database reads below use
		// the context argument.
		if (!NetworkUtil.isNetworkConnected(appContext)) {
			Logger.d(TAG, "startSyncConfig there is no network connection");
			return;
		}
		// Example: nextGetInterval 3600 gives max(3600, 21600) = 21600 s, which is 21,600,000 ms.
		// A server value below six hours cannot shorten the wait.
		long duration = Math.max(getInstance().nextGetInterval, 6 * 60 * 60);
		duration *= 1000;

		if (ConfigManager.fastSync) {
			duration = 30000;
		}

		long curTime = System.currentTimeMillis();
		long lastBusinessSyncTime = PushPrefs.getLong2(context, "last_sync_business_conf_time");
		Logger.d(TAG, "call startSyncConfig curTime = " + curTime + " lastBusinessSyncTime = " + lastBusinessSyncTime + " duraion = " + duration);
		// Once the window has passed, a full server sync runs and its callbacks start the
		// downloads. Otherwise the stored strategy list and HQ file are downloaded again directly.
		if (curTime - lastBusinessSyncTime > duration) {
			syncBusinessConfig();
			if (instance != null)
				FriendPullManager.startAutoPull(instance.appContext);
		} else {
			final List<BusinessStrategyInfo> allBusinessInfos = BusinessInfoDBHelper.getInstance(context).getAll();
			downloadBusinessStrategy(allBusinessInfos);
			downloadHqWifi();
		}
	}

	public void downloadHqWifi() {
		// Both download paths need Wi-Fi and mounted external storage. Without them the call
		// returns, and the next startSyncConfig tries again.
		if (!NetworkUtil.isWifiConnected(getContext())) {
			Logger.e(TAG, "downloadHQWifi there is no wifi connection");
			return;
		}

		if (!StorageUtils.isSdcardMounted()) {
			Logger.e(TAG, "downloadHQWifi sdcard is not mounted");
			return;
		}

		// A non-null configDownloader means a batch is still running, so the call is skipped. The
		// md5 is handed to the builder through setPath.
		if (!TextUtils.isEmpty(downloadUrl) && null == configDownloader) {
			BackgroundDownloadTask task = new DownloadTaskBuilder(downloadUrl,
					ConfigManager.getDownloadPath(downloadPath, downloadUrl)).setPath(md5).build();
			configDownloader = new BackgroundDownloadManager(getContext());
			configDownloader.setStrategy(ThreadMode.SIMPLE);
			configDownloader.addTask(task);
			configDownloader.addListener(new ConfigDownloadListener(this));
			configDownloader.start();
		}
	}

	void cleanupOld(boolean failure) {
		// Only a fully successful HQ batch starts ConfigFileSyncTask on a new thread; a failed
		// batch starts nothing.
		if (!failure) {
			Thread idxThread = new Thread(new ConfigFileSyncTask(this));
			idxThread.start();
		}
	}

	public void downloadBusinessStrategy(final List<BusinessStrategyInfo> allBusinessInfos) {
		if (allBusinessInfos == null || allBusinessInfos.isEmpty())
			return;

		if (!NetworkUtil.isWifiConnected(getContext())) {
			Logger.e(TAG, "downloadBusinessStrategy there is no wifi connection");
			return;
		}
		if (!StorageUtils.isSdcardMounted()) {
			Logger.e(TAG, "downloadBusinessStrategy sdcard is not mounted");
			return;
		}
		// Each info adds up to two tasks, its business file and its SDK file, both keyed to the
		// same info in taskList. StrategyDownloadListener later tells them apart by save path.
		if (null == strategyDownloader) {
			final SparseArray<BusinessStrategyInfo> taskList = new SparseArray<BusinessStrategyInfo>();
			strategyDownloader = new BackgroundDownloadManager(getContext());
			for (final BusinessStrategyInfo info : allBusinessInfos) {
				if (!TextUtils.isEmpty(info.downloadUrl)) {
					BackgroundDownloadTask task = new DownloadTaskBuilder(info.downloadUrl,
							info.buildBusinessPath()).setPath(info.md5).setResume(false).build();
					taskList.put(task.getTaskId(), info);
					strategyDownloader.addTask(task);
				}
				if (!TextUtils.isEmpty(info.sdkDownloadUrl)) {
					BackgroundDownloadTask task = new DownloadTaskBuilder(info.sdkDownloadUrl,
							info.buildSdkPath()).setPath(info.sdkMd5).setResume(false).build();
					taskList.put(task.getTaskId(), info);
					strategyDownloader.addTask(task);
				}
			}
			strategyDownloader.addListener(new StrategyDownloadListener(this, taskList));
			strategyDownloader.start();
		}
	}

	final void cleanupAsync(boolean failure) {
		// The failure flag becomes CacheCleanupTask's keepFiles, so files are deleted only after a
		// batch in which every task succeeded.
		Thread cleanupThread = new Thread(new CacheCleanupTask(this, failure));
		cleanupThread.start();
	}

}
