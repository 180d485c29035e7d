/*
 * Turns an encrypted server record into a token and seckey for a ChargeTokenCallback, and hides
 * the progress indicator on every outcome.
 */
package unnamed;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.util.QPWalletUtil;

import org.json.JSONObject;

public class EncryptedResponseConnection extends WalletResponseHandler {
    private final QPWalletBaseActivity activity;
    private final String key;
    private final ChargeTokenCallback callback;

    public EncryptedResponseConnection(QPWalletBaseActivity activity, String key, ChargeTokenCallback callback) {
        this.activity = activity;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onRecord(JSONObject result) {
        try {
            String encrypt_data = result.optJSONObject("record").optString("encrypt_data");
            // encrypt_data is converted by ByteUtil.toBytes and processed with the key by
            // QPWalletUtil.getDeAesSign. The resulting bytes are read as a JSON object that must
            // hold both token and seckey.
            byte[] raw = QPWalletUtil.getDeAesSign(activity, ByteUtil.toBytes(encrypt_data), key);
            String json = new String(raw);
            JSONObject data = new JSONObject(json);
            String token = data.getString("token");
            String seckey = data.getString("seckey");
            callback.onSuccess(token, seckey);
        } catch (Exception e) {
            // Any failure, including a missing field or an exception from callback.onSuccess, is
            // logged and routed to onRetry(8). The callback's onError is not called on this path.
            LeveledLogger.warnThrowable("QPWalletChargeActivity", e);
            onRetry(8);
        }
        activity.dismissProgress();
    }

    @Override
    public void onError(int errNo, String errMsg) {
        callback.onError(errMsg);
        activity.dismissProgress();
    }

}
