/*
 * Client for the card service over HTTP. requestCard fetches a WLAN account card for an access
 * point. noticeCardRequest reports the login result and sets up heartbeat data, requestTidInternal
 * gets a heartbeat token, and disconnectInternal and offlineInternal report the end of a session.
 * Each request is signed with its own key by HttpHelper.postRequest. parseResponse then checks the
 * JSON errno and unwraps the payload, and notifyResult turns the outcome into onSuccess or
 * onError. On errno 1002 these four request paths call fetchUserConfig with a retry callback,
 * which repeats the request once with needRetry false. Cards and heartbeat data are shared through
 * CardCacheManager, CardInfoCache and HeartbeatManager.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.network.SignUtils;
import com.qihoo.freewifi.utils.MD5Utils;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardApi {
	private static final String TAG = LogTags.cardApi();

	/**
	 * These endpoint URLs are non-final statics, so any code can reassign them at runtime.
	 * requestCard sends to unicomUrl only on the delayed-card path and to capiUrl otherwise.
	 */
	public static String apiUrl = "http://api.freewifi.example/intf.php";
	public static String capiUrl = "http://capi.freewifi.example/intf.php";
	public static String unicomUrl = "http://wlan.10086.cn/wlanisv/intf.service";

	public static String appKeyUrl = "http://capi.freewifi.example/appkey.php";
	public static String heartUrl = "http://h.api.freewifi.example/h/";
	public static String heartUrlAlt = "http://h.api.freewifi.example/d/";

	/**
	 * Each endpoint has its own key, passed to HttpHelper.postRequest or SignUtils.getPosition.
	 * cardKey also decrypts the cardinfo payload in decodeCard.
	 */
	public static final String cardKey = SignKeys.cardGetKey();
	public static final String noticeKey = SignKeys.cardNoticeKey();
	public static final String disconnectKey = SignKeys.disconnectKey();
	public static final String reportKey = SignKeys.tidKey();
	public static final String offlineKey = SignKeys.offlineKey();
	public static final String userConfigKey = UserConfigKeys.userConfigKey();
	
	/**
	 * Posts to apiUrl with no parameters. If the payload has a non-empty url field, it is stored
	 * through SignUtils.setRawSecretKey. The callback gets onSuccess with no arguments unless the
	 * exchange reports an error, and the retry callbacks rely on this to run their request again
	 * after the refresh.
	 */
	public static void fetchUserConfig(CardApiCallback callback) {
		LogHelper.log(TAG, "getUserConfig");

        HttpExchangeResult res = HttpHelper.postRequest(apiUrl, userConfigKey, null, null, null, null);

        LogHelper.log(TAG, "getUserConfig end:" + res.errno);

        JSONObject data = parseResponse(res);
        // Data is null after a transport error, a server errno or bad JSON. notifyResult still
        // runs, so the callback always hears back.
        if (data == null) {
        	notifyResult(res, callback);
            return;
        }

        String raw = data.optString("url");
        if (!TextUtils.isEmpty(raw)) {
            SignUtils.setRawSecretKey(raw);
        }
        
        notifyResult(res, callback);
	}
	
	/**
	 * Tries CardCacheManager first, then CardInfoCache, and asks the server only if both miss. A
	 * null callback makes the whole call a no-op. Cached cards are tagged CACHE or DATABASE, so
	 * noticeCardRequest will not save them again.
	 */
	public static void getCard(AccessPoint ap, String country, String province, String city, boolean firstTime, CardApiCallback callback) {
		if (callback == null) {
			return;
		}
		if (ap == null || TextUtils.isEmpty(ap.ssid())) {
    		callback.onError(-1, "ssid null");
    		return;
    	}
		
		WlanCardInfo card = CardCacheManager.getValidCard(ap.ssid());
		if (card != null) {
			card.source = CardSource.CACHE;
			callback.onSuccess(card, 0);
			LogHelper.log(TAG, "return card from cache");
			return;
		}
		
		card = CardInfoCache.getCardInfo(ap.ssid());
		if (card != null) {
			card.source = CardSource.DATABASE;
			callback.onSuccess(card, 0);
			LogHelper.log(TAG, "return card from db");
			return;
		}
		
		requestCard(ap, country, province, city, callback, true, firstTime);
	}
	
	/**
	 * needRetry allows one config refresh and one retry on errno 1002. The retry passes false, so
	 * a second 1002 is reported through notifyResult instead of looping.
	 */
	static void requestCard(AccessPoint ap, String country, String province, String city, CardApiCallback callback, boolean needRetry, boolean firstTime) {
		if (ap == null || TextUtils.isEmpty(ap.ssid())) {
			if (callback != null) {
				callback.onError(-1, "ssid null");
			}
    		return;
    	}

        LogHelper.log(TAG, "cardGet");
        WlanCardInfo card = null;
        
        // Blank location parts get defaults, so SignUtils.getPosition is never given an empty
        // country, province or city.
        if (TextUtils.isEmpty(country)){
        	country = "中国";
        }
        if (TextUtils.isEmpty(province)){
        	province = "unknown";
        }
        if (TextUtils.isEmpty(city)){
        	city = "unknown";
        }
        
        boolean whetherDelayCard = false;
        // The delayed-card path is used only for access points that CarrierLookup classifies as
        // CMCC, and only while the preference is on. It adds position and a hashed user token to
        // the POST body and targets unicomUrl.
        if (CarrierLookup.CMCC == CarrierLookup.carrierForAccessPoint(ap) && PrefsUtil.isDelayCardEnabled(Application.getInstance())) {
        	whetherDelayCard = true;
        }
        LogHelper.log(TAG, "whetherDelayCard: " + whetherDelayCard);

        List<NameValuePair> posts = new ArrayList<NameValuePair>();
        posts.add(new BasicNameValuePair("ssid", ap.ssid()));
        posts.add(new BasicNameValuePair("bssid", ap.bssid()));
        posts.add(new BasicNameValuePair("rssi", String.valueOf(ap.level(101))));
        posts.add(new BasicNameValuePair("is_new", firstTime ? "1" : "0"));

        if (whetherDelayCard) {
        	posts.add(new BasicNameValuePair("position", SignUtils.getPosition(country, province, city, cardKey)));
			try {
				// The token is URL-decoded before it is MD5-hashed. If decoding throws, ut is left
				// out and the request still goes ahead.
				String qt = URLDecoder.decode(AccountManager.getInstance().getUserToken(), "UTF-8");
				posts.add(new BasicNameValuePair("ut", MD5Utils.getMD5(qt)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        }
        
        List<NameValuePair> gets = new ArrayList<NameValuePair>();
        // position always goes in the query parameters, even when the delayed path also puts it in
        // the POST body.
        gets.add(new BasicNameValuePair("position", SignUtils.getPosition(country, province, city, cardKey)));

        HttpExchangeResult res;
        if (whetherDelayCard) {
        	res = HttpHelper.postRequest(unicomUrl, cardKey, posts, gets, null, null);
        } else {
        	res = HttpHelper.postRequest(capiUrl, cardKey, posts, gets, null, null);
        }

        LogHelper.log(TAG, "cardGet end:, str:" + res.body + ", httpstatus:" + res.httpStatus);

        JSONObject data = parseResponse(res);
        
        // The retry check must come before the null-data check, because a 1002 response also
        // leaves data null.
        if (needRetry && isSessionExpired(res)) {
        	CardGetRetry retry = new CardGetRetry(ap, country, province, city, callback, firstTime);
        	fetchUserConfig(retry);
        } else if (data == null) {
        	notifyResult(res, callback);
        } else {
            // extra is a JSON string nested in the payload. It supplies both the prompt flag and
            // md, which becomes forceOfflineTime.
            String raw = getStringField(data, "extra");
            int promptFlag = parsePromptFlag(raw);
            
        	String rawCard = getStringField(data, "cardinfo");
            // If cardinfo fails to decrypt or parse, nothing is cached, and onSuccess receives a
            // null card together with the prompt flag.
            card = decodeCard(rawCard);
            if (card != null) {
            	// lastUpdateTime is stamped here. noticeCardRequest later uses it as the heartbeat
            	// creation time, and offlineInternal measures elapsed time from it.
            	card.forceOfflineTime = parseMd(raw);
            	card.lastUpdateTime = System.currentTimeMillis();
            	if (HeartbeatManager.needsHeartbeat(card)) {
            		HeartbeatManager.recordHeartbeat(card);
            	}
            	
            	// The encrypted cardinfo string is cached alongside the parsed card.
            	CardCacheEntry entry = new CardCacheEntry(rawCard, card);
        		CardCacheManager.upsertEntry(entry);
            }
            notifyResult(res, callback, card, promptFlag);
        }
	}
	
	/**
	 * Returns md from the extra JSON through Util.getInt, or -1 when extra is empty or any
	 * exception occurs while parsing.
	 */
	private static int parseMd(String extra) {
		int md = -1;
		if (!TextUtils.isEmpty(extra)) {
			try {
				JSONObject obj = new JSONObject(extra);
				String s = getStringField(obj, "md");
				md = Util.getInt(s);
			} catch (Exception e) {}
		}
		return md;
	}
	
	/**
	 * Returns is_prompt as an int, or 0 when extra is empty or malformed. As a side effect, a
	 * non-negative remain_time is reduced by the locally used time and saved. For example,
	 * remain_time 3600 with 600 used saves 3000, and the result goes negative if the used time
	 * exceeds it.
	 */
	private static int parsePromptFlag(String extra) {
		int ret = 0;
		
		if (!TextUtils.isEmpty(extra)) {
			try {
				JSONObject json = new JSONObject(extra);
				long t = Util.getLong(json.optString("remain_time"));
				
				if (t >= 0) {
					long pastTime = TimeCardUtils.getLocalUsedTime();
					t -= pastTime;
					UserAccount.saveTimeCardRemain(t);
				}
				
				String prompt = json.optString("is_prompt");
				ret = Util.getInt(prompt);
			} catch (Exception e) {}
		}
		return ret;
	}

    /**
     * Decrypts with cardKey, then hands the plaintext to parseCard. Any exception along the way
     * gives null instead of propagating.
     */
    public static WlanCardInfo decodeCard(String key) {
    	WlanCardInfo card = null;
    	try {
			String str = DesCipherUtils.decryptWithKey(key, cardKey);
			card = parseCard(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return card;
    }
	
	/**
	 * Only the first element of the JSON array is read, and an empty array yields null. A missing
	 * or non-integer link_mode throws JSONException, which discards the whole card. The string
	 * fields go through getStringField, so absent ones become empty strings.
	 */
	public static WlanCardInfo parseCard(String enc) {
        WlanCardInfo card = null;

        try {
            JSONArray arr = new JSONArray(enc);
            if (arr.length() > 0) {
                JSONObject obj = arr.getJSONObject(0);
                
                card = new WlanCardInfo();

                card.setCardNum(getStringField(obj, "wlan_account"));
                card.setLinkMode(obj.getInt("link_mode"));

                String cryptPasswd = getStringField(obj, "passwd");
                card.passwd = cryptPasswd;
                
                String passwd = getStringField(obj, "en_passwd");
                card.encPasswd = passwd;
                
                String auth_area = getStringField(obj, "auth_area");
                card.openArea = auth_area;
                // An empty auth_area falls back to a fixed default, and an empty cache_seconds
                // falls back to "60".
                if (TextUtils.isEmpty(card.openArea)) {
                	card.openArea = "全国";
                }

                card.tid = getStringField(obj, "t");
                card.status = getStringField(obj, "status");
                card.ssid = getStringField(obj, "ssid");
                card.cacheSeconds = getStringField(obj, "cache_seconds");
                if (TextUtils.isEmpty(card.cacheSeconds)) {
                	card.cacheSeconds = "60";
                }
                
                // DEFAULT marks a card freshly fetched from the server; noticeCardRequest persists
                // only cards with this source.
                card.source = CardSource.DEFAULT;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            card = null;
        }

        return card;
    }
	
	/**
	 * Reads the optional rate, ct and t fields. rate and ct are multiplied by 1000, so rate 180
	 * becomes 180000. A JSONException partway through keeps the fields already set and still
	 * returns the object. Fields that are absent are left as HeartbeatInfo sets them, and callers
	 * replace any value that is not positive.
	 */
	private static HeartbeatInfo parseHeartParams(JSONObject data) {
		HeartbeatInfo ret = null;
		
        try {
        	ret = new HeartbeatInfo();
        	if (data.has("rate")) {
        		int rate = data.getInt("rate") * 1000;
        		ret.rate = rate;
        	}
        	
            if (data.has("ct")) {
            	int ct = data.getInt("ct");
            	ret.logonCardCacheTime = ct * 1000;
            }
            if (data.has("t")) {
            	String t = data.optString("t");
            	ret.token = t;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
	}

    public static void noticeCard(WlanCardInfo card, NoticeParam np, CardApiCallback callback) {
    	noticeCardRequest(card, np, callback, true);
    }
    
	/**
	 * Reports the login outcome for card.tid. Heartbeat setup happens only when resCode is "1001"
	 * and a payload came back. In every other case notifyResult runs with no success arguments.
	 */
	static void noticeCardRequest(WlanCardInfo card, NoticeParam np, CardApiCallback callback, boolean needRetry) {
        LogHelper.log(TAG, "cardNotice");

        List<NameValuePair> gets = new ArrayList<NameValuePair>();
        gets.add(new BasicNameValuePair("t", card.tid));
        gets.add(new BasicNameValuePair("res", np.resCode));
        gets.add(new BasicNameValuePair("err", np.errCode));
        gets.add(new BasicNameValuePair("login_mode", np.loginMode));
        gets.add(new BasicNameValuePair("position", SignUtils.getPosition(np.country, np.province, np.city, noticeKey)));
        gets.add(new BasicNameValuePair("rssi", np.rssi));
        gets.add(new BasicNameValuePair("bssid", np.bssid));

        HttpExchangeResult res = HttpHelper.postRequest(capiUrl, noticeKey, null, gets, null, null);

        LogHelper.log(TAG, "cardNotice end:" + res.body);

        JSONObject data = parseResponse(res);
        
        if (needRetry && isSessionExpired(res)) {
        	CardNoticeRetry retry = new CardNoticeRetry(card, np, callback);
        	fetchUserConfig(retry);
        } else if (data == null || !"1001".equals(np.resCode)) {
            notifyResult(res, callback);
        } else {
        	HeartbeatInfo heart = parseHeartParams(data);
			if (heart == null) {
				notifyResult(res, callback);
			} else {
				// Non-positive server values fall back to defaults. For example, a missing rate
				// gives 180000, which heartbeat later sends as 180.
				int rate = heart.rate <= 0 ? 180000 : heart.rate;
				long logonCardCacheTime = heart.logonCardCacheTime <= 0 ? 900000L : heart.logonCardCacheTime;
				
				HeartbeatInfo heartbeatInfo = new HeartbeatInfo(card.tid, card.ssid, rate);
				// The heartbeat's creation time is the card's fetch time, not the time of this
				// notice.
				heartbeatInfo.createdTime = card.lastUpdateTime;
				heartbeatInfo.logonCardCacheTime = logonCardCacheTime;
				HeartbeatManager.updateHeartbeat(heartbeatInfo);
				
				// Only server-fetched cards are saved to CardInfoCache, with the cache time
				// divided by 1000, so 900000 is stored as "900".
				if (card.source == CardSource.DEFAULT) {
					long s = logonCardCacheTime / 1000;
					CardInfoCache.saveCardInfo(card, String.valueOf(s), np.resCode);
				}
				
				notifyResult(res, callback, heartbeatInfo);
			}
        }
    }
    
    public static void requestTid(int src, String ssid, String action, CardApiCallback callback) {
    	requestTidInternal(src, ssid, action, callback, true);
    }

    /**
     * Gets a heartbeat token for ssid. src is stored as heartbeatSource, and heartbeat later uses
     * it to choose heartUrl for 0 or heartUrlAlt for any other value.
     */
    static void requestTidInternal(int src, String ssid, String action, CardApiCallback callback, boolean needRetry) {
        LogHelper.log(TAG, "getTidByM2");

        List<NameValuePair> posts = new ArrayList<NameValuePair>();

        posts.add(new BasicNameValuePair("src", String.valueOf(src)));
        posts.add(new BasicNameValuePair("ac", action));
        posts.add(new BasicNameValuePair("ssid", ssid));

        HttpExchangeResult res = HttpHelper.postRequest(capiUrl, reportKey, posts, null, null, null);

        LogHelper.log(TAG, "getTidByM2 resp:" + res.body);

        JSONObject obj = parseResponse(res);
        
        if (needRetry && isSessionExpired(res)) {
        	TidRetry retry = new TidRetry(src, ssid, action, callback);
        	fetchUserConfig(retry);
        } else if (obj == null) {
            notifyResult(res, callback);
        } else {
        	HeartbeatInfo heart = parseHeartParams(obj);
        	// A response without t is passed on as a plain result, and no heartbeat is registered.
        	if (heart == null || TextUtils.isEmpty(heart.token)) {
        		notifyResult(res, callback);
        	} else {
        		HeartbeatInfo info = new HeartbeatInfo();
        		info.token = heart.token;
        		info.createdTime = System.currentTimeMillis();
        		info.heartbeatSource = src;
        		info.ssid = ssid;
        		info.rate = heart.rate <= 0 ? 180000 : heart.rate;
        		info.logonCardCacheTime = heart.logonCardCacheTime <= 0 ? 900000L : heart.logonCardCacheTime;
        		HeartbeatManager.updateHeartbeat(info);
        		notifyResult(res, callback, info);
        	}
        }
    }
    
    public static void disconnect(WlanCardInfo card, CardApiCallback callback) {
    	disconnectInternal(card, callback, true);
    }

    /**
     * Success is reported to the callback as a single Boolean, res.errno == 0.
     */
    static void disconnectInternal(WlanCardInfo card, CardApiCallback callback, boolean needRetry) {
        LogHelper.log(TAG, "disConnect");

        List<NameValuePair> posts = new ArrayList<NameValuePair>();
        posts.add(new BasicNameValuePair("t", card.tid));
        posts.add(new BasicNameValuePair("linkmode", String.valueOf(card.linkMode)));

        HttpExchangeResult res = HttpHelper.postRequest(capiUrl, disconnectKey, posts, null, null, null);

        LogHelper.log(TAG, "disConnect end:" + res.errno);

        // Plain mode is used because there is no data member to unwrap. The call matters only for
        // its effect on res.errno and res.errmsg, which the branches below read.
        parseResponse(res, true);
        
        if (needRetry && isSessionExpired(res)) {
    		DisconnectRetry retry = new DisconnectRetry(card, callback);
    		fetchUserConfig(retry);
    	} else {
    		notifyResult(res, callback, res.errno == 0);
    	}
    }

    /**
     * Builds a signed GET URL and hands it to HttpHelper.heartbeat. It returns false only for null
     * info, because the outcome of the send is not checked.
     */
    public static boolean heartbeat(HeartbeatInfo info, Context context) {
    	if (info == null) {
    		return false;
    	}
    	
    	LogHelper.log(TAG, "heart:" + info.token);
        
    	List<NameValuePair> gets = new ArrayList<NameValuePair>();
    	gets.add(new BasicNameValuePair("t", info.token));
    	gets.add(new BasicNameValuePair("num", String.valueOf(info.getElapsedSinceStart())));
    	gets.add(new BasicNameValuePair("nnum", String.valueOf(info.getElapsedSinceStartNano())));
    	// rate is divided by 1000 here, undoing the scaling in parseHeartParams.
    	gets.add(new BasicNameValuePair("rate", String.valueOf(info.rate / 1000)));
    	
    	String url;
    	if (info.heartbeatSource == 0) {
    		url = SignUtils.getSignUrl(heartUrl, null, gets, null);
    	} else {
    		url = SignUtils.getSignUrl(heartUrlAlt, null, gets, null);
    	}

        HttpHelper.heartbeat(url, info.ssid, context);

        LogHelper.log(TAG, "heart end:" + url);
        
        return true;
    }
    
    public static void offline(WlanCardInfo card, CardApiCallback callback) {
    	offlineInternal(card, callback, true);
    }
    
    /**
     * time is the time since the card was fetched, wrapped into sessionPeriod and divided by 1000.
     * For example, with sessionPeriod 60000 and diff 150000, the modulo gives 30000 and time "30".
     * A diff of zero or less, or an exact multiple, keeps "0".
     */
    static void offlineInternal(WlanCardInfo card, CardApiCallback callback, boolean needRetry) {
        LogHelper.log(TAG, "offline");

        String keytime = "0";
        long diff = System.currentTimeMillis() - card.lastUpdateTime;

        LogHelper.log(TAG, "delay:" + diff);
        if (0 < diff && diff <= card.sessionPeriod) {
            keytime = String.valueOf(diff / 1000);
        } else if (diff > card.sessionPeriod) {
            try {
                diff %= card.sessionPeriod;
                if (diff > 0) {
                    keytime = String.valueOf(diff / 1000);
                }
            } catch (Exception e) {
                keytime = "";
            }
        }

        LogHelper.log(TAG, "keytime:" + keytime);

        List<NameValuePair> posts = new ArrayList<NameValuePair>();
        posts.add(new BasicNameValuePair("tid", card.tid));
        posts.add(new BasicNameValuePair("time", keytime));

        HttpExchangeResult res = HttpHelper.postRequest(capiUrl, offlineKey, null, posts, null, null);

        LogHelper.log(TAG, "offline end:" + res.errno);

        parseResponse(res, true);
        
        if (needRetry && isSessionExpired(res)) {
        	OfflineRetry retry = new OfflineRetry(card, callback);
        	fetchUserConfig(retry);
        } else {
        	notifyResult(res, callback, res.errno == 0);
        }
    }
    
    /**
     * 1002 is the only errno that triggers the refresh-and-retry, and checkErrno shows no toast
     * for it.
     */
    private static boolean isSessionExpired(HttpExchangeResult res) {
    	return res != null && res.errno == 1002;
    }
    
    /**
     * args become the onSuccess varargs. requestCard passes (card, promptFlag), while disconnect
     * and offline pass a Boolean. A null res or callback drops the result without any notice.
     */
    private static void notifyResult(HttpExchangeResult res, CardApiCallback callback, Object... args) {
    	if (res == null || callback == null) {
    		return;
    	}
    	
    	if (res.hasError()) {
    		callback.onError(res.errno, res.errmsg);
    	} else {
    		callback.onSuccess(args);
    	}
    }

    public static JSONObject parseResponse(HttpExchangeResult res) {
    	return parseResponse(res, false);
    }
    
    /**
     * The body is parsed only when the transport errno is 0; otherwise null is returned and res
     * keeps its error. With plain true the whole object is returned, otherwise the data member. A
     * string data gives null with errno 0. A missing data, a missing errno or an unparseable body
     * sets errno 2000001.
     */
    public static JSONObject parseResponse(HttpExchangeResult res, boolean plain) {
        JSONObject data = null;

        if (res.errno == 0) {
            String str = res.body;

            try {
                JSONObject obj = new JSONObject(str);

                if (!checkErrno(obj, res)) {
                	if (plain) {
            			data = obj;
            		} else {
            			Object o = obj.get("data");
    					if (o != null && !(o instanceof String)) {
    						data = obj.getJSONObject("data");
    					}
                	}
                }
            } catch (JSONException e) {
                res.errno = 2000001;
                LogHelper.log(TAG, "json content: " + res.body);
            }
        }

        return data;
    }

    /**
     * Returns true when the body has a non-zero errno, and copies errno and errmsg into res.
     * Feedback is posted to the main looper so this works from a background thread. Codes 9000 to
     * 9999 show a dialog, 2013, 2006 and 2008 log out, codes below 1000 show a formatted error,
     * and other codes except 1002 show errmsg.
     */
    private static final boolean checkErrno(JSONObject json, HttpExchangeResult res) throws JSONException {
        boolean rc = true;

        res.errno = json.getInt("errno");
        if (res.errno != 0) {
            String errmsg = json.getString("errmsg");
            res.errmsg = errmsg;

            if (res.errno >= 9000 && res.errno <= 9999) {
            	Handler handler = new Handler(Looper.getMainLooper());
            	handler.post(new ErrorDialogTask(errmsg));
            } else if (2013 == res.errno || 2006 == res.errno || 2008 == res.errno) {
                AccountManager.getInstance().logoutAndClear();
                Handler handler = new Handler(Looper.getMainLooper());
            	handler.post(new InvalidAccountToast());
            } else {
            	if (res.errno < 1000) {
            		Context ctx = Application.getInstance().getBaseContext();
					String msg = ctx.getResources().getString(com.wifi.wn.R.string.server_inner_error, String.valueOf(res.errno));
					
					Handler handler = new Handler(Looper.getMainLooper());
	        		handler.post(new InnerErrorToast(msg));
            	} else {
            		if (1002 != res.errno) {
            			Handler handler = new Handler(Looper.getMainLooper());
                		handler.post(new ErrorToast(errmsg));
            		}
            	}
            }
        } else {
            rc = false;
        }

        return rc;
    }
    
    /**
     * Returns "" for an absent key or a failed getString, so callers can test the value with
     * TextUtils.isEmpty and no null check.
     */
    public static String getStringField(JSONObject data, String key) {
		String ret = "";
		if (data.has(key)) {
			try {
				ret = data.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
}
