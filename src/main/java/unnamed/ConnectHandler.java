/*
 * Handler bound to the creating thread's looper. A message with what 100 whose data holds a
 * non-null "ap" parcelable has that access point passed to the fragment's accessConnectPoint.
 * Every other message is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ConnectHandler extends Handler {
    final ConnectFragment fragment;

    public ConnectHandler(ConnectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        if(message.what == 100) {
            if(message.getData() != null) {
                AccessPoint point = message.getData().getParcelable("ap");
                if(point == null) {
                }
                else {
                    ConnectFragment.accessConnectPoint(this.fragment, point);
                }
            }
        }
    }
}
