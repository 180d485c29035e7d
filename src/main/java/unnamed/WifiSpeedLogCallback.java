/*
 * Receives the result of a WiFi speed API request and only writes a debug log line, which includes
 * errno and errmsg on error; nothing else reacts to either outcome.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;
import com.qihoo.freewifi.utils.Logger;

public class WifiSpeedLogCallback implements ApiResultCallback {
    final SpeedTestActivityNew activity;

    public WifiSpeedLogCallback(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        Logger.d(SpeedTestActivityNew.TAG, "WiFiSpeed onSuccess");
    }

    @Override
    public void onError(int errno, String errmsg) {
        Logger.d(SpeedTestActivityNew.TAG, "WiFiSpeed onError errno = " + errno + " errmsg = " + errmsg);
    }
}
