/*
 * Handles the invite-info API reply for ShareInviteDialogActivity. On success it parses the
 * payload as JSON and pushes four fields into the activity's static setters. It then copies each
 * value that differs from the stored one into the private "invite" SharedPreferences, and asks the
 * activity to redraw its invite view. On error it only sets a canceled result on the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

import org.json.JSONObject;

public class InviteInfoCallback implements ApiResultCallback {
    final ShareInviteDialogActivity activity;

    public InviteInfoCallback(ShareInviteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        // A null payload skips parsing, the preference writes and the view update, so the activity
        // keeps whatever values it already had.
        if (result.data != null) {
            try {
                // optString yields an empty string for a missing key, so an absent field replaces
                // the activity's value with "" rather than keeping the old one.
                JSONObject json = new JSONObject(result.data.toString());
                ShareInviteDialogActivity.setApkUrl(json.optString("apk_url"));
                ShareInviteDialogActivity.setUserCount(this.activity, json.optString("user_count"));
                ShareInviteDialogActivity.setTotalScore(this.activity, json.optString("total_score"));
                ShareInviteDialogActivity.setScorePerUser(this.activity, json.optString("score_per_user"));
                SharedPreferences prefs = this.activity.getSharedPreferences("invite", Context.MODE_PRIVATE);
                // The default "100" means a fresh install whose server also reports "100" writes
                // nothing and sends no broadcast. A reply of "50" would be stored and followed by
                // the broadcast.
                if (!prefs.getString("invite_score_per_user", "100").equals(ShareInviteDialogActivity.getScorePerUser(this.activity))) {
                    // Each field is written only when it changed, and commit() writes
                    // synchronously on the calling thread.
                    prefs.edit().putString("invite_score_per_user", ShareInviteDialogActivity.getScorePerUser(this.activity)).commit();
                    Intent intent = new Intent("com.qihoo.freewifi.invite_score_per_user");
                    this.activity.sendBroadcast(intent);
                }
                // With an empty default, a missing apk_url on fresh preferences matches and is
                // never written.
                if (!prefs.getString("invite_apk_url", "").equals(ShareInviteDialogActivity.getApkUrl())) {
                    prefs.edit().putString("invite_apk_url", ShareInviteDialogActivity.getApkUrl()).commit();
                }
                if (!prefs.getString("invite_user_count", "").equals(ShareInviteDialogActivity.getUserCount(this.activity))) {
                    prefs.edit().putString("invite_user_count", ShareInviteDialogActivity.getUserCount(this.activity)).commit();
                }
                if (!prefs.getString("invite_total_score", "").equals(ShareInviteDialogActivity.getTotalScore(this.activity))) {
                    prefs.edit().putString("invite_total_score", ShareInviteDialogActivity.getTotalScore(this.activity)).commit();
                }
                // The view is refreshed only after the activity fields and preferences agree.
                this.activity.updateInviteView();
            } catch (Throwable th) {
                // Any exception, including malformed JSON, is only logged. If it is thrown before
                // updateInviteView, the view is not refreshed.
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int errno, String error) {
        Intent intent = new Intent();
        intent.setAction("ApiError");
        // The activity is not finished here; the canceled result with the "ApiError" action only
        // takes effect when it later closes.
        this.activity.setResult(Activity.RESULT_CANCELED, intent);
    }
}
