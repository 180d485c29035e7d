/*
 * Handles the login task reply. On code 0 it copies the JSON reward fields into a LoginRewardInfo,
 * stores it as the account manager's userInfoStore, and then refreshes the user. Codes 0, 2012 and
 * 2021 all take the refresh path. Any other code, and any transport error, takes the same error
 * path.
 */
package unnamed;

import android.app.Activity;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import org.json.JSONObject;

/**
 * 登录任务回调
 * 
 * 
 */
public final class LoginTaskCallback implements ApiResultCallback {

    private final Activity activity;
    /**
     * When true, an error closes the account pages instead of showing the login error string.
     */
    private final boolean finishOnError;

    public LoginTaskCallback(Activity activity, boolean finishOnError) {
        this.activity = activity;
        this.finishOnError = finishOnError;
    }

    @Override
    public void onResult(CallResult rs) {
        if (rs.code == 0) {
            try {
                JSONObject data = (JSONObject) rs.data;
                // A null or empty payload leaves userInfoStore as it was, but the refresh below
                // still runs.
                if (data != null && data.length() > 0) {
                    LoginRewardInfo stats = new LoginRewardInfo();

                    stats.bytesIn = Util.getLong(data.optString("keep_remain"));// 连网单次剩余
                    stats.bytesOut = Util.getLong(data.optString("over_remain"));// 免费流量剩余(标准版)
                    stats.packetsIn = Util.getLong(data.optString("qid_remain"));// qid剩余
                    stats.packetsOut = Util.getLong(data.optString("add_score"));// 积分数量
                    stats.flagged = data.optBoolean("is_first");// 是否首次登录

                    AccountManager.getInstance().userInfoStore = stats;
                }
            } catch (Exception e) {
            }
        }

        // Codes 2012 and 2021 refresh the user even though no reward data was stored for them.
        if (rs.code == 0 || rs.code == 2012
                || rs.code == 2021) {
            FwAddAccountsActivity.refreshUserFromActivity(activity);
        } else {
            if (finishOnError) {
                FwAddAccountsActivity.closeAccountPages(activity);
            } else {
                FwAddAccountsActivity.onLoginError(activity, activity.getString(R.string.account_login_error));
            }
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        if (finishOnError) {
            FwAddAccountsActivity.closeAccountPages(activity);
        } else {
            FwAddAccountsActivity.onLoginError(activity, activity.getString(R.string.account_login_error));
        }
    }
}
