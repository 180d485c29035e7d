/*
 * On success, copies fields of the JSON data into a new VersionInfo and puts that object in place
 * of the data before forwarding. Null responses, or responses with null data, are forwarded as
 * they are, and errors pass straight through.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

final class ProfileParseCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    ProfileParseCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (!(resp == null || resp.data == null)) {
            try {
                // The mapping is qid to version, sex to versionCode, duration to url, remain to
                // md5, wifi_num to description, new_message to status, score to fileSize,
                // display_name to releaseTime and image_url to channel; the numeric fields go
                // through Util.getInt or Util.getLong.
                JSONObject json = (JSONObject) resp.data;
                VersionInfo info = new VersionInfo();
                info.version = json.optString("qid");
                info.versionCode = Util.getInt(json.optString("sex"));
                info.url = json.optString("duration");
                info.md5 = json.optString("remain");
                info.description = json.optString("wifi_num");
                info.status = Util.getInt(json.optString("new_message"));
                info.fileSize = Util.getLong(json.optString("score"));
                info.releaseTime = json.optString("display_name");
                info.channel = json.optString("image_url");
                resp.setData(info);
            } catch (Exception ex) {
                // On any exception the original data is kept, and the delegate still receives the
                // response.
                Logger.d(ApiClient.LOG_TAG, ex.getMessage());
            }
        }
        SignedRequestClient.notifySuccess(this.delegate, resp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
