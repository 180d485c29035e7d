/*
 * Runs the connect, log-in and log-off flow for one access point, with a card taken first through
 * `confirm`. `confirm`, `login` and `offline` each either return true at once or start background
 * work: AsyncTasks, dialogs or handler timeouts. That work reports back through `postResult`,
 * which hops to the main looper so `handleResult` can set `operatorState` and call
 * `mConnectCallback` for section 1 (confirm), 3 (login) or 4 (offline). `session` and its
 * `linkMode` decide whether `OnlineTask` or `RouterTask` does the login and logout.
 * `operatorState` decides whether the public entry points short-circuit.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.freewifi.nb.NBAbstractConnectStrategy;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBIConnectCallback;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.qihoo.messenger.util.TagUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaMobileStrategy extends NBAbstractConnectStrategy implements OperatorStrategy{
	static final String  TAG = TagUtils.Partner.getChinaMobileConnectStrategy() ;
	/**
	 * Moves between INIT, TAKECARDED, LOGINED and LOGOUTED only through setOperatorState, mostly
	 * from handleResult; destory and restoreTiming also set it.
	 */
	private LoginState operatorState;
	/**
	 * Keeps registerNetworkReceiver and unregisterNetworkReceiver from registering twice or
	 * unregistering a receiver that was never registered.
	 */
	private boolean receiverRegistered = false ;
	boolean dialogShown = false;
	CustomDialog mobileDataHelper = null;
	private NetworkType accessMode = NetworkType.INIT;
	private DisconnectTask disconnectTask = null;
	private LoginTask loginTask = null ;
	/**
	 * Holds the card session; a linkMode of 0 or 1 routes to OnlineTask and 2 routes to
	 * RouterTask, and null means no card has been taken.
	 */
	WlanCardInfo session = null ;
	String city = null ;
	String country = null ;
	String province = null ;
	FinishFlagRunnable logoutTimeout = null ;
	FinishFlagRunnable connectTimeout = null ;
	private OnlineTask onlineTask = null ;
	RouterTask routerTask  = null;
	TimingSession timer = null ;
	private String deviceId = null ;
	/**
	 * When true, confirm returns true at once and the card is taken later by startLogin instead.
	 */
	boolean delayTakeCard = false ;
	/**
	 * This class only ever sets it to true, so while it stays true, further login calls start no
	 * new check task.
	 */
	AtomicBoolean checkRunning = new AtomicBoolean() ;
	/**
	 * Bound to the main looper, so timeouts, dialogs and messages all run on the UI thread.
	 */
	Handler handler = new MessageHandler(this, Looper.getMainLooper()) ;
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this) ;
	
	Context context = null;
	
	public ChinaMobileStrategy(Context context, WifiManager wifiManager, NBIConnectCallback cb, AccessPoint ap) {
		super(context, wifiManager, cb, ap);
		LogHelper.log(TAG, "start ChinaMobile model") ;
		this.context = context ;
		delayTakeCard = PrefsUtil.isDelayTakeCard(this.context) ;
		LogHelper.log(TAG, "delay take card: "+delayTakeCard) ;
		setOperatorState(LoginState.INIT);
		initLocation() ;
		this.deviceId = StatisticsStore.getDeviceId(context) ;
		LogHelper.log(TAG, "" + this.mAccessPoint);
	}
	
	CheckConnectTask checkTask ;
	@Override
	public boolean confirm() {
		LogHelper.log(TAG, "need confirm") ;
		if (delayTakeCard) {
			return true ;
		}
		startConfirm() ;
		return false;
	}

	@Override
	public boolean offline() {
		LogHelper.log(TAG, "need offline : "+getOperatorState()) ;
		if (getOperatorState() == LoginState.INIT) {
			return true ;
		}
		disconnect() ;
		return false;
	}

	@Override
	public boolean login() {
		LogHelper.log(TAG, "need login") ;
		if (getOperatorState() == LoginState.LOGINED) {
			return true ;
		}
		startCheckConnectTask() ;
		return false;
	}

	
	@Override
	public boolean isNeedTimecard() {
		return true;
	}

	@Override
	public String getUseTime() {
		// A null session or a duration of zero or less gives null, not a zero time string.
		if (session != null && session.getDuration() > 0) {
			return Util.getTimeByMillis(session.getDuration());
		} else {
			return null;
		}
	}

	@Override
	public void destory() {
		LogHelper.log(TAG, "destory") ;
		this.unregisterNetworkReceiver();
		cancelLogoutTimeout() ;
		cancelConnectTimeout() ;
		cancelCheckTask() ;
		removeNetwork() ;
		stopTiming(false) ;
		session = null;
		setOperatorState(LoginState.INIT);
		super.destory();
	}

	@Override
	public void onSysDisconnect() {
		super.onSysDisconnect();
		LogHelper.log(TAG, "onSysDisconnect") ;
		if (getOperatorState() == LoginState.LOGINED) {
			this.collectOperator("wdisconn", "1") ;
		}
	}

	public void startConfirm() {
		// Checks run in order. The province notice is shown at most once and then replaces the
		// confirm task on that call. With a working network the confirm task starts. With mobile
		// data off, the receiver waits for connectivity while a dialog asks to enable data.
		// Otherwise section 1 fails with detail 3013.
		LogHelper.log(TAG, "startConfirm : "+this.mAccessPoint) ;
		if ("山东".equals(this.province) && PrefsUtil.isSpecialNoticeShown() == false) {
			if (this.handler != null) {
				this.handler.sendEmptyMessage(MSG_IRAN3) ;
			}
			PrefsUtil.markSpecialNoticeShown() ;
		} else if (NetworkUtil.isNetworkAvailable(this.context)) {
			startConfirmTask() ;
		} else if (NetworkUtil.isMobileDataEnabled(this.context) == false) {
			this.registerNetworkReceiver() ;
			showOpenMobileDialog(this.context) ;
			dialogShown = true ;
		} else {
			postResult(1, 3013, "请检查数据网络是否正常(错误:1000)", false) ;
		}
	}

	private void cancelCheckTask() {
		if (null != checkTask ) {
			checkTask.cancel(true) ;
			checkTask = null ;
		}		
	}

	private void startCheckConnectTask() {
		// The get and set are separate calls, so the flag only gates calls made one after another
		// on the same path.
		if (!checkRunning.get()) {
			this.checkRunning.set(true) ;
			LogHelper.log(TAG, "startCheckConnectTask") ;
			cancelCheckTask() ;
			checkTask = new CheckConnectTask(this) ;
			// From API 11, plain execute runs tasks one at a time, so the thread pool is named to
			// let this task run beside the others.
			if (Build.VERSION.SDK_INT > 10) {
				checkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				checkTask.execute() ;
			}
		}		
	}


	/**
	 * The order of checks matters. No user info passes through with success. A delayed card with
	 * no session goes back to card taking. INIT or no session posts detail -1, which handleResult
	 * treats as not logged in. For any other linkMode than 0, 1 or 2, no result is posted.
	 */
	void startLogin() {
		LogHelper.log(TAG, "startLogin") ;
		if (AccountManager.getInstance().getUserInfo() == null) {
			postResult(3, 3022, "未登录qihoo账号，放行至NBConnectManager", true) ;
		} else if (delayTakeCard && session == null) {
			startConfirmTask() ;
		} else if  (getOperatorState() == LoginState.INIT || session == null) {
			postResult(3, -1, "老方案从底层连上，需要登录-容错", true) ;
		} else if (session.linkMode == 1 || session.linkMode == 0 ) {
			this.getOnlineTask().login() ;
		} else if (session.linkMode == 2) {
			this.getRouterTask().login() ;
		}
	}

	void setAccessMode(NetworkType ac) {
		LogHelper.log(TAG, "AccessMode : "+ac) ;
		this.accessMode = ac;
		// The mode is saved only for linkMode 0 sessions and never for INIT, keyed by the session
		// tid with its prefix trimmed.
		if (session != null && ac != NetworkType.INIT && session.linkMode == 0) {
			WifiSessionStore.saveAccessMode(this.context, HeartbeatManager.trimPrefix(session.tid),
					String.valueOf(ac));
		}
	}

	/**
	 * Used time is synced before logging off, and any earlier DisconnectTask is cancelled so only
	 * one runs.
	 */
	public void disconnect() {
		LogHelper.log(TAG, "disconnect") ;
    	TimeCardUtils.syncUsedTime() ;
		if (this.disconnectTask != null) {
			this.disconnectTask.cancel(true);
			this.disconnectTask = null;
		}
		this.disconnectTask = new DisconnectTask(this);
		if (Build.VERSION.SDK_INT > 10) {
			this.disconnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			this.disconnectTask.execute();
		}
	}

	final void scheduleConnectTimeout() {
		// Removing the pending runnable first keeps at most one 5-second timeout queued.
		cancelConnectTimeout() ;
		connectTimeout = new PortalLoginTimeoutTask(this) ;
		if (handler != null) {
			handler.postDelayed(connectTimeout, 5000L) ;
		}
	}
	
	final void cancelConnectTimeout() {
		// The field keeps its reference after removal, so a later call just removes nothing.
		if (this.connectTimeout != null && handler != null) {
			handler.removeCallbacks(connectTimeout) ;
		}
	}

	void removeNetwork() {
		if (this.mAccessPoint != null) {
			this.getWifiManager().removeNetwork(this.mAccessPoint.networkId());
		}
	}

	/**
	 * When linkMode is neither 0, 1 nor 2, the access mode recorded by setAccessMode picks the
	 * task: G3WLAN goes to online and WIFIIN to router. Anything else fails section 4 with detail
	 * 3017.
	 */
	final void logout() {
		LogHelper.log(TAG, "logout") ;
		if (session == null) {
			postResult(4, 3017, null, false) ;
		} else if (session.linkMode == 1 || session.linkMode == 0) {
			this.getOnlineTask().logout();
		} else if (session.linkMode == 2) {
			this.getRouterTask().logout() ;
		} else {
			if (this.accessMode == NetworkType.G3WLAN) {
				this.getOnlineTask().logout();
			} else if (this.accessMode == NetworkType.WIFIIN) {
				this.getRouterTask().logout();
			} else {
				postResult(4, 3017, null, false) ;
			}
		}
	}
	
	final void startConfirmTask() {
		// Cancelling the previous LoginTask keeps only one card request in flight.
		if (this.loginTask != null) {
			this.loginTask.cancel(true) ;
			loginTask = null ;
		}
		this.loginTask = new LoginTask(this);
		if (Build.VERSION.SDK_INT > 10) {
			loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			loginTask.execute() ;
		}
	}
	
	/**
	 * Same single-pending rule as the connect timeout, but with an 18-second delay.
	 */
	final void scheduleLogoutTimeout() {
		cancelLogoutTimeout() ;
		logoutTimeout = new LogoutTimeoutTask(this) ;
		if (handler != null) {
			handler.postDelayed(logoutTimeout, 18000L) ;
		}
	}
	final void cancelLogoutTimeout() {
		if (this.logoutTimeout != null && handler != null) {
			handler.removeCallbacks(logoutTimeout) ;
		}
	}
	
	public String getDeviceId() {
		// Falls back to the store when the value read in the constructor was null.
		return deviceId != null ? deviceId : StatisticsStore.getDeviceId(context) ;
	}

	/**
	 * Location and signal data are collected either way, but the notice is sent only when a
	 * session exists.
	 */
	void reportState(String stateCode, String errCode, NetworkType loginMode) {
		NoticeParam param = new NoticeParam();
		param.resCode = stateCode;
		param.errCode = errCode;
		param.loginMode = String.valueOf(loginMode);
		param.province = this.province;
		param.country = this.country;
		param.city = this.city;
		if (mAccessPoint != null) {
			// The signal level is scaled onto 101 steps, giving a value from 0 to 100.
			param.rssi = String.valueOf(mAccessPoint.level(101));
			param.bssid = mAccessPoint.bssid();
		}
		if (session != null) {
			NoticeSender.sendNotice(this.context, session, param);
		}
	}
	
	final void forceDisconnect() {
		LogHelper.log(TAG, "forceDisconnect ") ;
		this.stopTiming(false) ;
	}

	
	private void registerNetworkReceiver() {
		if (receiverRegistered == false) {
			receiverRegistered = true;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			this.context.registerReceiver(this.networkReceiver, intentFilter);
		}
	}

	final void unregisterNetworkReceiver() {
		if (receiverRegistered == true) {
			this.context.unregisterReceiver(this.networkReceiver);
			receiverRegistered = false;
		}
	}

	void showConfirmDialog(Context context) {
		Dialog dialog = DialogHelper.showCloseButton(context, new ConfirmDialogListener(this));
		dialog.setOnCancelListener(new ConfirmCancelListener(this));
	}

	final void showOfflineDialog(Context context) {
		Dialog dialog = DialogHelper.showCloseWithDismiss(context, new OfflineDialogListener(this));
		dialog.setOnCancelListener(new OfflineCancelListener(this));
	}

	private void showOpenMobileDialog(Context context) {
		if (Util.isXiaomiV6Upper() == true) {
			Util.showToast(this.context, "请先打开数据网络，再尝试连接");
		}
		LogHelper.log(TAG, "Show open mobile dialog") ;
		if (this.handler != null) {
			this.handler.post(new ShowOpenMobileDialogTask(this, context)) ;
		}
	}

	final void showLoginDialog(Context context) {
		DialogHelper.showHtmlClose(context, new MobileDataDialogListener(this))
				.setOnCancelListener(new LoginDialogCancelListener(this));
		
	}

	/**
	 * The preference records that this code turned data on, so closeMobileData turns it off again
	 * only in that case.
	 */
	final void openMobileData() {
		LogHelper.log(TAG, "open MobileData") ;
		if (MobileDataUtil.isMobileDataEnabled(context) == false) {
			PrefsUtil.setNeedCloseMobileData(true);
			new Thread(new OpenMobileDataTask(this)).start();
		}
	}
	
	final void closeMobileData() {
		// Clearing the flag after turning data off means a second call does nothing.
		boolean closeMobileData = PrefsUtil.isNeedCloseMobileData() ;
		LogHelper.log(TAG, "closeMobileData, mNeedCloseMobileData : "+closeMobileData) ;
		if (closeMobileData == true) {
			MobileDataUtil.setMobileDataEnabled(context, false);
			PrefsUtil.setNeedCloseMobileData(false);
		}
	}
	
	/**
	 * Built lazily once and reused, so login and logout go to the same OnlineTask.
	 */
	final OnlineTask getOnlineTask() {
		if (this.onlineTask == null) {
			this.onlineTask = new OnlineTask(this) ;
		}
		return this.onlineTask ;
	}

	final RouterTask getRouterTask() {
		if (this.routerTask == null) {
			this.routerTask = new RouterTask(this) ;
		}
		return this.routerTask ;
	}
	/**
	 * What codes for the handler are used by MessageHandler; startConfirm sends MSG_IRAN3.
	 */
	static final int MSG_SHOW_TOAST = 0x04 ;
	static final int MSG_CONFIRM_DIALOG = 0x05 ;
	static final int MSG_IRAN3 = 0x06 ;
	static final int MSG_LOGIN_DIALOG = 0x07 ;

	/**
	 * Despite its name, isSuccess carries a detail code such as 3013 or -1, and b carries the
	 * success flag; the result is always delivered on the main thread.
	 */
	final void postResult(int section, int isSuccess , String errMsg, boolean b) {
		new Handler(Looper.getMainLooper()).post(new PostResultTask(this, section, isSuccess, errMsg, b)) ;
	}
	
	/**
	 * The fail reason is filled for every section, even on success. For section 3, b true with
	 * detail -1 still resets the state to INIT. Other section numbers only fill the fail reason
	 * and notify no one.
	 */
	final void handleResult(int section, int isSuccess , String errMsg, boolean b) {
		LogHelper.log(TAG, "section : "+section+ " ;detail : "+ isSuccess + " ;msg : "+errMsg + " ;success : "+b) ;
		NBFailReason failReason = this.getResult() ;
		if (failReason != null) {
			failReason.setSection(section) ;
			failReason.setErrnoDetail(isSuccess) ;
			failReason.setErrmsg(errMsg) ;
		}
		switch (section) {
		case 1:
			LogHelper.log(TAG, "onConfirmed success:"+b);
			if (b == true) {
				setOperatorState(LoginState.TAKECARDED);
				Util.showToast(context, "取卡成功", false);
			} else {
				this.setOperatorState(LoginState.INIT);
				Util.showToast(context, "取卡失败", false);
			}
			if (this.mConnectCallback != null) {
				this.mConnectCallback.onConfirmed(this, b);
			}
			break ;
		case 3:
			LogHelper.log(TAG, "onLogined success:"+b);
			if (b == true && isSuccess != -1) {
				setOperatorState(LoginState.LOGINED);
			} else {
				this.setOperatorState(LoginState.INIT) ;
			}
			if (this.mConnectCallback != null) {
				this.mConnectCallback.onLogined(this, b);
			}
			break ;
		case 4:
			LogHelper.log(TAG, "onOfflined success:"+b);
			if (b == true) {
				setOperatorState(LoginState.LOGOUTED);
				Util.showToast(context, "下线成功", false);
			} else {
				Util.showToast(context, "下线失败", false);
			}
			if (this.mConnectCallback != null) {
				this.mConnectCallback.onOfflined(this, b);
			}
			break ;
		}
	}
	
	private void initLocation() {
		// Country is fixed. A trailing city suffix is dropped from the city and a trailing
		// province suffix from the province. A null city becomes "unknown", and a null province is
		// copied from the already trimmed city.
		country = "中国" ;
		String c = LocationStore.getCity(this.context);
		String p = LocationStore.getProvince(this.context);

		if (c!=null) {
			if (c.endsWith("市")) {
				c = c.substring(0, c.length() - 1);
			}
		} else {
			c = "unknown";
		}
		if (p!=null) {
			if (p.endsWith("省")) {
				p = p.substring(0, p.length() - 1);
			}
		}else{
			p = c;
		}
		city = c;
		province = p;
		LogHelper.log(TAG, "location, province : " + p + " city : " + c);
	}

	private LoginState getOperatorState() {
		LogHelper.log(TAG, "OperatorState : "+ operatorState) ;
		return this.operatorState;
	}

	private void setOperatorState(LoginState operatorState) {
		LogHelper.log(TAG, "OperatorState->"+ operatorState) ;
		this.operatorState = operatorState;
	}

	@Override
	public void shouldTimeStop() {
		LogHelper.log(TAG, "shouldTimeStop") ;
		this.stopTiming(true) ;
	}
	
	/**
	 * Auto-connect is turned off so the access point is not rejoined while the timed session runs.
	 */
	void startTiming() {
		LogHelper.log(TAG, "startTiming") ;
		if (mAccessPoint != null) {
			mAccessPoint.setAutoConnecting(false);
		}
		if (this.timer != null) {
			this.timer.startTiming(); ;
		}
		this.collectOperator("login", "1") ;
	}
	
	/**
	 * Unlike startTiming, it also marks the state LOGINED, for a session resumed without a fresh
	 * login result.
	 */
	void restoreTiming() {
		LogHelper.log(TAG, "restoreTiming") ;
		setOperatorState(LoginState.LOGINED) ;
		if (mAccessPoint != null) {
			mAccessPoint.setAutoConnecting(false);
		}
		if (this.timer != null) {
			this.timer.restoreTiming(); ;
		}
		this.collectOperator("login", "1") ;
	}

	/**
	 * Does nothing in INIT; only an active log-off (true) records a logout statistic, while
	 * destory and forceDisconnect pass false.
	 */
	void stopTiming(boolean isActive /*主动下线*/) {
		if (this.getOperatorState() != LoginState.INIT) {
			LogHelper.log(TAG, "stopTiming : "+isActive) ;
			if (this.timer != null) {
				this.timer.stopTiming(isActive);
			}
			if (isActive) {
				this.collectOperator("logout", "1") ;
			}
		}
	}
	
	/**
	 * Every event uses type "1" with the current time. ssid and bssid are added, and common params
	 * filled, only when an access point is known.
	 */
	void collectOperator(String type, String result) {
		LogHelper.log(TAG, "collectOperator key :"+type + " result :"+result) ;
		StatisticsEvent event = new StatisticsEvent("1", type, System.currentTimeMillis(), this.getDeviceId());
		if (event != null) {
			event.setResult(result);
			JSONObject json = new JSONObject();
			if (this.mAccessPoint != null) {
				try {
					json.put("ssid", mAccessPoint.ssid());
					json.put("bssid", mAccessPoint.bssid());
				} catch (JSONException e) {
					e.printStackTrace() ;
				}
				event.fillCommonParams(json);
			}
			StatisticsStore.saveEvent(this.context, event);
		}
	}
	
	void collectTakeCard(String result , int errcode, int delay) {
		// Type "7" events are skipped entirely unless enabled in the store; delay and errcode are
		// stored as strings.
		if (!StatisticsStore.isEventEnabled(context, "7")) {
			return ;
		}
		LogHelper.log(TAG, "collectTakeCard result :"+result + " errcode :"+errcode+ " delay : "+delay) ;
		StatisticsEvent event = new StatisticsEvent("7", "n_takecard", System.currentTimeMillis(), this.getDeviceId());
		if (event != null) {
			event.setResult(result);
			JSONObject json = new JSONObject();
			try {
				json.put("province", this.province) ;
				json.put("city", this.city) ;
				json.put("bssid", this.mAccessPoint != null ? mAccessPoint.bssid() : "") ;
				json.put("delay", ""+delay) ;
				json.put("errcode", ""+errcode );
			} catch (JSONException e) {
				e.printStackTrace() ;
			}
			event.fillCommonParams(json);
			StatisticsStore.saveEvent(this.context, event);
		}
	}
}
