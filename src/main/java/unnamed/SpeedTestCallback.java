/*
 * Handles the config request result: a successful reply with data is saved through
 * AppPackageConfig. When finishOnFailure is true, the speed test then starts whether the request
 * succeeded or failed.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedTestCallback implements ApiResultCallback {
    final boolean finishOnFailure;
    final SpeedTestActivityNew activity;

    public SpeedTestCallback(SpeedTestActivityNew activity, boolean finishOnFailure) {
        this.activity = activity;
        this.finishOnFailure = finishOnFailure;
    }

    @Override
    public void onSuccess(CallResult result) {
        if (result.isSuccess() && result.data != null) {
            AppPackageConfig.getInstance().saveConfig(result.data.toString());
        }
        // saveConfig parses before this call, so the new config is in place when the test starts.
        if (this.finishOnFailure) {
            SpeedTestActivityNew.startSpeedTest(this.activity);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        if (this.finishOnFailure) {
            SpeedTestActivityNew.startSpeedTest(this.activity);
        }
    }
}
