/*
 * Builds a stats report request from a list of AdApp records. buildStatsBody writes one JSON entry
 * per app and adds the same device and network fields the ad request uses. wrapRequest
 * Base64-encodes the body into the extra field of an AdRequest. fetchStats returns null when there
 * are no apps, and otherwise returns the wrapped request.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApullStatsRequest
{
	/**
	 * Independent of the ad request counter; ids here also start at 1.
	 */
	private static int requestSeq = 0;
	private static final boolean DEBUG = LogUtils.enabled;

	public static AdRequest fetchStats(final Context context, final List<AdApp> apps, final String dotType)
	{
		final JSONObject body = buildStatsBody(context, apps, dotType);
		AdRequest request = null;
		if (body != null)
		{
			if (ApullStatsRequest.DEBUG)
			{
				LogUtils.logLong("ApullStatsRequest", "body:", body.toString());
			}
			request = wrapRequest(body);
		}
		return request;
	}

	private static AdRequest wrapRequest(final JSONObject body)
	{
		final AdRequestBuilder request = AdRequest.newBuilder();
		request.setReqId(++ApullStatsRequest.requestSeq);
		request.setMid(RequestConstants.MID);
		request.setUniqueId(RequestConstants.UNIQUE_ID);
		request.setShareInfo(RequestConstants.SHARE_INFO);
		request.setCount(0);
		request.setToken(RequestConstants.TOKEN);
		request.setImei(RequestConstants.IMEI);
		request.setUv(1);
		request.setModel(RequestConstants.MODEL);
		// Unlike the ad request, the encoded JSON goes into the extra field rather than the
		// payload.
		request.setExtra(BytesValue.copyFrom(String.valueOf(Base64.encodeToString(body.toString().getBytes(), 2))));
		return request.build();
	}

	private static JSONObject buildStatsBody(final Context context, final List<AdApp> apps, final String dotType)
	{
		JSONObject body = null;
		// A null or empty list leaves body null, which fetchStats passes on as a null request.
		if (apps != null && apps.size() != 0)
		{
			final JSONArray appList = new JSONArray();
			for (final AdApp app : apps)
			{
				final JSONObject appJson = new JSONObject();
				JsonUtils.putInt(appJson, "page_id", app.pageId);
				JsonUtils.putInt(appJson, "type", app.styleType);
				// location_x carries seqId and location_y carries styleSeq.
				JsonUtils.putInt(appJson, "location_x", app.seqId);
				JsonUtils.putInt(appJson, "location_y", app.styleSeq);
				JsonUtils.putString(appJson, "unique_id", app.uniqueId);
				JsonUtils.putString(appJson, "pkgName", app.pkgName);
				JsonUtils.putString(appJson, "version", app.version);
				JsonUtils.putString(appJson, "label", app.appName);
				// Stamped separately for each entry while building, so entries in one report can
				// differ by a few milliseconds.
				JsonUtils.putLong(appJson, "ts", System.currentTimeMillis());
				JsonUtils.putInt(appJson, "form_type", app.formType);
				JsonUtils.putInt(appJson, "r_id", app.resourceId);
				JsonUtils.putInt(appJson, "i_type", app.itemType);
				JsonUtils.addJsonObject(appList, appJson);
			}
			body = new JSONObject();
			JsonUtils.putString(body, "channel", "YOUR_CHANNEL_ID");
			JsonUtils.putString(body, "maker", "");
			JsonUtils.putString(body, "model", String.valueOf(Base64.encodeToString(Build.MODEL.getBytes(), 2)));
			JsonUtils.putString(body, "os", "android");
			JsonUtils.putString(body, "osv", Build.VERSION.RELEASE);
			JsonUtils.putString(body, "carrier", "4");
			final byte networkType = ConnectivityUtils.getNetworkType(context);
			// Same mapping as the ad request: Wi-Fi 1 becomes "4", LTE 4 becomes "3", and unknown
			// or offline values become "5".
			JsonUtils.putString(body, "net", networkType == 2 ? "1" : (networkType == 3 ? "2" : (networkType == 4 ? "3" : (networkType == 1 ? "4"
					: "5"))));
			JsonUtils.putString(body, "plugin_ver", RequestConstants.PLUGIN_VER);
			// Only the first app's requestId is sent, so one report carries a single uid for all
			// of its apps.
			JsonUtils.putString(body, "uid", apps.get(0).requestId);
			JsonUtils.putString(body, "dot_type", dotType);
			JsonUtils.putJsonArray(body, "app_list", appList);
		}
		return body;
	}
}
