package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class WlanCardInfo extends SessionTimer {
	public String openArea;
	public String passwd;
	public String encPasswd;
	public String tid;
	public String status;
	public String ssid;
	public String cacheSeconds;
	public long lastUpdateTime; // ms
	
	public int linkMode;
	public CardSource source;
	public int forceOfflineTime;
	
	public int sessionPeriod;
	
	@Override
	public void connect() {
		super.connect();
	}
	
	public String updateDuration() {
		return encPasswd;
	}
	
	public String getPassword() {
		return cancelTimer();
	}

	public String getLoginId() {
		return getCardNum();
	}
	
	public void setLinkMode(int linkMode) {
		this.linkMode = linkMode;
		PrefsUtil.putInt(Application.getInstance(), "cardinfo.linkmode", linkMode);
	}

	// Decrypts the stored password using the card number as key.
	private String cancelTimer() {
		String passwd = "";
		try {
			passwd = DesCipherUtils.decryptWithKey(this.passwd, getCardNum());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return passwd;
	}
	
	@Override
	public void restore() {
		super.restore();
		linkMode = PrefsUtil.getInt(Application.getInstance(), "cardinfo.linkmode", 0);
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("[cardNo: ").append(getCardNum());
		sb.append(", ").append("linkMode: ").append(linkMode);
		sb.append(", ").append("openArea: ").append(openArea);
		sb.append(", ").append("status: ").append(status);
		sb.append(", ").append("ssid: ").append(ssid);
		sb.append(", ").append("cardEnum: ").append(source);
		sb.append(", ").append("sessionID: ").append(tid);
		sb.append(", ").append("sessionIDCreatedTime: ").append(lastUpdateTime);
		sb.append(", ").append("forceOfflineTime: ").append(forceOfflineTime);
		sb.append("]");
		return sb.toString();
	}
	
	public boolean isFreshCard() {
		return "0".equals(status);
	}

	public JSONObject clearSession() {
		return toJson(true);
	}
	
	public JSONObject toJson(boolean includePass) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("wlan_account", getCardNum());
			obj.put("link_mode", linkMode);
			if (includePass) {
				obj.put("passwd", passwd);
				obj.put("en_passwd", encPasswd);
			}
			obj.put("auth_area", openArea);
			obj.put("t", tid);
			obj.put("status", status);
			obj.put("ssid", ssid);
			obj.put("cache_second", cacheSeconds);
			obj.put("session_id_create_time", lastUpdateTime);
			obj.put("force_offline_time", forceOfflineTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public static WlanCardInfo fromJson(JSONObject obj) {
		WlanCardInfo card = new WlanCardInfo();
		card.setCardNum(CardApi.getStringField(obj, "wlan_account"));
		String mode = CardApi.getStringField(obj, "link_mode");
		card.setLinkMode(Util.getInt(mode));
		card.passwd = CardApi.getStringField(obj, "passwd");
		card.encPasswd = CardApi.getStringField(obj, "en_passwd");
		card.openArea = CardApi.getStringField(obj, "auth_area");
        if (TextUtils.isEmpty(card.openArea)) {
        	card.openArea = "全国";
        }
		card.tid = CardApi.getStringField(obj, "t");
		card.status = CardApi.getStringField(obj, "status");
		card.ssid = CardApi.getStringField(obj, "ssid");
		card.cacheSeconds = CardApi.getStringField(obj, "cache_second");
		if (TextUtils.isEmpty(card.cacheSeconds)) {
			card.cacheSeconds = "900";
		}
		String create = CardApi.getStringField(obj, "session_id_create_time");
		card.lastUpdateTime = Util.getLong(create);
		String md = CardApi.getStringField(obj, "force_offline_time");
		card.forceOfflineTime = Util.getInt(md);
		return card;
	}
}
