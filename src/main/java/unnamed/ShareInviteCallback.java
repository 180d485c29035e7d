package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.raffle.HongBaoDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to the red-packet page's reward request: whether rewards are on offer today is stored,
 * the page's list is shown again and the red-packet share sheet opens; a failure is reported with a
 * toast.
 */
public class ShareInviteCallback implements ApiResultCallback {

    private final HongBaoDetailsActivity activity;
    /** Id of the request this answer belongs to. */
    private final double requestId;

    public ShareInviteCallback(HongBaoDetailsActivity activity, double requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onSuccess(CallResult result) {
        dismissProgress();
        boolean hasChance = false;
        Object data = result.data;
        if (data instanceof JSONArray) {
            hasChance = ((JSONArray) data).length() > 0;
        } else if (data instanceof JSONObject) {
            JSONArray list = ((JSONObject) data).optJSONArray("app_list");
            hasChance = list != null && list.length() > 0;
        }
        HongBaoDetailsActivity.saveChanceToday(activity, hasChance);
        if (!activity.isFinishing()) {
            activity.refreshList();
            ShareInviteDialogActivity.startHongbaoShare(activity);
        }
    }

    @Override
    public void onError(int code, String message) {
        dismissProgress();
        if (!activity.isFinishing()) {
            Toast.makeText(activity, "获取红包失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissProgress() {
        CircleLoadingDialog dialog = HongBaoDetailsActivity.getProgressDialog(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
