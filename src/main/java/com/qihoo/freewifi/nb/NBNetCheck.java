/*
 * Runs a staged connectivity and security check for one access point and reports the outcome
 * through a listener. start() resets any earlier run, then posts a connectivity runnable on the
 * main-thread handler after a short delay. Step 1 sends a connect report for the access point; its
 * callback calls step1TryGetWifiInfoSuc(), which marks connectivity as passed and starts the
 * security task in step 2. stop() cancels both tasks and resets the shared result, and the
 * isStoped flag makes late step-1 callbacks do nothing. Static helpers parse server access-point
 * info and probe whether the network needs a portal login.
 */
package com.qihoo.freewifi.nb;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClassNames;
import unnamed.CallResult;
import unnamed.CssCheckTask;
import unnamed.DesCipherUtils;
import unnamed.JsonMessageDispatcher;
import unnamed.NetCheckListener;
import unnamed.NetCheckSecurityTask;
import unnamed.NetCheckStepListener;
import unnamed.PrefsUtil;
import unnamed.RefreshCallback;
import unnamed.WifiSecurityInfoCallback;
import unnamed.SharedWifiInfo;
import unnamed.TestCallback;
import unnamed.TestParams;
import unnamed.WifiInfoTask;
import unnamed.WifiRequests;

public class NBNetCheck {
	private static final int DELAY_START_TEST = 300;
	
	static final int DELAY_PUBLISH_PROGRESS = 5;
	public static final String TAG = ClassNames.getNBNetCheckName();
	
	private static final String NEVER_REDIRECT_URL = "http://s%s.qhimg.com/!01fc2b8a/check.css";

	private final boolean DBG_59_514 = false;
	
	private Context mContext;
	/**
	 * Set by stop() and cleared only when step 1 begins, so a callback that arrives after stop()
	 * is ignored.
	 */
	private AtomicBoolean isStoped = new AtomicBoolean(false);
	private NBNetCheckResult mNetCheckResult;
	private NetCheckListener mOnCheckLisener;
	private NetCheckSecurityTask mCheckSecurityTask;
	public AccessPoint mAccessPoint;
	private CssCheckTask mTaskCheckCss;

	/**
	 * Reset to 0 by both start() and stop().
	 */
	public int maxTryCount = 0;

	/**
	 * Bound to the main looper, so every runnable posted here runs on the UI thread.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Sends a connect report that carries where, server and refIp; the TestCallback gets the same
	 * values bundled in a TestParams.
	 */
	public final void test59or514(String where, String server, String refIp){
		TestParams params = new TestParams(this, where, server, refIp);
		// TODO: accessPoint == null
		WifiRequests.reportConnect("", 
				PrefsUtil.getString(mContext, "push_id_last", "0"), 
				mAccessPoint, 
				where,
				server,
				refIp,
				new TestCallback(this,params));
	}

	private Runnable mCheckConnectivity = new WifiInfoTask(this);

	public NBNetCheck(Context ctx, AccessPoint ap,NetCheckListener onCheckLisener) {
		this.mContext = ctx;
		this.mAccessPoint = ap;
		mOnCheckLisener = onCheckLisener;
		mNetCheckResult = new NBNetCheckResult();
	}

	/**
	 * stop() runs first, so a restart never overlaps a previous run. An invalid access point is
	 * reported at once, using the result that stop() has just reset.
	 */
	public void start() {
		stop();
		maxTryCount = 0;
		Logger.d(TAG, "start");
		
		if (isApValid(mAccessPoint)) {
			mHandler.postDelayed(mCheckConnectivity, DELAY_START_TEST);
		} else {
			if (mOnCheckLisener != null) {
				mOnCheckLisener.onResult(mNetCheckResult);
			}
		}
	}

	public void stop() {
		isStoped.set(true);
		maxTryCount = 0;
		stopCheckConnectTask();
		stopSecurityTest();
		mHandler.removeCallbacks(mCheckConnectivity);
		mNetCheckResult.resetState();
	}
    
	/**
	 * Handles the connect-report reply. The reply's "msg" field is DES-decrypted with the report
	 * path as key and is dispatched only when push is enabled. Bad JSON, an empty msg or a failed
	 * decryption ends the call with no dispatch.
	 */
	public final void checkPush(CallResult callResult){
		JSONObject jData = null;
		try {
			// The connect report's callback hands the data on as JSON text.
			jData = new JSONObject(String.valueOf(callResult.data));
		} catch (JSONException e) {
		}
		if (jData != null) {
			String jStr = jData.optString("msg");
			if(TextUtils.isEmpty(jStr)){
				Logger.d(TAG,"WiFiInfo PushMsg msg= null");
			}else{
				try {
					jStr = DesCipherUtils.decryptWithKey(jStr,
                            WifiRequests.CONNECT_REPORT_PATH);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				if (TextUtils.isEmpty(jStr)) {
					Logger.d(TAG,"WiFiInfo PushMsg desDecrypted jStr= null");
				} else {
					final boolean enablePush = PrefsUtil.isPushEnabled();
					if(enablePush){
						Logger.d(TAG,"WiFiInfo PushMsg jStr= "+ jStr);
						try {
							JSONObject json = new JSONObject(jStr);
							// The cast requires the context to be a WifiService; any other context
							// throws a ClassCastException, which the catch below swallows.
							JsonMessageDispatcher.dispatch((WifiService) mContext, json);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			}
		}
	}
	
	
	public final void step1TryGetWifiInfo() {
		// Clearing the flag here marks the start of a live run that the success callback can
		// continue.
		isStoped.set(false);
		Logger.d(TAG, "step1TryGetWifiInfo: " + mAccessPoint);
		String connectFrom = Util.IsConnectedShareWifi(mContext) ? "app" : "os";
		String pwdFrom = pwdFrom(mAccessPoint);
		String pwdMd5 = pwdMd5(mAccessPoint.password());
		
		// Over an OS-made connection no password source or hash is sent.
		if ("os".equals(connectFrom)) {
			pwdFrom = "0";
			pwdMd5 = "";
		}
		WifiRequests.reportConnect("",
				PrefsUtil.getString(mContext, "push_id_last", "0"),
				mAccessPoint, connectFrom, pwdFrom, pwdMd5, new WifiSecurityInfoCallback(this));
	}
	
	/**
	 * Removing the pending runnable before posting keeps at most one check queued, now 3 seconds
	 * out.
	 */
	public final void checkDelay() {
		mHandler.removeCallbacks(mCheckConnectivity);
		mHandler.postDelayed(mCheckConnectivity, 3000);
	}

	public final void step1TryGetWifiInfoSuc() {
		if (isStoped.get()) {
			return;
		}
		updateConnectFinishState(NBNetCheckResult.STATUS_PASS);
		step2SecurityTest();
	}

	@SuppressLint("NewApi")
	private void step2SecurityTest() {
		stopSecurityTest();
		try {
			mCheckSecurityTask = new NetCheckSecurityTask(this.mContext,
					mAccessPoint, mOnCheckLisener, mNetCheckResult);
			// From API 11 execute() runs tasks one after another, so the thread pool is used to
			// run this task in parallel with other AsyncTasks.
			if (Build.VERSION.SDK_INT > 10) {
				mCheckSecurityTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			} else {
				mCheckSecurityTask.execute(new Void[0]);
			}
		} catch (Throwable e) {
			// If creating or starting the task fails, the half-built task is cancelled and
			// dropped, so stop() has nothing left to cancel.
			stopSecurityTest();
		}
	}

	private void stopSecurityTest() {
		if (mCheckSecurityTask != null) {
			mCheckSecurityTask.cancel(true);
			mCheckSecurityTask = null;
		}
	}

	private void stopCheckConnectTask() {
		if (mTaskCheckCss != null) {
			mTaskCheckCss.cancel();
			mTaskCheckCss = null;
		}
	}

	public final void checkGetCss() {
		stopCheckConnectTask();
		mTaskCheckCss = new CssCheckTask(new NetCheckStepListener(this));
		mTaskCheckCss.start();
	}

	/**
	 * A passing result does not reach the listener here; the run goes on to step 2 instead.
	 */
	public void updateConnectFinishState(int resConnectivity) {
		mNetCheckResult.resConnectivity = resConnectivity;
		if (mOnCheckLisener != null && resConnectivity != NBNetCheckResult.STATUS_PASS) {
			mOnCheckLisener.onResult(mNetCheckResult);
		}
	}

	/**
	 * Keeps only the first 3 and last 2 characters of the MD5 hex. For a 32-character hash that is
	 * chars 0–2 plus chars 30–31, 5 in all. A null or empty password, or a hash shorter than 5,
	 * gives "".
	 */
	private String pwdMd5(String pwd) {
		String pwdMd5 = "";
		if (!TextUtils.isEmpty(pwd)) {
			String md5 = MD5Utils.getMD5(pwd);
			if (md5 != null && md5.length() >= 5) {
				int len = md5.length();
				pwdMd5 = md5.substring(0, 3) + md5.substring(len - 2, len);
			}
		}
		return pwdMd5;
	}

	/**
	 * Maps the password source to a code: SHARED 1, DATABASE 2, CRACK 3, ROOT 4. No password, a
	 * null source or any other value gives "0".
	 */
	private String pwdFrom(AccessPoint ap) {
		String pwdFrom = "0";
		if (!ap.isNoPassword()) {
			if (ap.passwordFrom() != null) {
				switch (ap.passwordFrom()) {
				case SHARED:
					pwdFrom = "1";
					break;
				case ROOT:
					pwdFrom = "4";
					break;
				case DATABASE:
					pwdFrom = "2";
					break;
				case CRACK:
					pwdFrom = "3";
					break;
				default:
					pwdFrom = "0";
					break;
				}
			}
		}
		return pwdFrom;
	}

	/**
	 * Rejects a null access point, a null SSID, or an SSID that contains "0x".
	 */
	public static boolean isApValid(AccessPoint ap) {
		return ap != null
				&& ap.ssid()!=null
				&& !ap.ssid().contains("0x");
	}
	
	/**
	 * The "info" field is itself a JSON string; an empty value or "[]" leaves those fields unset.
	 * "notice" and "partner" are optional nested objects.
	 */
	public static void parseApInfo(SharedWifiInfo wifiInfo,JSONObject jData) {
		String info = jData.optString("info");
		JSONObject jInfo = null;
		if (!TextUtils.isEmpty(info) && !info.equals("[]")) {
			try {
				jInfo = new JSONObject(info);
			} catch (JSONException e) {
			}
		}
		if(jInfo != null) {
			wifiInfo.wifiId = jInfo.optString("wifi_id");
			wifiInfo.isPublic = jInfo.optInt("ispublic", 0) == 1;
			wifiInfo.isPhishing = jInfo.optInt("isphishing", 0) == 1;
			wifiInfo.isFake = jInfo.optInt("isfake", 0) == 1;
			wifiInfo.isDnsWell = jInfo.optInt("isdnswell", 0) == 1;
			wifiInfo.isHot = jInfo.optInt("ishot", 0) == 1;
			wifiInfo.shareEnable = jInfo.optInt("share_enable", 0) == 1;
			// The share type the panel, the notification and the header read (1 share, 2 shared).
			wifiInfo.count = jInfo.optInt("share_enable", 0);
			wifiInfo.qid = jInfo.optString("qid");
			wifiInfo.avgSpeed = Util.getDouble(jInfo.optString("avgspeed"));
			wifiInfo.displayName = jInfo.optString("display_name", "");
			wifiInfo.displayIcon = jInfo.optString("display_icon", "");
			wifiInfo.displayAvatar = jInfo.optString("display_avatar", "");
			wifiInfo.displayPortal = jInfo.optString("display_portal", "");
		}
		
		JSONObject jObj;
		jObj = jData.optJSONObject("notice");
		if (jObj != null) {
			wifiInfo.noticeType = jObj.optInt("notice_type");
			wifiInfo.noticeTitle = jObj.optString("title");
			wifiInfo.buttonUrl = jObj.optString("button_url");
			wifiInfo.buttonTxt = jObj.optString("button_txt");
			wifiInfo.miniButtonTxt = jObj.optString("mini_button_txt");
			wifiInfo.autoShowType = jObj.optInt("auto_show_type");
			wifiInfo.autoUrl = jObj.optString("auto_url");
			wifiInfo.autoWebUrl = jObj.optString("auto_web_url");
			wifiInfo.autoDialogBtnTxt = jObj.optString("auto_dialog_btn_txt");
			wifiInfo.autoTitle = jObj.optString("auto_title");
		}
		
		jObj = jData.optJSONObject("partner");
		if (jObj != null) {
			wifiInfo.detailUrl = jObj.optString("detail_url");
		}
	}
	
	// Returns 0 when online, 1 when the network fails, 2 when a portal login is needed.
	public static int checkNetStatus(){
		Logger.d(TAG, "checkNetStatus");
		int res = 0;
		// Picks a random host number from 1 to 10.
		String url = String.format(NEVER_REDIRECT_URL, new Random().nextInt(10) + 1);
		HttpGet httpget = new HttpGet(Uri.parse(url).toString());
		HttpParams p = new BasicHttpParams();
		// Redirects are turned off so that a portal's 301/302 reaches the code and is not
		// followed.
		p.setParameter("http.protocol.handle-redirects", false);
		HttpConnectionParams.setConnectionTimeout(p, 3000);
		HttpConnectionParams.setSoTimeout(p, 3000);
		DefaultHttpClient client = new DefaultHttpClient(p);
		httpget.setHeader("User-Agent",
				"Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
		try {
			Logger.d(TAG,"check url: " + url);
			HttpResponse response = client.execute(httpget);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_MOVED_TEMPORARILY || statusCode == HttpStatus.SC_MOVED_PERMANENTLY) {
				res = 2;
				Logger.d(TAG, "checkNetStatus NEED LOGIN");
			} else if (statusCode == HttpStatus.SC_OK) {
				String str = EntityUtils.toString(response.getEntity());
				// A 200 whose body is anything other than "200" is taken as a portal's substitute
				// page.
				if (!str.equals("200")) {
					res = 2;
					Logger.d(TAG, "checkNetStatus NEED LOGIN");
				} else {
					res = 0;
					Logger.d(TAG, "checkNetStatus NETWORK SUCCESS");
				}
			} else {
				res = 1;
				Logger.d(TAG, "checkNetStatus NETWORK FAIL");
			}
		} catch (IOException e) {
			Logger.d(TAG, "checkNetStatus " + e.getMessage());
			// Only an IOException whose message mentions both "Connection to" and "refused" counts
			// as needing login (2); any other, including one with no message, counts as failure
			// (1).
			if (TextUtils.isEmpty(e.getMessage())
					|| !(e.getMessage().contains("Connection to")
							&& e.getMessage().contains("refused"))) {
				res = 1;
			} else {
				res = 2;
			}
			Logger.d(TAG, "checkNetStatus NETWORK "+(res==1?"FAIL":"NEED_LOGIN"));
		} finally {
			// Runs on every path and releases the client's connections.
			client.getConnectionManager().shutdown();
		}
			return res;
	}

	
	/**
	 * Sends the same report as step 1 but with a RefreshCallback. It leaves isStoped alone and
	 * does nothing when there is no access point.
	 */
	public void refreshAPInfo() {
		if (mAccessPoint != null) {
			String connectFrom = Util.IsConnectedShareWifi(mContext) ? "app" : "os";
			String pwdFrom = pwdFrom(mAccessPoint);
			String pwdMd5 = pwdMd5(mAccessPoint.password());

			if ("os".equals(connectFrom)) {
				pwdFrom = "0";
				pwdMd5 = "";
			}
			WifiRequests.reportConnect("",
					PrefsUtil.getString(mContext, "push_id_last", "0"),
					mAccessPoint, connectFrom, pwdFrom, pwdMd5, new RefreshCallback(this));
		}
	}
	
	
	
}
