/*
 * Decrypts the "info" field of a successful JSON response with DesCipherUtils, keyed by
 * ApiClient.CONNECT_REPORT_PATH. It writes the plaintext back into that field and forwards the
 * whole object serialized as a string. Every failure stage reports the single code -100002, and
 * the server message is kept only for a non-null failed response.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

final class WifiInfoDecryptCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    WifiInfoDecryptCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (resp == null || !resp.isSuccess()) {
            onError(-100002, resp != null ? resp.message : "");
            return;
        }
        // Both the raw data and the decrypted info are written to the debug log.
        Logger.d(ApiClient.LOG_TAG, "data = " + resp.data);
        JSONObject json = null;
        try {
            json = (JSONObject) resp.data;
        } catch (Exception e) {
        }
        if (json == null) {
            onError(-100002, "");
        } else {
            String jStr = json.optString("info");
            if (jStr == null) {
                onError(-100002, "");
            } else {
                try {
                    jStr = DesCipherUtils.decryptWithKey(jStr, ApiClient.CONNECT_REPORT_PATH);
                } catch (Exception e2) {
                    onError(-100002, "");
                    return;
                }
                Logger.d(ApiClient.LOG_TAG, "WiFiInfo jStr = " + jStr);
                try {
                    // If put fails, the encrypted value stays in the field and the response is
                    // still forwarded.
                    json.put("info", jStr);
                } catch (JSONException e1) {
                }
                // The delegate receives a JSON string, not the JSONObject.
                resp.setData(json.toString());
                SignedRequestClient.notifySuccess(this.delegate, resp);
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
