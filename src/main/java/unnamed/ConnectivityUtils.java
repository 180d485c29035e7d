/*
 * Reports network state using ConnectivityManager and TelephonyManager. getNetworkType is the main
 * entry. It returns 0 for a null context, 99 when no interface is connected and 1 on connected
 * Wi-Fi; otherwise it returns 2, 3 or 4 by mobile network type, or 0 when the type is unlisted.
 * getActiveNetwork and isWifi share a cached ConnectivityManager, while isNetworkAvailable and
 * isWifiConnected look the service up on each call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class ConnectivityUtils
{
	/**
	 * Taken from the application context on first use and then reused by every later
	 * getActiveNetwork call.
	 */
	private static ConnectivityManager connectivityManager = null;

	private static ConnectivityManager getConnectivityManager(final Context context)
	{
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
		return connectivityManager;
	}

	public static NetworkInfo getActiveNetwork(final Context context)
	{
		connectivityManager = getConnectivityManager(context);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		// getNetworkInfo(0) asks for TYPE_MOBILE; it is used only when there is no active network,
		// so isWifi then reports false.
		NetworkInfo tempNetwork = connectivityManager.getNetworkInfo(0);
		if (activeNetwork == null)
		{
			if (tempNetwork != null)
				activeNetwork = tempNetwork;
			else
				activeNetwork = null;
		}
		return activeNetwork;
	}

	public static boolean isWifi(final Context context)
	{
		boolean isWifi = false;
		final NetworkInfo info = getActiveNetwork(context);
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
			isWifi = true;
		return isWifi;
	}

	/**
	 * 检测当前是否有可用的网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any connected interface counts, whatever its type.
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager
					.getAllNetworkInfo();
			if (networkInfos != null) {
				for (NetworkInfo networkInfo : networkInfos) {
					if (networkInfo.isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断WIFI是否已连接
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);

		NetworkInfo mWiFiNetworkInfo = null;
		try {
			mWiFiNetworkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		} catch (Exception e) {
			// An exception is treated like missing Wi-Fi info, so the method reports false instead
			// of throwing.
			mWiFiNetworkInfo = null;
		}
		if (mWiFiNetworkInfo != null) {
			return mWiFiNetworkInfo.isConnected();
		}
		return false;
	}
	/**
	 * 获取当前网络类型
	 */

	public static byte getNetworkType(Context context) {
		if (context == null)
			return 0;
		if (!isNetworkAvailable(context))
			return 99;
		// Wi-Fi is checked before the telephony type, so a device with both Wi-Fi and mobile
		// connected reports 1.
		if (isWifiConnected(context))
			return 1;
		byte netType = 0;
		TelephonyManager manager = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		if (manager != null) {
			// For example, NETWORK_TYPE_HSPAP gives 3 and LTE gives 4; any type not listed falls
			// to 0, the same value as a null context.
			switch (manager.getNetworkType()) {

			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				netType = 2;
				break;

			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				netType = 3;
				break;

			case TelephonyManager.NETWORK_TYPE_LTE:
				netType = 4;
				break;

			default:
				netType = 0;
				break;
			}
		}

		return netType;

	}
}
