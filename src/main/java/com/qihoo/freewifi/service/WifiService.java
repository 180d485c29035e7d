package com.qihoo.freewifi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;

import com.global.sdk.report.network.SurvivalService;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.io.Serializable;
import java.util.List;

import unnamed.ConfigManager;
import unnamed.CrashReporter;
import unnamed.DebugFlag;
import unnamed.FloatWindow;
import unnamed.IWifiService;
import unnamed.NotificationHelper;
import unnamed.OneKeyPopManager;
import unnamed.PrefsUtil;
import unnamed.PushClient;
import unnamed.PushOptions;
import unnamed.TraceUploader;
import unnamed.UpdateInfo;
import unnamed.UpdateManager;
import unnamed.WifiCheckTask;
import unnamed.WifiCleanupTask;
import unnamed.WifiConnectManager;
import unnamed.WifiConnectTask;
import unnamed.WifiController;
import unnamed.WifiMessageListener;
import unnamed.WifiRefreshTask;
import unnamed.WifiServiceBinder;
import unnamed.WifiServiceHandler;
import unnamed.WifiServiceListener;
import unnamed.WifiServiceReceiver;
import unnamed.WifiState;
import unnamed.WifiUpdateTask;

/**
 * The background Wi-Fi service. It hosts the {@link WifiController} (scan list, connect machinery,
 * net check) that the screens reach through the bound {@link WifiServiceBinder}, drives the
 * periodic scan tick (handler message 360, paused while the screen is off), keeps the push client
 * connected, fans the controller's events out to the one-key popups and the notification bar and
 * shows the floating bubble while its switch is on.
 */
public class WifiService extends Service {

	private static final String TAG = "WifiService";

	/** Handler message of the periodic scan tick. */
	private static final int MSG_SCAN_TICK = 360;
	/** Time between two scan ticks while the screen is on. */
	private static final long SCAN_INTERVAL_MS = 5 * 60 * 1000L;
	/** Delay of the boot update check and the daemon start after the service is created. */
	private static final long STARTUP_DELAY_MS = 10 * 1000L;
	/** Keep-alive interval of the push session. */
	private static final int PUSH_KEEP_ALIVE_SECONDS = 300;

	/** Options the push client connects with; read by {@link WifiUpdateTask}. */
	public PushOptions pushOptions;

	private WifiController wifiController;
	private NotificationHelper notificationHelper;
	private WifiManagerHelper wifiManagerHelper;
	private WifiServiceHandler handler;
	private WifiServiceReceiver receiver;
	private WifiServiceListener serviceListener;
	private Callbacks callbacks;
	private StateObserver stateObserver;
	private PushClient pushClient;
	private WifiState state;
	private boolean systemApp;

	public static String getTag() {
		return TAG;
	}

	/**
	 * The Wi-Fi manager interface handed to bound clients.
	 */
	public static WifiController getWifiService(WifiService service) {
		return service.wifiController;
	}

	/**
	 * Resumes scanning and schedules the next scan tick; an earlier pending tick is dropped.
	 */
	public static void startScan(WifiService service) {
		service.handler.removeMessages(MSG_SCAN_TICK);
		service.wifiController.openSettings();
		service.handler.sendEmptyMessageDelayed(MSG_SCAN_TICK, SCAN_INTERVAL_MS);
	}

	/**
	 * Reruns the net check of the current network when one is connected.
	 */
	public static void checkNetwork(WifiService service) {
		if (service.wifiController.isConnected()) {
			WifiConnectManager.getInstance(service).refreshNetCheck();
		}
	}

	/**
	 * A network came up: the push session is reconnected if it was lost, and the crash logs and
	 * statistics events kept so far are uploaded.
	 */
	public static void onNetworkConnected(WifiService service, Context context) {
		Logger.d(TAG, "network connected");
		service.handler.post(new WifiCheckTask(service));
		new CrashReporter(context).uploadCrashLogs();
		TraceUploader.getInstance(context).uploadTrace();
	}

	/**
	 * Shows the floating bubble while its switch in Wi-Fi settings is on, hides it otherwise.
	 */
	public static void updateFloater(WifiService service) {
		if (PrefsUtil.getBoolean(service, "show_floater_switch", false)) {
			FloatWindow.getInstance(service).show();
		} else {
			FloatWindow.getInstance(service).hide();
		}
	}

	/**
	 * The scan tick: scans again and schedules the next tick.
	 */
	public static void onScanTimer(WifiService service) {
		startScan(service);
	}

	public static void setSystemApp(WifiService service, boolean systemApp) {
		service.systemApp = systemApp;
	}

	public static Handler getHandler(WifiService service) {
		return service.handler;
	}

	public static Callbacks getCallbacks(WifiService service) {
		return service.callbacks;
	}

	public static StateObserver getStateObserver(WifiService service) {
		return service.stateObserver;
	}

	public static PushClient getPushClient(WifiService service) {
		return service.pushClient;
	}

	/**
	 * Closes the push session and opens it again with the service's options.
	 */
	public static void reconnectPush(WifiService service) {
		if (service.pushClient != null) {
			service.pushClient.disconnect();
		}
		service.handler.post(new WifiUpdateTask(service));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new WifiServiceHandler(this);
		ConfigManager.init(this, DebugFlag.getChannel());
		notificationHelper = new NotificationHelper(this);
		wifiManagerHelper = new WifiManagerHelper(this);
		callbacks = new Callbacks(this);
		stateObserver = new StateObserver(this);
		wifiController = new WifiController(this);
		serviceListener = new WifiServiceListener(this);
		wifiController.registerCallback(serviceListener);
		wifiController.startScan();

		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		pushOptions = new PushOptions(getPackageName() + ":" + androidId, PUSH_KEEP_ALIVE_SECONDS);
		pushClient = new PushClient(new WifiMessageListener(this));

		registerReceivers();
		updateFloater(this);
		startService(new Intent(this, SurvivalService.class));
		startScan(this);
		handler.post(new WifiUpdateTask(this));
		handler.postDelayed(new WifiConnectTask(this), STARTUP_DELAY_MS);
		handler.postDelayed(new WifiCleanupTask(this), STARTUP_DELAY_MS);
	}

	/**
	 * One receiver for package installs (with the package data scheme) and for connectivity and
	 * screen changes, not open to other apps.
	 */
	private void registerReceivers() {
		receiver = new WifiServiceReceiver(this);
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addDataScheme("package");
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, packageFilter, RECEIVER_NOT_EXPORTED);
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, packageFilter);
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * A tap on the update notification starts the service with from=upgrade and the update's
	 * info in apkinfo: the new version is downloaded. Every start reruns the net check.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && "upgrade".equals(intent.getStringExtra("from"))) {
			Serializable info = intent.getSerializableExtra("apkinfo");
			if (info instanceof UpdateInfo) {
				UpdateManager.getInstance().setContext(this).startDownloadWithProgress((UpdateInfo) info);
			}
		}
		handler.post(new WifiRefreshTask(this));
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new WifiServiceBinder(this, new WifiServiceListener(this));
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		handler.removeCallbacksAndMessages(null);
		wifiController.unregisterCallback(serviceListener);
		wifiController.unregister();
		if (pushClient != null) {
			pushClient.disconnect();
		}
		super.onDestroy();
	}

	public WifiController getWifiController() {
		return wifiController;
	}

	/**
	 * The scan list side of the controller (stop, saved SSIDs).
	 */
	public WifiController getScanManager() {
		return wifiController;
	}

	public NotificationHelper getNotificationHelper() {
		return notificationHelper;
	}

	public WifiManagerHelper getWifiManagerHelper() {
		return wifiManagerHelper;
	}

	/**
	 * Stores the latest connection state reported by the controller.
	 */
	public void setState(WifiState state) {
		this.state = state;
	}

	/**
	 * Fans the controller's events out to the one-key popups and the notification bar.
	 */
	public static class Callbacks {
		private final WifiService service;

		Callbacks(WifiService service) {
			this.service = service;
		}

		private OneKeyPopManager popManager() {
			return OneKeyPopManager.getInstance(service);
		}

		public void onWifiStateChanged(int state) {
			popManager().onWifiStateChanged(state);
		}

		public void onScanResultsAvailable() {
			popManager().onScanned();
			updateFloater(service);
		}

		public void onConnectFailed(AccessPoint accessPoint, NBFailReason reason) {
			popManager().onConnectFail(accessPoint, reason);
		}

		public void onStateChanged(WifiState state) {
			popManager().onWiFiConnStateChanged(state);
			service.notificationHelper.onStateChanged(state);
		}

		public void onScreenOn() {
			popManager().onScreenOn();
		}
	}

	/**
	 * Watches the connection state: when the network check passes (CHECKED), the push session is
	 * reconnected if it was lost.
	 */
	public static class StateObserver {
		private final WifiService service;
		private WifiState lastState;

		StateObserver(WifiService service) {
			this.service = service;
		}

		public void update(WifiState state) {
			if (state == WifiState.CHECKED && lastState != WifiState.CHECKED) {
				service.handler.post(new WifiCheckTask(service));
			}
			lastState = state;
		}
	}

	/**
	 * Direct access to the system Wi-Fi manager for what the controller does not offer.
	 */
	public static class WifiManagerHelper {
		private final WifiManager wifiManager;

		WifiManagerHelper(Context context) {
			wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		}

		/**
		 * Disables every saved network of the SSID and drops the connection if it is the current
		 * one.
		 */
		public void disconnectSsid(String ssid) throws RemoteException {
			if (wifiManager == null || ssid == null) {
				return;
			}
			String quoted = "\"" + ssid + "\"";
			List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
			if (configs != null) {
				for (WifiConfiguration config : configs) {
					if (quoted.equals(config.SSID) || ssid.equals(config.SSID)) {
						wifiManager.disableNetwork(config.networkId);
					}
				}
			}
			WifiInfo info = wifiManager.getConnectionInfo();
			if (info != null && (quoted.equals(info.getSSID()) || ssid.equals(info.getSSID()))) {
				wifiManager.disconnect();
			}
		}
	}
}
