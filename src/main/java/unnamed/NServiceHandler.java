/*
 * Passes status-bar notifications that arrive as messages to the service's envelope module, with
 * msg.obj carrying the StatusBarNotification.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import com.qihoo.freewifi.service.NService;

public class NServiceHandler extends Handler {
    final NService service;

    public NServiceHandler(NService obj) {
        service = obj;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Code 0 has no break, so the same notification is passed with 1 and then with 2; code 1
        // passes only 2, and other codes are ignored.
        case 0: {
            StatusBarNotification sbn = (StatusBarNotification)msg.obj;
            service.envelopeModule.onNotification(1, sbn);
        }
        // fall through

        case 1:
            service.envelopeModule.onNotification(2, (StatusBarNotification)msg.obj);
            break;
        }
    }
}
