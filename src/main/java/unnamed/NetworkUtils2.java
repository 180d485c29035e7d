package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2
{
	/**
	 * Taken from the application context, so the static field holds no activity.
	 */
	private static ConnectivityManager connectivityManager = null;

	private static ConnectivityManager getConnectivityManager(final Context context)
	{
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
		return connectivityManager;
	}

	/**
	 * With no active network, falls back to the info for type 0 (TYPE_MOBILE). It may still return
	 * null.
	 */
	public static NetworkInfo getActiveNetwork(final Context context)
	{
		connectivityManager = getConnectivityManager(context);
		NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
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
		// Type 1 is ConnectivityManager.TYPE_WIFI.
		if (info != null && info.getType() == 1)
			isWifi = true;
		return isWifi;
	}
}
