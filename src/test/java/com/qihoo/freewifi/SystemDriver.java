package com.qihoo.freewifi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's side beside Wi-Fi, which Robolectric doesn't play by itself: the mobile network
 * coming up, the storage mounted and the services the app starts being created.
 */
public class SystemDriver {

	/** The mobile network connects: it becomes the active network and the system announces it. */
	public static void mobileUp() {
		Context context = RuntimeEnvironment.getApplication();
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		connectivity.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
		context.sendBroadcast(connectivity);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * The memory card is mounted, and the data partition is where the app's data folder is (the
	 * host has no /data, whose free space would read 0).
	 */
	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA",
				new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir).getParentFile());
	}

	/**
	 * Creates and starts the service of the given type the app last asked for, as the system
	 * would; null when the app started none.
	 */
	public static <T extends Service> T startedService(Class<T> type) {
		Intent found = null;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
				found = intent;
			}
		}
		if (found == null) {
			return null;
		}
		T service = Robolectric.buildService(type, found).create().startCommand(0, 1).get();
		ShadowLooper.idleMainLooper();
		return service;
	}

	/**
	 * The package installer installs the app of that package with a launcher screen (after the
	 * user confirms it) and the system announces the package added.
	 */
	public static void installPackage(String packageName) {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(context.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
		ShadowLooper.idleMainLooper();
	}

	/** The apps kept on the memory card become available: the system announces them all in one broadcast. */
	public static void externalAppsAvailable(String... packageNames) {
		Context context = RuntimeEnvironment.getApplication();
		for (String packageName : packageNames) {
			PackageInfo info = new PackageInfo();
			info.packageName = packageName;
			shadowOf(context.getPackageManager()).installPackage(info);
		}
		Intent intent = new Intent(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		intent.putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, packageNames);
		context.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}
}
