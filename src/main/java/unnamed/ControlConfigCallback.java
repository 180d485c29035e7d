package unnamed;

import com.qihoo.freewifi.network.SignUtils;

/**
 * Ends a control-config (config server key) fetch started by SignUtils.initControlConfig; the
 * key itself is stored on the way by {@link AppUrlCallback}.
 */
public class ControlConfigCallback implements ApiResultCallback {

    @Override
    public void onSuccess(CallResult result) {
        SignUtils.mIsGettingControlConfig.set(false);
    }

    @Override
    public void onError(int code, String message) {
        SignUtils.mIsGettingControlConfig.set(false);
    }
}
