package unnamed;

import com.qihoo.freewifi.activity.ShareActivity;

import org.json.JSONObject;

/**
 * Server answer to a shared password: on success the page shows the coins earned ("score" in the
 * reply) and marks the hotspot shared; otherwise the error is handled by the page.
 */
public class ShareCallback implements ApiResultCallback {

    private final ShareActivity activity;

    public ShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        String score = null;
        try {
            Object data = result.data;
            JSONObject json = data instanceof JSONObject ? (JSONObject) data
                    : data != null ? new JSONObject(String.valueOf(data)) : null;
            if (json != null) {
                score = json.optString("score", null);
            }
        } catch (Exception e) {
        }
        ShareActivity.forwardShareSuccess(activity, score, result);
    }

    @Override
    public void onError(int code, String message) {
        activity.onShareError(code, message, null);
    }
}
