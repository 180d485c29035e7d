package unnamed;

import com.qihoo.freewifi.network.SignUtils;

/**
 * Ends a user-config (secret key) fetch started by SignUtils.initUserConfig; the key itself is
 * stored on the way by {@link SecretUrlCallback}.
 */
public class UserConfigCallback implements ApiResultCallback {

    @Override
    public void onSuccess(CallResult result) {
        SignUtils.mIsGettingUserConfig.set(false);
    }

    @Override
    public void onError(int code, String message) {
        SignUtils.mIsGettingUserConfig.set(false);
    }
}
