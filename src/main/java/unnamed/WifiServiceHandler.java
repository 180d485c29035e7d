/*
 * Runs the service's scan timer: message code 360 calls onScanTimer, and other codes are ignored.
 * WifiServiceReceiver removes pending 360 messages when the screen turns off.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.service.WifiService;

public class WifiServiceHandler extends Handler {
    final WifiService service;

    public WifiServiceHandler(WifiService obj) {
        service = obj;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 360: {
            WifiService.onScanTimer(service);
        }
            break;
        }
    }
}
