/*
 * Builds and serves the list of nearby Wi-Fi access points. Scan results are filtered for invalid
 * entries, blacklisted SSIDs and flagged carrier hotspots, merged, and turned into AccessPoint
 * objects. Each point is then matched to its saved system configuration and given shared server
 * info and cached history. The list lives in accessPoints: updateAccessPointList rebuilds it under
 * lock, and ensureAccessPointList fills it only when empty. Most mutating calls (blacklist, filter
 * flags, enable/disable, save, forget) rebuild the list and then notify the registered
 * StateListeners. Server password lookups go through getPwdFromServer, gated by pwdRequesting, and
 * their replies arrive in a callback that holds this manager.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NbListManager {

	static final String tag = ClassNames.getNBListManagerName();

	private AccessPointCache wifiDatabase;

	private BlackListManager blackList;

	/**
	 * Shared info keyed by BSSID. loadApInfo applies it to each point, and a non-forced
	 * getPwdFromServer skips BSSIDs already present with a matching SSID. removeAccessPoint drops
	 * the entries of shared points.
	 */
	HashMap<String, SharedWifiInfo> apInfoMap;//bssid列表

	/**
	 * Bit mask of carrier hotspots to hide: bits 1, 2 and 4 each enable one carrier check in
	 * isFiltered. A value of zero or less turns filtering off entirely.
	 */
	private int filterFlags;//是否过滤此平台

	/**
	 * Held by ensureAccessPointList and updateAccessPointList while they clear or fill
	 * accessPoints.
	 */
	private Object lock;//创建ap时加锁

	/**
	 * While true, getPwdFromServer sends only forced requests; a non-forced call builds its list
	 * but uploads nothing.
	 */
	boolean pwdRequesting;//从服务器获取密码每次只拿一波，除非上次完成了

	private WifiScanner scanner;//ap扫描

	/**
	 * Minimum gap, in milliseconds, between scan-finished dispatches from refreshUiThrottled.
	 */
	private final long refreshIntervalMs = 3000;

	private AtomicLong lastRefreshTime = new AtomicLong();//Ui最后刷新时间

	Context context;

	private final long requiredInitCount = 2; //算法初始化需要所依赖的组件初始化的个数

	AtomicInteger initCount;//已经初始化组件个数

	/**
	 * Created lazily by addListener, so every dispatch method checks it for null first.
	 */
	private ArrayList<StateListener> listeners;//网络管理状态变化的回调

	ArrayList<AccessPoint> accessPoints;//当前周围ap

	private WifiReceiverManager  wifiHelper;//系统WiFi的接口类

	//连接失败后的处理
	private HashMap<String, Integer> connectFailedTimes;

	boolean wifiOnlyScan;	//只要wifi列表
	boolean scanForced;	//下次扫描结果强制从服务器获取密码

	/**
	 * Each callback wraps this manager so that events from the scan receiver, the blacklist and
	 * the record cache can reach it; all three are registered in the constructor.
	 */
	private WifiEventListener scanCallback = new ScanResultCallback(this);
    private BlackListListener blackListCallback = new BlackListInitListener(this);;
	private AccessPointListener dbCallback = new WifiDbInitListener(this);;




	/**
	 * Registers the three callbacks before creating the scanner. The scanner is given this manager
	 * and the system WifiManager taken from the shared WifiReceiverManager.
	 */
	public NbListManager(Context context, AccessPointCache wifiDatabase) {
		LogHelper.log(tag, "NBListManager()");
		this.context = context;
		this.initCount = new AtomicInteger();
		this.apInfoMap = new HashMap<String, SharedWifiInfo>();
		this.accessPoints = new ArrayList<AccessPoint>();
		this.lock = new Object();
		this.connectFailedTimes = new HashMap<String, Integer>();

		//黑名单管理
		this.blackList = new BlackListManager(context);
		blackList.addListener(blackListCallback);

		this.wifiDatabase = wifiDatabase;
		this.wifiDatabase.addListener(dbCallback);

		this.wifiHelper = WifiReceiverManager.getInstance(context);
		this.wifiHelper.addListener(scanCallback);
		this.scanner = new WifiScanner(this, wifiHelper.getWifiManager());

	}

	/**
	 * 循环扫描ap,只有wifi打开时候有效。
	 */
	public void resumeScan() {
		// Scanning only resumes when Wi-Fi is on; with Wi-Fi off the call does nothing.
		if (wifiHelper.isWifiEnabled()) {
			scanner.resume();
		}
	}

	/**
	 * 停止扫描ap
	 */
	public void pauseScan() {
		if (wifiHelper.isWifiEnabled()) {
			scanner.pause();
		}
	}

	/**
	 * 配置需要屏蔽的运营商热点
	 * 1:屏蔽中国移动热点 2:屏蔽中国联通热点 4:屏蔽中国电信热点
	 *
	 * @param flag 屏蔽名单
	 */
	public void setScanFlags(int flag) {
		// Flags only matter when the list is built, so the list is rebuilt at once and listeners
		// are told. For example, 5 hides the hotspots checked by bits 1 and 4.
		filterFlags = flag;
		updateAccessPointList();
		dispatchInnerDataChanged();
	}

	/**
	 * 黑名单中的ssid列表
	 *
	 * @return ssid名字
	 */
	public ArrayList<String> getBlackList() {
		return blackList.getSsids();
	}

	/**
	 * 加入黑名单的ssid
	 *
	 * @param ssid ssid名字
	 */
	public void addBlackList(String ssid) {
		// Rebuilding immediately drops the newly blacklisted SSID from the scan-derived list.
		blackList.addSsid(ssid);
		updateAccessPointList();
		dispatchInnerDataChanged();
	}

	/**
	 * 删除黑名单的ssid
	 *
	 * @param ssid ssid名字
	 */
	public void removeBlackList(String ssid) {
		blackList.removeSsid(ssid);
		updateAccessPointList();
		dispatchInnerDataChanged();
	}

	/**
	 * 记录此ssid的连接失败次数
	 *
	 * @param ssid ssid名字
	 */
	public void incrementConnectFailedTimes(String ssid) {
		// Counts are kept in memory per SSID only. A missing SSID counts as 0, so the first
		// failure stores 1.
		int value = getConnectFailedTimes(ssid);
		connectFailedTimes.put(ssid, value + 1);
	}

	/**
	 * 减少此ssid的连接失败次数
	 *
	 * @param ssid ssid名字
	 */
	public void decrementConnectFailedTimes(String ssid) {
		int value = getConnectFailedTimes(ssid);
		// The count never goes below zero; an SSID already at 0 is left untouched.
		if (value > 0) {
			connectFailedTimes.put(ssid, value - 1);
		}
	}

	/**
	 * 查询此ssid的连接失败次数
	 *
	 * @param ssid ssid名字
	 * @return 失败次数
	 */
	public int getConnectFailedTimes(String ssid) {
		// The containsKey check avoids unboxing a null for unknown SSIDs.
		if (connectFailedTimes.containsKey(ssid)) {
			return connectFailedTimes.get(ssid);
		}
		return 0;
	}

	/**
	 * 删除指定ap
	 *
	 * @param point 加速网络AP对象
	 */
	public void removeAccessPoint(AccessPoint point) {
		// Points without a BSSID, or with a negative network id, are ignored.
		if (point == null || TextUtils.isEmpty(point.bssid()) || point.networkId() < 0) {
			return;
		}

		wifiDatabase.delete(point);

		// After deletion, shared points lose their saved network and cached server info; all
		// other points are disabled.
		if (point.shared()) {
			DnsServerList.removeNetworkAndSave(wifiHelper.getWifiManager(), point.networkId());
			// The shared flag is cleared only when server info exists for this BSSID.
			if (apInfoMap.get(point.bssid()) != null) {
				point.setShared(false);
				apInfoMap.remove(point.bssid());
			}
		} else {
			DnsServerList.disableNetworkAndSave(wifiHelper.getWifiManager(), point.networkId());
		}
	}


	/**
	 * 删除已经保存的APssid
	 *
	 * @param ssid ssid名字
	 */
	public void deleteSavedNetwork(String ssid) {
		wifiHelper.removeNetwork(ssid);
	}

	/**
	 * 启用网络
	 *
	 * @param networkId networkid
	 */
	public void enableNetwork(int networkId) {
		DnsServerList.removeNetworkAndSave(wifiHelper.getWifiManager(), networkId);
		updateAccessPointList();
		dispatchInnerDataChanged();
	}

	/**
	 * 禁用网络
	 *
	 * @param networkId networkid
	 */
	public void disableNetwork(int networkId) {
		DnsServerList.disableNetworkAndSave(wifiHelper.getWifiManager(), networkId);
		updateAccessPointList();
		dispatchInnerDataChanged();
	}

	/**
	 * Unlike removeAccessPoint, this removes the saved network by SSID and evicts only the cached
	 * record for the BSSID, then rebuilds the list and notifies listeners.
	 */
	public void forgetAccessPoint(AccessPoint point) {
		if (point == null || TextUtils.isEmpty(point.bssid()) || point.networkId() < 0) {
			return;
		}

		deleteSavedNetwork(point.ssid());
		wifiDatabase.removeFromCache(point.bssid());

		updateAccessPointList();
		dispatchInnerDataChanged();

	}



	/**
	 * 从服务器刷新免费ap列表
	 */
	public void requestHighPriorityPwd() {
		LogHelper.log(tag, "getHighPriorityWiFiPassword()");
		// The list is rebuilt first so the request covers the current scan. The force flag
		// bypasses both the shared-info check and the in-flight check.
		updateAccessPointList();
		getPwdFromServer(accessPoints, true);
	}

	public void saveAccessPoint(AccessPoint point) {
		wifiDatabase.update(point);
		updateAccessPointList();
		dispatchInnerDataChanged();
	}

	/**
	 * Shared server info is applied first and the history record second.
	 */
	public void loadApInfo(AccessPoint point) {
		if (point != null) {
			//读取共享信息
			point.update(apInfoMap.get(point.bssid()));

			//读取历史信息
			point.update(wifiDatabase.findRecord(point.bssid()));
		}
	}

	public void updateConnectionInfo(AccessPoint point) {
		if (point != null) {

			// The point is updated only when both the connection info and a detailed state are
			// available.
			WifiInfo connectionInfo = wifiHelper.getConnectionInfo();
			if (connectionInfo != null) {
				NetworkInfo.DetailedState wifiState = wifiHelper.getDetailedState2();
				if (wifiState != null) {
					point.update(connectionInfo, wifiState);
				}
			}
		}
	}

	/**
	 * Returns a fresh list in four tiers, each sorted with AccessPoint.Comparator: strong
	 * high-priority points, other strong points, weak points, then password-less points that fail
	 * freeIgnoreNoPwd. It works on a copy of accessPoints.
	 */
	public ArrayList<AccessPoint> getFreeList() {
		ensureAccessPointList();


		ArrayList<AccessPoint> ignorePwdList = new ArrayList<AccessPoint>();
		ArrayList<AccessPoint> list = new ArrayList<AccessPoint>();

		ArrayList<AccessPoint> fullList = new ArrayList<AccessPoint>(accessPoints);

		for (AccessPoint ap : fullList) {
			// Points that pass neither test are left out of the result.
			if (ap.freeIgnoreNoPwd()) {
				list.add(ap);
			} else if (ap.isNoPassword() && !ap.freeIgnoreNoPwd()) {
				ignorePwdList.add(ap);
			}
		}

		ArrayList<AccessPoint> highPriorityList = new ArrayList<AccessPoint>();
		ArrayList<AccessPoint> middlePriorityList = new ArrayList<AccessPoint>();
		ArrayList<AccessPoint> lowPriorityList = new ArrayList<AccessPoint>();

		for (AccessPoint ap : list) {
			// level(101) is compared against 50. For example, a level of 72 goes to the high or
			// middle tier, and a level of 30 goes to the low tier.
			if (ap.level(101) >= 50) {
				if (AccessPoint.isHighPriorityAP(ap)) {
					highPriorityList.add(ap);
				} else {
					middlePriorityList.add(ap);
				}
			} else {
				lowPriorityList.add(ap);
			}
		}

		if (!highPriorityList.isEmpty()) {
			AccessPoint temp = highPriorityList.get(0);
			// Each high-tier point receives its in-memory failure count before calculatePriority
			// runs. Because the comparison is strict, temp ends as the first point with the
			// highest priority.
			for (AccessPoint ap : highPriorityList) {
				ap.setConnectFailedTimes(getConnectFailedTimes(ap.ssid()));
				ap.calculatePriority();
				if (ap.priority > temp.priority) {
					temp = ap;
				}
			}

			// Only that single top point has best set: true if its priority is 10 or more, false
			// otherwise. For example, a top priority of 9 sets it to false.
			temp.best = (temp.priority >= 10);

			Collections.sort(highPriorityList, AccessPoint.Comparator());
		}

		if (!middlePriorityList.isEmpty()) {
			Collections.sort(middlePriorityList, AccessPoint.Comparator());
		}

		if (!lowPriorityList.isEmpty()) {
			Collections.sort(lowPriorityList, AccessPoint.Comparator());
		}

		if (!ignorePwdList.isEmpty()) {
			Collections.sort(ignorePwdList, AccessPoint.Comparator());
		}

		// The partition list is reused as the output; clearing it before appending keeps the tiers
		// in order.
		list.clear();
		list.addAll(highPriorityList);
		list.addAll(middlePriorityList);
		list.addAll(lowPriorityList);
		list.addAll(ignorePwdList);

		LogHelper.log(tag, "getFreeList() list.size:" + list.size());

		return list;
	}

	public ArrayList<AccessPoint> getOtherList() {
		ensureAccessPointList();


		ArrayList<AccessPoint> list = new ArrayList<AccessPoint>();

		ArrayList<AccessPoint> fullList = new ArrayList<AccessPoint>(accessPoints);

		for (AccessPoint ap : fullList) {
			// Every point not marked free is collected, then sorted with the same comparator.
			if (!ap.free()) {
				list.add(ap);
			}
		}

		if (!list.isEmpty()) {
			Collections.sort(list, AccessPoint.Comparator());
		}

		LogHelper.log(tag, "getOtherList() list.size:" + list.size());

		return list;
	}

	public ArrayList<AccessPoint> getList() {
		LogHelper.log(tag, "getList()");
		// Returns the live shared list, not a copy, so callers see later rebuilds.
		ensureAccessPointList();
		return accessPoints;
	}
	
	/**
	 * 强制扫描ap，扫描结果返回后强制从服务器获取密码
	 */
	public void scan() {
		LogHelper.log(tag, "scan()");

		if (wifiHelper.isWifiEnabled()) {
			// Both flags are set after the scan is requested; nothing changes when Wi-Fi is off.
			scanner.forceScan();
			scanForced = true;
			wifiOnlyScan = false;
		}
	}

	/**
	 * 刷新WIFI列表
	 */
	public void scanWifiOnly() {
		LogHelper.log(tag, "onlyScanWifi()");

		if (wifiHelper.isWifiEnabled()) {
			scanner.forceScan();
			// scanForced is left as it was, so an earlier scan() request still stands.
			wifiOnlyScan = true;
		}
	}

	/**
	 * 添加网络状态侦听
	 *
	 * @param listener 加速网络状态处理
	 */
	public void addListener(StateListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<StateListener>();
		}
		// Listeners already present, by equals, are not added twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 派发扫描状态
	 */
	final void dispatchScanFinished() {
		LogHelper.log(tag, "dispatchWifiScaned()");

		if (listeners != null) {
			// Listeners are copied before iterating, so a listener that adds another during its
			// callback does not disturb the loop.
			ArrayList<StateListener> copy = new ArrayList<StateListener>(listeners);
			for (StateListener listener : copy) {
				listener.onScanFinished();
			}
		}
	}

	/**
	 * 信号强度变化的侦听处理
	 */
	final void dispatchRssiChanged() {
		LogHelper.log(tag, "dispatchRSSIChanged()");

		if (listeners != null) {
			ArrayList<StateListener> copy = new ArrayList<StateListener>(listeners);
			for (StateListener listener : copy) {
				listener.onRssiChanged();
			}
		}
	}

	final void dispatchInnerDataChanged() {
		LogHelper.log(tag, "dispatchInnerDataChanged()");

		if (listeners != null) {
			ArrayList<StateListener> copy = new ArrayList<StateListener>(listeners);
			for (StateListener listener : copy) {
				listener.onDataChanged();
			}
		}
	}

	final void refreshUiThrottled() {
		LogHelper.log(tag, "systemRefreshUI()");
		// Dispatches at most once per refreshIntervalMs. For example, with the last dispatch at
		// 10000 ms, a call at 12500 (2500 elapsed) is dropped, while one at 13001 dispatches and
		// records 13001. The first call passes because lastRefreshTime starts at 0.
		long currentTimeMillis = System.currentTimeMillis();
		long elapsedTime = currentTimeMillis - lastRefreshTime.get();
		if (elapsedTime > refreshIntervalMs) {
			lastRefreshTime.set(currentTimeMillis);
			dispatchScanFinished();
		}
	}

	private void ensureAccessPointList() {
		synchronized (lock) {
			if (accessPoints == null) {
				accessPoints = new ArrayList<AccessPoint>();
			}

			// The list is built only when empty, so an empty scan result triggers a new build on
			// every call.
			if (accessPoints.isEmpty()) {
				accessPoints.addAll(buildAccessPoints());
			}
		}
	}

	final void updateAccessPointList() {
		LogHelper.log(tag, "updateAccessPointList()");

		synchronized (lock) {
			if (accessPoints == null) {
				accessPoints = new ArrayList<AccessPoint>();
			}

			// Clearing and refilling happen inside the lock, so ensureAccessPointList never
			// observes a half-built list.
			accessPoints.clear();
			accessPoints.addAll(buildAccessPoints());
		}
	}

	private ArrayList<AccessPoint> buildAccessPoints() {
		// Scan-derived points are matched with saved configurations first, then given shared and
		// history info through loadApInfo.
		ArrayList<AccessPoint> aps = getSystemAccessPoints();

		aps = updatePointInfo(aps);

		return aps;
	}

	ArrayList<AccessPoint> updatePointInfo(ArrayList<AccessPoint> aps) {
		for (AccessPoint ap : aps) {
			loadApInfo(ap);
		}

		return aps;
	}

	private ArrayList<AccessPoint> getSystemAccessPoints() {
		ArrayList<AccessPoint> aps = getScanAccessPoints();
		List<WifiConfiguration> configs = null;
		try {
			// Any failure of the system call is swallowed. configs then stays null, and the scan
			// points are returned without configuration data.
			configs = wifiHelper.getWifiManager().getConfiguredNetworks();
			LogHelper.log(tag, "getSystemAPList() configs.size:" + configs.size());
		} catch (Throwable e) {
		}

		if (configs != null) {
			// Only on this exact release string are duplicate configurations per SSID collapsed
			// first.
			if ("5.1".equals(Build.VERSION.RELEASE)) {
				configs = dedupeConfigs(configs);
			}

			for (WifiConfiguration config : configs) {
				// Each configuration updates at most one point: the first whose SSID equals the
				// unquoted SSID and whose security type matches.
				int sec = AccessPoint.getSecurity(config);
				String ssid = AccessPoint.removeDoubleQuotes(config.SSID);
				for (AccessPoint ap : aps) {
					if (ap.ssid().equals(ssid) && ap.security() == sec) {
						ap.update(config);
						break;
					}
				}
			}
		}

		return aps;
	}

	/**
	 * Keeps, for each raw SSID string, the configuration with the highest networkId. For example,
	 * ids 3 and 7 for one SSID leave only 7. Output order follows HashMap key iteration, not input
	 * order.
	 */
	private List<WifiConfiguration> dedupeConfigs(List<WifiConfiguration> configs) {
		HashMap<String, Integer> priorities = new HashMap<String, Integer>();
		HashMap<String, WifiConfiguration> uniqueMap = new HashMap<String, WifiConfiguration>();

		for (WifiConfiguration config : configs) {
			if (!priorities.containsKey(config.SSID)) {
				uniqueMap.put(config.SSID, config);
				priorities.put(config.SSID, config.networkId);
			} else if (config.networkId > priorities.get(config.SSID)) {
				uniqueMap.put(config.SSID, config);
				priorities.put(config.SSID, config.networkId);
			}
		}

		List<WifiConfiguration> filteredConfigs = new ArrayList<WifiConfiguration>();
		for (String key : uniqueMap.keySet()) {
			filteredConfigs.add(uniqueMap.get(key));
		}

		return filteredConfigs;
	}

	final void getPwdFromServer(ArrayList<AccessPoint> accessPoints, boolean forceRefresh) {
		LogHelper.log(tag, "getPwdFromServer(" + forceRefresh + ")");

		// Null or empty input sends nothing and leaves pwdRequesting unchanged.
		if (accessPoints == null || accessPoints.isEmpty()) {
			return;
		}

		HashMap<String, Integer> apSecurityMap = new HashMap<String, Integer>();

		ArrayList<AccessPoint> toGet = new ArrayList<AccessPoint>();

		for (AccessPoint ap : accessPoints) {
			int rssi = ap.rssi();
			int security = ap.security();


			// Points whose rssi is Integer.MAX_VALUE or whose security code is 3 are never sent.
			if ((Integer.MAX_VALUE == rssi)
					|| (3 == security)
					) {
				continue;
			}

			apSecurityMap.put(ap.bssid(), security);

			if (forceRefresh) {
				toGet.add(ap);
			} else {
				// Without force, a point is skipped when shared info for its BSSID exists with the
				// same SSID, ignoring case. A point whose SSID differs from the stored one is
				// requested again.
				SharedWifiInfo apInfo = apInfoMap.get(ap.bssid());
				if (apInfo != null && ap.ssid().equalsIgnoreCase(apInfo.ssid)) {
					continue;
				}
				toGet.add(ap);
			}
		}

		// A forced call sends even while another request is pending; a normal call waits until
		// pwdRequesting is cleared. The callback receives the exact list that was sent.
		if (toGet != null && !toGet.isEmpty() && (!pwdRequesting || forceRefresh)) {
			pwdRequesting = true;

			WifiRequests.uploadApList(
					"",
					forceRefresh,
					toGet,
					new PwdFromServerCallback(this, toGet));
		}
	}

	/**
	 * Maps each array element to a SharedWifiInfo. The opt getters supply defaults for missing
	 * keys. If shop is present but is not an object, or lacks any of its keys, a JSONException
	 * drops that whole element. Null input gives an empty list.
	 */
	List<SharedWifiInfo> parseApInfoList(JSONArray jsonArray) {
		List<SharedWifiInfo> infos = new ArrayList<SharedWifiInfo>();

		if (jsonArray != null) {
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				try {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					SharedWifiInfo info = new SharedWifiInfo();

					info.bssid = jsonObject.optString("mac");
					info.password = jsonObject.optString("pwd");
					info.ssid = jsonObject.optString("ssid");
					info.speed = Util.getDouble(jsonObject.optString("avgspeed"));
					info.connectTimes = jsonObject.optString("hot");
					info.priority = jsonObject.optInt("status", 0);
					info.portalUrl = jsonObject.optString("display_name", "");
					info.gateway = jsonObject.optString("display_icon", "");
					info.dns1 = jsonObject.optString("display_avatar", "");
					info.lat = jsonObject.optString("lat", "");
					info.lon = jsonObject.optString("lng", "");
					info.encryption = jsonObject.optString("address", "");
					// Only the exact string 1 sets isShared.
					info.isShared = "1".equals(jsonObject.optString("is_safe", ""));
					info.score = jsonObject.optInt("priority", 0);

					if (jsonObject.has("shop")) {
						JSONObject shopObject = jsonObject.getJSONObject("shop");
						if (shopObject != null && shopObject instanceof JSONObject) {
							info.shopTitle = shopObject.getString("id");
							info.shopPhone = shopObject.getString("name");
							info.shopUrl = shopObject.getString("icon");
							info.shopCategory = shopObject.getString("tab");
							info.shopLogo = shopObject.getString("url");
							info.shopPartnerId = shopObject.getString("partner_id");
							info.shopExtra = shopObject.getString("brand_name");
						}
					}

					infos.add(info);
				} catch (JSONException e) {
				}
			}
		}

		return infos;
	}

	/**
	 * Each result passes three filters in order: validity, blacklist by SSID, then carrier flags.
	 * Survivors are merged by ScanResultCollector before conversion. A failed system call yields
	 * an empty list.
	 */
	private ArrayList<AccessPoint> getScanAccessPoints() {
		ArrayList<AccessPoint> points = new ArrayList<AccessPoint>();
		List<ScanResult> scanResults = null;
		try {
			scanResults = wifiHelper.getWifiManager().getScanResults();
			LogHelper.log(tag, "scanResults.size:" + scanResults.size());
		} catch (Throwable e) {
		}

		if (scanResults != null) {
			ScanResultCollector collector = new ScanResultCollector(this);
			for (ScanResult result : scanResults) {
				//过滤无效的ap
				if (isInvalidScan(result)) {
					continue;
				}

				//过滤黑名单ap
				if (blackList.isBlackListed(result.SSID)) {
					continue;
				}

				//过滤属于指定运营商的ap
				if (isFiltered(result.SSID)) {
					continue;
				}

				collector.add(result);
			}

			points = convertScanResults(collector);
		}

		return points;
	}

	private ArrayList<AccessPoint> convertScanResults(ScanResultCollector collector) {
		ArrayList<AccessPoint> points = new ArrayList<AccessPoint>();
		// A point already known to ApSecurityChecker is reused; otherwise a new one is built from
		// the result.
		ApSecurityChecker checker = ApSecurityChecker.getInstance();
		//拷贝一份
		List<ScanResult> mergeMacResultsList = collector.getMergedResults();
		for (ScanResult result : mergeMacResultsList) {
			AccessPoint accessPoint = checker.lookup(result);
			if (accessPoint == null) {
				accessPoint = AccessPoint.getAccessPoint(result);
			}
			points.add(accessPoint);
		}

		return points;
	}

	private boolean isFiltered(String ssid) {
		if (!isFilterEnabled()) {
			return false;
		}

		/**
		 * 通过ssid查询此网络属于哪个运营商
		 * @see CarrierLookup
		 */
		ParcelablePair carrier = CarrierLookup.carrierForSsid(ssid);

		// Each of the three bits maps to one carrier constant. For example, flags 6 hide hotspots
		// matched for bits 2 and 4, while bit 1's carrier stays visible.
		return (isFilterType1Enabled() && CarrierLookup.CMCC.equals(carrier))
				|| (isFilterType4Enabled() && CarrierLookup.CHINANET.equals(carrier))
				|| (isFilterType2Enabled() && CarrierLookup.CHINA_UNICOM.equals(carrier));
	}

	private boolean isFilterEnabled() {
		return filterFlags > 0;
	}

	private boolean isFilterType1Enabled() {
		return (filterFlags & 1) == 1;
	}

	private boolean isFilterType2Enabled() {
		return (filterFlags & 2) == 2;
	}

	private boolean isFilterType4Enabled() {
		return (filterFlags & 4) == 4;
	}

	private boolean isInvalidScan(ScanResult result) {
		// Results that are null, lack an SSID, carry that fixed BSSID string, or report that exact
		// frequency are dropped.
		return (result == null
				|| TextUtils.isEmpty(result.SSID)
				|| "00:00:00:00:00:00".equals(result.BSSID)
				|| 1000000 == result.frequency);
	}
}
