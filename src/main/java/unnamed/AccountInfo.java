package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in account: the login name, the user id (qid), the two login cookies Q and T, and the
 * profile values kept with them (user name, login email, bound mobile, nickname, avatar url and
 * flag). Stored as JSON inside UserAccount and passed between the account pages as a Parcelable.
 */
public class AccountInfo implements Parcelable {

    public String account;
    public String qid;
    public String q;
    public String t;
    public String extra;

    private String userName;
    private String loginEmail;
    private String secMobile;
    private String nickname;
    private String avatarUrl;
    private String avatarFlag;

    /**
     * The bundle keys are key_username, key_loginemail, key_secmobile, key_nickname,
     * key_avatorurl and key_avatorflag; a null bundle leaves them all empty.
     */
    public AccountInfo(String account, String qid, String q, String t, String extra, Bundle appUserInfo) {
        this.account = account;
        this.qid = qid;
        this.q = q;
        this.t = t;
        this.extra = extra;
        if (appUserInfo != null) {
            userName = appUserInfo.getString("key_username");
            loginEmail = appUserInfo.getString("key_loginemail");
            secMobile = appUserInfo.getString("key_secmobile");
            nickname = appUserInfo.getString("key_nickname");
            avatarUrl = appUserInfo.getString("key_avatorurl");
            avatarFlag = appUserInfo.getString("key_avatorflag");
        }
    }

    /**
     * Reads the form written by toJson; missing keys read as empty.
     */
    public AccountInfo(JSONObject json) {
        account = json.optString("account");
        qid = json.optString("qid");
        q = json.optString("q");
        t = json.optString("t");
        extra = json.optString("extra");
        userName = json.optString("username");
        loginEmail = json.optString("loginemail");
        secMobile = json.optString("secmobile");
        nickname = json.optString("nickname");
        avatarUrl = json.optString("avatorurl");
        avatarFlag = json.optString("avatorflag");
    }

    private AccountInfo(Parcel in) {
        account = in.readString();
        qid = in.readString();
        q = in.readString();
        t = in.readString();
        extra = in.readString();
        userName = in.readString();
        loginEmail = in.readString();
        secMobile = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        avatarFlag = in.readString();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("account", account);
            json.put("qid", qid);
            json.put("q", q);
            json.put("t", t);
            json.put("extra", extra);
            json.put("username", userName);
            json.put("loginemail", loginEmail);
            json.put("secmobile", secMobile);
            json.put("nickname", nickname);
            json.put("avatorurl", avatarUrl);
            json.put("avatorflag", avatarFlag);
        } catch (JSONException e) {
        }
        return json;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return account;
    }

    public String getUserName() {
        return userName;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public String getSecMobile() {
        return secMobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarFlag() {
        return avatarFlag;
    }

    /**
     * The bound (secure) mobile number.
     */
    public String getMobile() {
        return secMobile;
    }

    /**
     * The bound mobile when there is one, otherwise the login name.
     */
    public String getPhone() {
        return TextUtils.isEmpty(secMobile) ? account : secMobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(qid);
        dest.writeString(q);
        dest.writeString(t);
        dest.writeString(extra);
        dest.writeString(userName);
        dest.writeString(loginEmail);
        dest.writeString(secMobile);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(avatarFlag);
    }

    public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
