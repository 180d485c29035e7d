/*
 * Stand-in for the hotspot part of the app's API server (api.service.example/intf.php) and for the
 * captive-portal probe s1..s10.qhimg.com/!01fc2b8a/check.css. Used by the tests and the start
 * command only.
 *
 * State: the shared networks it knows (by BSSID: SSID, password, sharer, speed, place, optional
 * shop and notice), the users' coins (by qid), the connect reports, the reports of bad access
 * points, the claims, the news list and whether the network the phone is on sits behind a portal
 * or has no internet. Every answer is computed from the request and this state:
 * - Wifi.apList (post "list" of {mac, ssid, security, level}): data.list = DES (the app's
 *   DesCipherUtils, key ApiClient.AP_LIST_PATH) of the entries of the listed networks it knows.
 * - Wifi.connectReport (ssid, mac, ...): records the connect; data.info = DES (key
 *   ApiClient.CONNECT_REPORT_PATH) of the network's info (share_enable 1 = not shared yet,
 *   2 = shared, or the network's shareType when a test set one), plus partner for a shop and
 *   the network's notice when a test set one.
 * - Wifi.sharePassword (ssid, mac, security, pwd): a network nobody shared yet becomes shared by
 *   the user, who earns SHARE_COINS; the sharer's own re-share updates the password and earns 0;
 *   data.score = the coins earned. The sharer's share goes into the user's shares at ManorStandIn.
 * - Wifi.report (mac, ssid, type): recorded. Wifi.claim (mac, ssid): the sharer of a shared
 *   network claims CLAIM_COINS once; anyone else claims 0.
 * - News.list: data = the news items; News.click: counted. Wifi.reportFail: recorded.
 * - Shop.submitPassword (mac, ssid, pwd): the shop password a shop page tested, recorded.
 * - The probe answers "200" when online; with a portal it redirects to the portal page, and the
 *   API answers the portal's page too (as a portal does to every plain HTTP request); on a
 *   network without internet (setOffline) both answer 503.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.DesCipherUtils;

public final class HotspotStandIn {

	/** Coins a user earns for the first share of a network. */
	public static final int SHARE_COINS = 10;
	/** Coins the sharer of a network claims. */
	public static final int CLAIM_COINS = 5;

	/** One network the server knows. */
	public static final class Network {
		public final String ssid;
		public final String bssid;
		public String pwd;
		public int security;
		public String sharedBy = "";
		public double avgspeed = 512;
		public int hot;
		public double lat = 39.98;
		public double lng = 116.31;
		public String address = "";
		/** A shop network: {id, name, icon, tab, url, partner_id, brand_name}, or null. */
		public Map<String, String> shop;
		public boolean claimed;
		/** The notice the connect report carries (e.g. auto_show_type and the auto_* texts of its dialog), or null. */
		public JSONObject notice;
		/** The share type the connect report gives as share_enable instead of 1 or 2 (e.g. 3), or 0. */
		public int shareType;

		Network(String ssid, String bssid) {
			this.ssid = ssid;
			this.bssid = bssid;
		}
	}

	private static final StandInServer.Answer PORTAL_PAGE = StandInServer.Answer.html(
			"<!DOCTYPE html><html><body><form action=\"http://portal.example/login\">登录</form></body></html>");

	/** What the phone gets from any server on a network without internet (its gateway's error). */
	private static final StandInServer.Answer NO_INTERNET = new StandInServer.Answer(503, "text/plain", "no internet");

	private static HotspotStandIn current;

	private final Map<String, Network> networks = new LinkedHashMap<String, Network>();
	private final Map<String, Integer> coins = new HashMap<String, Integer>();
	public final List<Map<String, String>> connectReports = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> failReports = new ArrayList<Map<String, String>>();
	public final List<Map<String, String>> shopPasswords = new ArrayList<Map<String, String>>();
	private final List<JSONObject> news = new ArrayList<JSONObject>();
	private int newsClicks;
	private boolean portal;
	private boolean offline;

	/** The hotspot server's state; a test starts afresh with reset(). */
	public static synchronized HotspotStandIn current() {
		if (current == null) {
			current = new HotspotStandIn();
			current.reset();
		}
		return current;
	}

	/** Forgets everything; the news list holds the default items again. */
	public synchronized void reset() {
		networks.clear();
		coins.clear();
		connectReports.clear();
		reports.clear();
		failReports.clear();
		shopPasswords.clear();
		news.clear();
		newsClicks = 0;
		portal = false;
		offline = false;
		addNews("测一测WiFi网速", "com.qihoo.freewifi.activity.SpeedTestActivityNew");
		addNews("搜索网页", "com.qihoo.freewifi.activity.SearchActivity");
	}

	/** Adds the hotspot methods and the portal probe. */
	static void register(Map<String, StandInServer.Endpoint> endpoints, Map<String, StandInServer.ApiMethod> apiMethods) {
		final HotspotStandIn hotspot = current();
		// Behind a portal every plain HTTP request, the API's too, gets the portal's login page.
		final StandInServer.Endpoint api = endpoints.get("api.service.example/intf.php");
		endpoints.put("api.service.example/intf.php", call -> hotspot.portal() ? PORTAL_PAGE : hotspot.offline() ? NO_INTERNET : api.answer(call));
		for (int i = 1; i <= 10; i++) {
			endpoints.put("s" + i + ".qhimg.com/!01fc2b8a/check.css", call -> hotspot.probe());
		}
		apiMethods.put(ApiClient.AP_LIST_PATH, hotspot::apList);
		apiMethods.put(ApiClient.CONNECT_REPORT_PATH, hotspot::connectReport);
		apiMethods.put("Wifi.sharePassword", hotspot::sharePassword);
		apiMethods.put("Wifi.report", call -> hotspot.record(hotspot.reports, call, "mac", "ssid", "type", "qid"));
		apiMethods.put("Wifi.reportFail", call -> hotspot.record(hotspot.failReports, call, "list", "qid"));
		apiMethods.put("Wifi.claim", hotspot::claim);
		apiMethods.put("News.list", call -> hotspot.newsList());
		apiMethods.put("News.click", call -> hotspot.newsClick());
		apiMethods.put("Shop.submitPassword", call -> hotspot.record(hotspot.shopPasswords, call, "mac", "ssid", "pwd", "qid"));
	}

	/** A network shared by the user of that qid with the given password ("" for an open one). */
	public synchronized Network share(String ssid, String bssid, String pwd, String qid) {
		Network network = new Network(ssid, bssid);
		network.pwd = pwd;
		network.security = pwd.isEmpty() ? 0 : 2;
		network.sharedBy = qid;
		networks.put(bssid, network);
		return network;
	}

	public synchronized Network network(String bssid) {
		return networks.get(bssid);
	}

	public synchronized int coins(String qid) {
		Integer value = coins.get(qid);
		return value != null ? value : 0;
	}

	/** Puts the phone's network behind a captive portal (or takes it out). */
	public synchronized void setPortal(boolean portal) {
		this.portal = portal;
	}

	/** Adds a news item; target is an activity of the app opened by name, as the app's jump_activity items do. */
	public synchronized void addNews(String title, String target) {
		JSONObject item = new JSONObject();
		try {
			item.put("id", String.valueOf(news.size() + 1));
			item.put("title", title);
			item.put("content", "jump_activity");
			item.put("jump_app", "com.wifi.wn");
			item.put("jump_activity", target);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		news.add(item);
	}

	public synchronized int newsClicks() {
		return newsClicks;
	}

	private synchronized boolean portal() {
		return portal;
	}

	/** Puts the phone's network off the internet (or back on). */
	public synchronized void setOffline(boolean offline) {
		this.offline = offline;
	}

	private synchronized boolean offline() {
		return offline;
	}

	private synchronized StandInServer.Answer probe() {
		if (offline) {
			return NO_INTERNET;
		}
		if (portal) {
			return new StandInServer.Answer(302, "text/html; charset=UTF-8", "<a href=\"http://portal.example/login\">login</a>");
		}
		return new StandInServer.Answer(200, "text/css", "200");
	}

	private synchronized String apList(StandInServer.Call call) {
		JSONArray list = new JSONArray();
		try {
			JSONArray asked = new JSONArray(call.param("list"));
			for (int i = 0; i < asked.length(); i++) {
				Network network = networks.get(asked.getJSONObject(i).optString("mac"));
				if (network != null && network.ssid.equals(asked.getJSONObject(i).optString("ssid"))) {
					JSONObject entry = info(network);
					entry.put("mac", network.bssid);
					entry.put("pwd", network.pwd);
					entry.put("hot", network.hot);
					entry.put("status", network.shop != null ? 2 : 1);
					entry.put("lat", network.lat);
					entry.put("lng", network.lng);
					entry.put("address", network.address);
					entry.put("is_safe", "1");
					entry.put("priority", network.shop != null ? 2 : 1);
					if (network.shop != null) {
						entry.put("shop", new JSONObject(network.shop));
					}
					list.put(entry);
				}
			}
			return new JSONObject().put("list", DesCipherUtils.encryptWithKey(list.toString(), ApiClient.AP_LIST_PATH)).toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private synchronized String connectReport(StandInServer.Call call) {
		record(connectReports, call, "ssid", "mac", "security", "connect_from", "pwd_from", "pwd_md5", "qid");
		Network network = networks.get(call.param("mac"));
		try {
			JSONObject info = network != null ? info(network) : new JSONObject().put("ssid", call.param("ssid"));
			info.put("wifi_id", network != null ? String.valueOf(new ArrayList<String>(networks.keySet()).indexOf(network.bssid) + 1) : "");
			info.put("ispublic", network != null && network.pwd.isEmpty() ? 1 : 0);
			info.put("isphishing", 0);
			info.put("isfake", 0);
			info.put("isdnswell", 1);
			info.put("ishot", network != null && network.hot > 10 ? 1 : 0);
			info.put("share_enable", network != null && network.shareType != 0 ? network.shareType : network == null || network.sharedBy.isEmpty() ? 1 : 2);
			info.put("qid", network != null ? network.sharedBy : "");
			JSONObject data = new JSONObject();
			
			data.put("info", DesCipherUtils.encryptWithKey(info.toString(), ApiClient.CONNECT_REPORT_PATH));
			
			if (network != null && network.shop != null) {
				data.put("partner", new JSONObject().put("detail_url", network.shop.get("url")));
			}
			if (network != null && network.notice != null) {
				data.put("notice", network.notice);
			}
			return data.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	private JSONObject info(Network network) throws Exception {
		JSONObject info = new JSONObject();
		info.put("ssid", network.ssid);
		info.put("avgspeed", String.valueOf(network.avgspeed));
		info.put("display_name", network.shop != null ? network.shop.get("name") : network.ssid);
		info.put("display_icon", "");
		info.put("display_avatar", "");
		return info;
	}

	private synchronized String sharePassword(StandInServer.Call call) {
		String qid = call.param("qid");
		Network network = networks.get(call.param("mac"));
		int earned = 0;
		if (network == null || network.sharedBy.isEmpty()) {
			earned = SHARE_COINS;
			network = share(call.param("ssid"), call.param("mac"), call.param("pwd"), qid);
			network.security = Integer.parseInt("0" + call.param("security").replaceAll("\\D", ""));
		} else if (network.sharedBy.equals(qid)) {
			network.pwd = call.param("pwd");
		}
		if (network.sharedBy.equals(qid)) {
			ManorStandIn.current().shared(qid, network.ssid, network.bssid, earned);
		}
		coins.put(qid, coins(qid) + earned);
		return "{\"score\":" + earned + ",\"ssid\":" + StandInServer.quote(network.ssid) + "}";
	}

	private synchronized String claim(StandInServer.Call call) {
		Network network = networks.get(call.param("mac"));
		String qid = call.param("qid");
		if (network == null || network.claimed || qid.isEmpty() || !qid.equals(network.sharedBy)) {
			return "{\"score\":0,\"coins\":" + coins(qid) + "}";
		}
		network.claimed = true;
		coins.put(qid, coins(qid) + CLAIM_COINS);
		return "{\"score\":" + CLAIM_COINS + ",\"coins\":" + coins(qid) + "}";
	}

	private synchronized String newsList() {
		return new JSONArray(news).toString();
	}

	private synchronized String newsClick() {
		newsClicks++;
		return "{\"clicks\":" + newsClicks + "}";
	}

	private synchronized String record(List<Map<String, String>> into, StandInServer.Call call, String... names) {
		Map<String, String> record = new LinkedHashMap<String, String>();
		for (String name : names) {
			record.put(name, call.param(name));
		}
		into.add(record);
		return "{\"count\":" + into.size() + "}";
	}
}
