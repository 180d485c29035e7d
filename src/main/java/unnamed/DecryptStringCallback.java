/*
 * Checks a response and decrypts its data string with DesCipherUtils, using
 * ApiClient.DEVICE_INFO_PATH as the key. It puts the plaintext back as the data and forwards the
 * response. Null, failed, empty or undecryptable input becomes an error on the delegate.
 */
package unnamed;

import android.text.TextUtils;

final class DecryptStringCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    DecryptStringCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (resp == null || !resp.isSuccess()) {
            onError(resp != null ? resp.code : -1, resp != null ? resp.message : "");
            return;
        }
        // Unlike toString, this cast requires the data to be a String or null.
        String jStr = (String) resp.data;
        if (TextUtils.isEmpty(jStr)) {
            onError(-1, "");
            return;
        }
        String decrypted;
        try {
            decrypted = DesCipherUtils.decryptWithKey(jStr, ApiClient.DEVICE_INFO_PATH);
        } catch (Exception e) {
            // The stack trace is printed and the caller only sees code -1 with an empty message.
            e.printStackTrace();
            onError(-1, "");
            return;
        }
        resp.setData(decrypted);
        SignedRequestClient.notifySuccess(this.delegate, resp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
