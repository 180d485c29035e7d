/*
 * Static Android helpers with no shared state between them. They cover patching a PopupWindow's
 * scroll listener by reflection on old platforms, resolving an intent to a component in a given
 * package, and rendering an Intent as readable text. Others read the device's IP and MAC address,
 * and check installed packages, running processes, the foreground state and the current process
 * name. The rest wake the screen, play the notification sound, test the platform level and read
 * the package name from an archive file. Most methods use the Context passed in.
 */
package com.qihoo.freewifi.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.qihoo.freewifi.Application;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import unnamed.PopupScrollListener;
import unnamed.PlayerReleaseListener;
import unnamed.AsyncTaskHelper;

public class AndroidUtil extends AsyncTaskHelper{
	/**
	 * Acts only below API 14. It swaps the popup's private scroll listener for a
	 * PopupScrollListener built from the mAnchor field, the popup and the original listener. Any
	 * reflection failure is printed, and the popup is left unchanged.
	 */
	public static void fixPopupWindow(PopupWindow popupWindow){
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// wrap the popup's scroll listener so it can access the anchor field
			try {
				Field mAnchor = PopupWindow.class
						.getDeclaredField("mAnchor");
				mAnchor.setAccessible(true);

				Field mOnScrollChangedListener = PopupWindow.class
						.getDeclaredField("mOnScrollChangedListener");
				mOnScrollChangedListener.setAccessible(true);
				// The original listener is read before it is replaced, so the wrapper is given the
				// listener it wraps.
				ViewTreeObserver.OnScrollChangedListener originalListener =
						(ViewTreeObserver.OnScrollChangedListener) mOnScrollChangedListener.get(popupWindow);
				PopupScrollListener listener = new PopupScrollListener(
						mAnchor, popupWindow, originalListener);
				mOnScrollChangedListener.set(popupWindow, listener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Walks the matching activities from last to first and returns on the first hit. When pkgName
	 * is this app's own package, the last entry matches whatever its package or export flag.
	 * Otherwise an entry must be exported and belong to pkgName. The result always pairs pkgName
	 * with the entry's class name, and null means no match. pkgName must be non-null once other
	 * packages' entries are checked.
	 */
	public static ComponentName getComponentNameActivity(Context context, String pkgName, Intent intent){
		List<ResolveInfo> list = null;
		try {
			final PackageManager pm = context.getPackageManager();
			list = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
			if(list != null){
				boolean inThisApp = context.getPackageName().equals(pkgName);
				for (int i = list.size() - 1; i >= 0; i--) {
					if (inThisApp
							|| (list.get(i).activityInfo.exported
							&& pkgName.equals(list.get(i).activityInfo.packageName))) {
						return new ComponentName(pkgName, list.get(i).activityInfo.name);
					}
				}
			}
		} finally{
			// Runs after the ComponentName has been built from the entry's strings, so clearing
			// the list does not affect the returned value.
			if(list != null){
				list.clear();
			}
		}
		return null;
	}

	/**
	 * Same search as getComponentNameActivity, applied to services and their serviceInfo.
	 */
	public static ComponentName getComponentNameService(Context context, String pkgName, Intent intent){
		List<ResolveInfo> list = null;
		try {
			final PackageManager pm = context.getPackageManager();
			list = pm.queryIntentServices(intent, PackageManager.GET_INTENT_FILTERS);
			if(list != null){
				boolean inThisApp = context.getPackageName().equals(pkgName);
				for (int i = list.size() - 1; i >= 0; i--) {
					if (inThisApp
							|| (list.get(i).serviceInfo.exported
							&& pkgName.equals(list.get(i).serviceInfo.packageName))) {
						return new ComponentName(pkgName, list.get(i).serviceInfo.name);
					}
				}
			}
		} finally{
			if(list != null){
				list.clear();
			}
		}
		return null;
	}

	/**
	 * Returns null for a null intent. Otherwise builds one line such as "Intent { act = X, cat =
	 * [a, b] dat = ... }". Each part that is present is appended, mostly with a trailing comma.
	 * Extras are shown as key = value, one level of nested Bundle is expanded, and byte arrays are
	 * decoded with the default charset.
	 */
	public static String toString(Intent intent) {
		if(intent != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("Intent { ");

			String action = intent.getAction();
			if (action != null) {
				sb.append("act = ").append(action).append(",");
			}
			Set<String> catSet = intent.getCategories();
			if (catSet != null) {
				sb.append(" cat = ");
				sb.append('[');
				boolean first = true;
				for(String cat : catSet) {
					if(!first) {
						sb.append(", ");
					}
					sb.append(cat);
					first = false;
				}
				sb.append(']');
			}
			Uri data = intent.getData();
			if (data != null) {
				sb.append(" dat = ").append(data).append(",");
			}
			String type = intent.getType();
			if (type != null) {
				sb.append(" typ = ").append(type).append(",");
			}
			int flags = intent.getFlags();
			if (flags != 0) {
				sb.append(" flg = ").append("0x").append(Integer.toHexString(flags)).append(",");
			}
			String pkg = intent.getPackage();
			if (pkg != null) {
				sb.append(" pkg = ").append(pkg).append(",");
			}
			ComponentName component = intent.getComponent();
			if (component != null) {
				sb.append(" cmp = ").append(component.flattenToShortString()).append(",");
			}
			Rect bound = intent.getSourceBounds();
			if (bound != null) {
				sb.append(" bnds = ").append(bound.toShortString()).append(",");
			}
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				sb.append(" extras = ");
				sb.append('[');
				try {
					// eSize is the last index. With three keys, eIdx becomes 1, 2 and 3 after each
					// key, so commas follow only the first two keys.
					int eSize = bundle.size() - 1, eIdx = 0;
					for (String eKey : bundle.keySet()) {
						sb.append(eKey).append(" = ");
						Object eVal = bundle.get(eKey);
						if (null != eVal && (eVal instanceof Bundle)) {
							sb.append(" [extras2 = ");
							sb.append('[');
							Bundle extras2 = (Bundle) eVal;
							int eSize2 = extras2.size() - 1, eIdx2 = 0;
							for (String eKey2 : extras2.keySet()) {
								Object eVal2 = extras2.get(eKey2);
								if (eVal2 instanceof byte[]) {
									eVal2 = new String((byte[]) eVal2);
								}
								sb.append(eKey2).append(" = ").append(eVal2);
								eIdx2++;
								if (eIdx2 <= eSize2) {
									sb.append(", ");
								}
							}
							sb.append("] ]");
						} else {
							if (eVal instanceof byte[]) {
								eVal = new String((byte[]) eVal);
							}
							sb.append(eVal);
						}
						eIdx++;
						if (eIdx <= eSize) {
							sb.append(", ");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The closing bracket is appended even when reading the extras threw partway.
				sb.append(']');
			}
			sb.append(" }");
			return sb.toString();
		} else {
			return null;
		}
	}

	public static String getLocalIpAddress(Context context) {
		String ip = null;
		WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		if (wifiManager.isWifiEnabled()) {
			if (info != null) {
				int i_ip = info.getIpAddress();
				if (i_ip != 0) {
					ip = Formatter.formatIpAddress(i_ip);
				}
			}
		} else {
			try {
				Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
				while (en.hasMoreElements()) {
					NetworkInterface networkInterface = en.nextElement();
					Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
					while (enumIpAddr.hasMoreElements()) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						String tipString = inetAddress.getHostAddress();
						if (!inetAddress.isLoopbackAddress() && !TextUtils.isEmpty(tipString) && !tipString.contains(":")) {
							return tipString;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ip;
	}

	/**
	 * Returns the address the platform reports for the Wi-Fi connection, or null when there is no
	 * connection info.
	 */
	public static String getLocalMacAddress(Context context) {
		String mac = null;
		WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if(wifiInfo != null){
			mac = wifiInfo.getMacAddress();
		}
		return mac;
	}

	/**
	 * Returns -1 if the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context context){
		int version = -1;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static boolean isAppInstalled(Context context, String appPackageName){
		try {
			// The NameNotFoundException thrown for an unknown package falls through to return
			// false.
			return context.getPackageManager().getPackageInfo(appPackageName, 0) !=  null;
		} catch (PackageManager.NameNotFoundException e) {}
		return false;
	}

	/**
	 * Matches either a process named exactly appPackageName or any process whose pkgList holds it.
	 * A null or empty name returns false.
	 */
	public static boolean isAppProcessRunning(Context context, String appPackageName) {
		if (appPackageName != null && appPackageName.length() > 0) {
			ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = actManager.getRunningAppProcesses();
			if (procList != null) {
				for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
					if (procInfo != null) {
						if (appPackageName.equals(procInfo.processName)) {
							return true;
						}

						if (procInfo.pkgList != null) {
							for (int i = procInfo.pkgList.length - 1; i >= 0; --i) {
								if (appPackageName.equals(procInfo.pkgList[i])) {
									return true;
								}
							}
						}
					}
				}
			}
		}

		return false;
	}

	public static boolean isAppOnForeground(Context context) {
		String appPackageName = context.getPackageName();
		return isAppOnForeground(context, appPackageName);
	}

	public static boolean isAppOnForeground(Context context, String appPackageName){
		if (appPackageName != null) {
			ActivityManager actManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> procList = actManager.getRunningAppProcesses();
			if (procList != null) {
				for (ActivityManager.RunningAppProcessInfo app : procList) {
					// The process name must equal the package name exactly, so a secondary process
					// such as "pkg:remote" never counts as foreground.
					if (app.processName.equals(appPackageName) && app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Finds the running-process entry with this process's pid. Returns null if the list is null or
	 * has no such entry.
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
		if (runningAppProcesses != null) {
			int count = runningAppProcesses.size();
			for (int i = 0; i < count; i++) {
				ActivityManager.RunningAppProcessInfo appProcess = runningAppProcesses.get(i);
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return null;
	}

	/**
	 * Acts only when the screen is off. ACQUIRE_CAUSES_WAKEUP turns the screen on, and
	 * acquire(timeMs) releases the lock after timeMs. ON_AFTER_RELEASE keeps the screen lit a
	 * little after that.
	 */
	public static void turnScreenOn(Context context, long timeMs) {
		try {
			PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if(!pManager.isScreenOn()){
				PowerManager.WakeLock wakeLock = pManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "ScreenOn");
				wakeLock.acquire(timeMs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void playNotificationSound(Context context) {
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Plays nothing when the notification stream volume is 0. MediaPlayer.create returns null
		// when the ringtone URI cannot be prepared, and that case is skipped.
		if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
			Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
			MediaPlayer mediaPlayer = MediaPlayer.create(context, uri);
			if (mediaPlayer == null) {
				return;
			}
			mediaPlayer.setLooping(false);
			mediaPlayer.setOnCompletionListener(new PlayerReleaseListener());
			mediaPlayer.start();
		}
	}

	public static boolean isUpper50() {
		// True from API 21 (Lollipop) upward.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Parses an archive file at the given path without installing it. Returns null for an empty
	 * path or a file the package manager cannot read.
	 */
	public static String getPackageName(String path){
		String pkgName = null;
		if(!TextUtils.isEmpty(path)){
			PackageManager pm = Application.a().getPackageManager();
			PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if(pkgInfo != null && pkgInfo.applicationInfo != null){
				pkgName = pkgInfo.applicationInfo.packageName;
			}
		}
		return pkgName;
	}
}
