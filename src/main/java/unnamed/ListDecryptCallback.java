/*
 * Decrypts the "list" field of a successful JSON response with DesCipherUtils, keyed by
 * ApiClient.AP_LIST_PATH, and replaces the response data with the plaintext string before
 * forwarding. Each failure stage has its own error code: -11004 for a null response, the
 * response's own code for a failed one, -11001 when the data is not a JSONObject, and -11003 when
 * decryption throws.
 */
package unnamed;

import org.json.JSONObject;

final class ListDecryptCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    ListDecryptCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (resp == null || !resp.isSuccess()) {
            onError(resp != null ? resp.code : -11004, resp != null ? resp.message : "");
            return;
        }
        JSONObject json = null;
        try {
            // A failed cast leaves json null, which is then reported as -11001.
            json = (JSONObject) resp.data;
        } catch (Exception e) {
        }
        if (json == null) {
            onError(-11001, "");
        } else {
            String jStr = json.optString("list");
            if (jStr == null) {
                onError(-11002, "");
            } else {
                String decrypted;
                try {
                    decrypted = DesCipherUtils.decryptWithKey(jStr, ApiClient.AP_LIST_PATH);
                } catch (Exception e2) {
                    onError(-11003, "");
                    return;
                }
                // The delegate gets the decrypted text, not the original JSON object.
                resp.setData(decrypted);
                SignedRequestClient.notifySuccess(this.delegate, resp);
            }
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
