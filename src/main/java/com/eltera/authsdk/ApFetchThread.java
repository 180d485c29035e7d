package com.eltera.authsdk;

import android.os.Handler;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ApFetchThread extends Thread {
	FetchCallback callback;

	private ArrayList apInfos;
	
	public ApFetchThread(ArrayList apInfos, FetchCallback callback) {
		this.apInfos = apInfos;
		this.callback = callback;
	}
	
	private static String buildMacJson(ArrayList apInfos) {
		String result = "";
		
		try {
			JSONArray macArray = new JSONArray();

			for (int i = 0, len = apInfos.size(); i < len; i ++) {
				ApInfo apInfo = (ApInfo) apInfos.get(i);
				macArray.put(apInfo.mac);
			}
			
			JSONObject macJson = new JSONObject();
			macJson.put("mac", macArray);
			
			result = macJson.toString();
		} catch (Exception e) {}
		
		return result;
	}
	
	private static ArrayList parseJwWifiResponse(String content, ArrayList apInfos) {
		ArrayList result = apInfos;
		
		if (content == null || "".equals(content)) {
			result = null;
		} else {
			try {
				JSONObject json = new JSONObject(content);
				
				if (json.getInt("code") == 0) {
					JSONArray array = json.getJSONArray("data");
					
					int arrayLen = array.length();
					int apInfoLen = apInfos.size();
					
					for (int i = 0; i < arrayLen; i ++) {
						String jwMac = (String) array.get(i);
						
						ApInfo apInfo;
						for (int j = 0; j < apInfoLen; j ++) {
							apInfo = (ApInfo) apInfos.get(j);
							if (jwMac.equalsIgnoreCase(apInfo.mac)) {
								apInfo.isJWWifi = true;
								break;
							}
						}
					}
				} else {
					result = null;
				}
			} catch (JSONException e) {
				result = null;
			}
		}
		
		return result;
	}

	@Override
	public final void run() {
		try {
			ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("action", "wifi_mac"));
			params.add(new BasicNameValuePair("params", buildMacJson(apInfos)));
			
			String result = AsyncRequest.requestString("POST", "http://ads.example/api", null, params);
			Trace.i("JWWifiPlugin:", "fetchThread result=" + result);
			
			ArrayList<ApInfo> retApList = parseJwWifiResponse(result, apInfos);
			
			new Handler(JWWifiPlugin.getContext().getMainLooper())
				.post(new ApFetchResultRunnable(this, retApList));
		} catch (Exception e) {
			Trace.e("JWWifiPlugin:", "fetch error", e);
		}
	}
}
