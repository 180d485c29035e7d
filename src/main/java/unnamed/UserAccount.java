/*
 * Holds the user's profile around an AccountInfo, plus sex, WiFi count, score, message count and
 * mobile-verification state, and round-trips it through a JSON string. Display and login names
 * come from the AccountInfo with fallbacks. Static helpers keep per-user time-card duration and
 * remaining values in preferences. These are keyed by AccountManager's user id and skipped when
 * that id is "0".
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

/**
 * 用户帐号信息
 */
public class UserAccount {

	private static final String TAG = ClassNames.getAccountInfoName();

	/**
	 * Set to true by markMobileAuthenticated and persisted as isGetShimingStatus.
	 */
	private boolean shimingStatus;
	/**
	 * Last fallback in getLoginName, after the account's mobile and a phone-like account name.
	 */
	private String authenMobile;
	private boolean authenticated;
	private AccountInfo account;
	// 性别
	private int sex = 0;
	// 蹭WIFI次数
	private int wifiNum = 0;

	private Boolean showTipFlag = true;

	private Boolean showPopupFlag = true;
	// 积分
	private long score = 0;

	private int newMessage = 0;

	public UserAccount(AccountInfo account) {
		super();
		this.account = account;
	}

	/**
	 * Parse errors are logged and swallowed by fromJsonString, so a bad string leaves the defaults
	 * and a null account.
	 */
	public UserAccount(String jsonString) {
		super();
		fromJsonString(jsonString);
	}

	public String toJsonString() {
		JSONObject json = new JSONObject();
		try {
			// With a null account this first put throws and is caught, so the result is "{}" with
			// no other fields.
			json.put("account", account.toJson());
			json.put("sex", sex);
			json.put("wifi_num", wifiNum);
			json.put("score", score);
			json.put("new_message", newMessage);
			// Keys here must match those read in fromJsonString.
			json.put("isGetShimingStatus", shimingStatus);
			json.put("authenMobile", authenMobile);
		} catch (Exception e) {
			Logger.e(TAG, "toJsonString " + e.getMessage());
		}
		return json.toString();
	}

	public void fromJsonString(String jsonString) {
		try {
			// Fields are read in order, and the first missing key aborts the rest. For example, a
			// string without "authenMobile" still sets every earlier field.
			JSONObject json = new JSONObject(jsonString);

			this.account = new AccountInfo(json.getJSONObject("account"));
			this.sex = json.getInt("sex");
			this.wifiNum = json.getInt("wifi_num");
			this.score = json.getInt("score");
			this.newMessage = json.getInt("new_message");
			this.shimingStatus = json.getBoolean("isGetShimingStatus");
			this.authenMobile = json.getString("authenMobile");
		} catch (Exception e) {
			Logger.e(TAG, "fromJsonString " + e.getMessage());
		}
	}

	public AccountInfo getAccount() {
		return account;
	}

	public void setAccount(AccountInfo account) {
		this.account = account;
	}

	/**
	 * This and getUserName return an empty string instead of null when there is no account.
	 */
	public String getAccountId() {
		return account != null ? account.getAccountName() : "";
	}

	public String getUserName() {
		return account != null ? account.getUserName() : "";
	}

	/**
	 * Prefers the nickname, then the mobile, then the account name. For example, an empty nickname
	 * with a mobile set gives the mobile.
	 */
	public String getDisplayName() {
		if (account != null) {
			if (!TextUtils.isEmpty(account.getNickname())) {
				return account.getNickname();
			}
			if (!TextUtils.isEmpty(account.getMobile())) {
				return account.getMobile();
			}

			return account.getAccountName();
		}
		return "";
	}

	public static boolean isPhoneNumber(String login) {
		// A PhoneChecker result of 0 means a phone number; any other result counts as not one.
		return PhoneChecker.check(login) == 0;
	}

	public boolean hasLoginId() {
		// True only when getLoginName finds a mobile, a phone-like account name or authenMobile.
		return account != null && !TextUtils.isEmpty(getLoginName());
	}

	// 获取本地存储的登录账号
	public String getLocalPhone() {
		// Reads the login name of the account that AccountManager loads, not of this instance.
		// Null becomes empty, then spaces are trimmed. replace removes every "+86" occurrence, not
		// only a leading one.
		String phone = AccountManager.getInstance().loadAccount().getLoginName();
		if (phone == null) {
			phone = "";
		}
		phone = phone.trim();
		phone = phone.replace("+86", "");
		return phone;
	}

	/**
	 * Order is a non-empty mobile, then the account name if it passes isPhoneNumber, then
	 * authenMobile; otherwise an empty string.
	 */
	public String getLoginName() {
		if (account != null) {
			if (!TextUtils.isEmpty(account.getMobile())) {
				return account.getMobile();
			}
			if (isPhoneNumber(account.getAccountName())) {
				return account.getAccountName();
			}
			if (!TextUtils.isEmpty(authenMobile)) {
				return authenMobile;
			}
		}
		return "";

	}

	/**
	 * True when a phone number is known for this account.
	 */
	public boolean isMobileBound() {
		return hasLoginId();
	}

	/**
	 * Returns the same value as getScore.
	 */
	public long getCoin() {
		return score;
	}

	public long getScore() {
		return score;
	}

	public void setScore(long score) {
		this.score = score;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setNewMessage(int newMessage) {
		this.newMessage = newMessage;
	}

	public int getWifiNum() {
		return wifiNum;
	}

	public void setWifiNum(int wifiNum) {
		this.wifiNum = wifiNum;
	}

	public static void saveTimeCardDuration(long duration) {
		// User id "0" counts as no user, so nothing is saved; negative durations are rejected too.
		String key = AccountManager.getInstance().getUserId();
		if (!key.equals("0") && duration >= 0) {
			PrefsUtil.putLong(Application.getContext(), "account_timecard_duration_"
					+ key, duration);
		}
	}

	public static long getTimeCardDuration() {
		long duration = 0;
		String key = AccountManager.getInstance().getUserId();
		// Returns 0 for user "0" or when nothing was saved.
		if (!key.equals("0")) {
			duration = PrefsUtil.getLong(Application.getContext(),
					"account_timecard_duration_" + key, 0L);
		}
		return duration;
	}

	public static void saveTimeCardRemain(long remain) {
		String key = AccountManager.getInstance().getUserId();
		if (!key.equals("0") && remain >= 0) {
			PrefsUtil.putLong(Application.getContext(), "account_timecard_remain_" + key,
					remain);
			// The save time goes under one key shared by all users, not per user id.
			PrefsUtil.putLong(Application.getContext(), "last_set_remain_free_time",
					System.currentTimeMillis());
		}
	}

	public static long getTimeCardRemain() {
		long remain = 0;
		String key = AccountManager.getInstance().getUserId();
		if (!key.equals("0")) {
			long lastSetRemainFreeTime = PrefsUtil.getLong(Application.getContext(), "last_set_remain_free_time", -1L);
			// The saved value counts only when Util.formatMonth gives the same string for now and
			// for the save time. A missing timestamp (default -1) or a non-positive one is also
			// accepted. Otherwise the result is 0.
			if (lastSetRemainFreeTime <= 0 || Util.formatMonth(System.currentTimeMillis()).equals(
					Util.formatMonth(lastSetRemainFreeTime))) {
				remain = PrefsUtil.getLong(Application.getContext(), "account_timecard_remain_" + key, 0L);
			}
		}
		return remain;
	}

	public boolean isShimingStatus() {
		return shimingStatus;
	}

	public void markMobileAuthenticated(boolean authenticated, String authenMobile) {
		// shimingStatus becomes true whatever the authenticated argument is.
		this.shimingStatus = true;
		this.authenticated = authenticated;
		this.authenMobile = authenMobile;
	}
}
