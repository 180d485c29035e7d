package unnamed;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.evtatix.sdk.WifiinWifiSdk;

/**
 * Logs the card in and out through the router login SDK (link mode 2). SDK callbacks arrive on
 * the SDK's threads; WifiConnectCallback moves them to the main looper through the handler. A
 * login that does not answer within 20 s is given up (StateTimeoutCallback), and a late answer is
 * then ignored through finishFlag.
 */
class RouterTask {
	final ChinaMobileStrategy owner ;
	final Handler handler = new RouterResultHandler(this, Looper.getMainLooper()) ;
	final WifiConnectCallback connectCallback = new WifiConnectCallback(this) ;
	final WifiinWifiSdk wifiSupplier = new WifiinWifiSdk() ;
	FinishFlagRunnable finishFlag = null ;
	private CardWifiLoginTask connectTask = null ;

	RouterTask(ChinaMobileStrategy s) {
		this.owner = s ;
	}

	void login() {
		LogHelper.log(ChinaMobileStrategy.TAG, "router login") ;
		cancelRouting() ;
		cancelTimeout() ;
		finishFlag = new StateTimeoutCallback(this) ;
		handler.postDelayed(finishFlag, 20000L) ;
		connectTask = new CardWifiLoginTask(this) ;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			connectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) ;
		} else {
			connectTask.execute() ;
		}
	}

	void logout() {
		LogHelper.log(ChinaMobileStrategy.TAG, "router logout") ;
		WifiDisconnectTask task = new WifiDisconnectTask(this) ;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR) ;
		} else {
			task.execute() ;
		}
	}

	/**
	 * Hands the SDK the callback before each connect.
	 */
	void prepareConnect() {
		wifiSupplier.setCallback(connectCallback) ;
	}

	void cancelTimeout() {
		if (finishFlag != null) {
			handler.removeCallbacks(finishFlag) ;
		}
	}

	/**
	 * Stops a connect task that has not reached the SDK yet.
	 */
	void cancelRouting() {
		if (connectTask != null) {
			connectTask.cancel(true) ;
			connectTask = null ;
		}
	}

	void onConnectFailed(int code) {
		owner.postResult(3, code, "", false) ;
		reportRouting(String.valueOf(code), "") ;
	}

	/**
	 * Sends the login outcome as a card notice; empty codes mean success.
	 */
	void reportRouting(String errCode, String resCode) {
		if (owner.session == null) {
			return ;
		}
		NoticeParam param = new NoticeParam() ;
		param.resCode = resCode ;
		param.errCode = errCode ;
		param.loginMode = String.valueOf(NetworkType.WIFIIN) ;
		param.province = owner.province ;
		param.country = owner.country ;
		param.city = owner.city ;
		if (owner.mAccessPoint != null) {
			param.rssi = String.valueOf(owner.mAccessPoint.level(101)) ;
			param.bssid = owner.mAccessPoint.bssid() ;
		}
		NoticeSender.sendNotice(owner.context, owner.session, param) ;
	}
}
