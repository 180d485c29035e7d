/*
 * Adapts a RequestListener to an AccountResultCallback. A response is reduced to its "rd" string
 * and passed to onSuccess. A refresh error becomes onError(false, message) and an invalid-QT
 * report becomes onError(true, message). With a null callback, events are only logged.
 */
package unnamed;

import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.utils.Logger;

import org.json.JSONObject;

/**
 * 请求回调接口
 * 
 * 
 */
public final class AccountRequestCallback implements RequestListener {

    private final AccountResultCallback callback;

    public AccountRequestCallback(AccountResultCallback callback) {
        this.callback = callback;
    }

    /**
     * A null response is ignored entirely: neither onSuccess nor onError fires.
     */
    @Override
    public void onResponse(ResponseData resultData) {
        // 请求成功
        if (resultData != null) {
            // rd defaults to an empty string, so a missing JSON object or "rd" key still calls
            // onSuccess. AccountLoginCallback treats that empty value as a failure.
            String rd = "";
            try {
                JSONObject json = resultData.jsonObject;
                rd = json.getString("rd");
            } catch (Exception e) {
            }
            if (callback != null) {
                callback.onSuccess(rd);
            }
        }
    }

    @Override
    public void onRefreshError(int errorType, int errorCode, String errorMessage) {
        Logger.e(AccountWebActivity.getTag(), "[onRefreshError] errorType:" + errorType
                + " errorCode:" + errorCode + " errorMessage:" + errorMessage);
        if (callback != null) {
            callback.onError(false, errorMessage);
        }
    }

    @Override
    public void onInvalidQT(String errorMessage) {
        Logger.e(AccountWebActivity.getTag(), "[onInvalidQT] errorMessage:" + errorMessage);
        if (callback != null) {
            callback.onError(true, errorMessage);
        }
    }

}
