package com.qihoo.freewifi;

import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.account.WalletAccountProvider;
import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.Util;

import unnamed.ConnectManager;
import unnamed.AppCrashHandler;
import unnamed.InstalledAppCache;
import unnamed.RegistrationManager;
import unnamed.RequestQueue;
import unnamed.WifiServiceClient;

/**
 * The app's process-wide object. The instance is set in the constructor, before any static
 * initialiser can ask for it.
 */
public class Application extends android.app.Application {

	private static Application instance;

	private boolean initialized;

	private RequestQueue requestQueue;

	public Application() {
		instance = this;
	}

	public static Application getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Context a() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}

	/**
	 * Sets up crash capture, the Wi-Fi service connection and the installed-app cache. Runs once; later
	 * calls do nothing.
	 */
	public synchronized void init() {
		if (initialized) {
			return;
		}
		AppCrashHandler.getInstance().init(this);
		WifiServiceClient.init(this);
		startService(new Intent(this, WifiService.class));
		WifiServiceClient.bindService(this);
		RegistrationManager.init(this, new WalletAccountProvider());
		ConnectManager.getInstance().connect();
		InstalledAppCache.init(this);
		initialized = true;
	}

	public static boolean isInitialized(Context context) {
		return instance != null && instance.initialized;
	}

	/** Nothing in the app marks a sign-in as running, so none is ever in progress. */
	public static boolean isLogining(Context context) {
		return false;
	}

	/** True while one of the app's screens is shown. */
	public static boolean isForeground(Context context) {
		return Util.isOpenUI();
	}

	public synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = new RequestQueue();
		}
		return requestQueue;
	}
}
