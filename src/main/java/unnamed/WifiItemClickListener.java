package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * A tap on a row of the Wi-Fi list: the connected point opens its menu, any other point is
 * connected (free ones at once, the others after the password dialog). Section titles and other
 * rows that carry no point are ignored.
 */
public class WifiItemClickListener implements AdapterView.OnItemClickListener {
    final ConnectFragment fragment;

    public WifiItemClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition skips the list's header views.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof AccessPoint) {
            AccessPoint point = (AccessPoint) item;
            if (point.isConnected()) {
                this.fragment.showAccessPointDialog(point);
            } else {
                ConnectFragment.accessConnectPoint(this.fragment, point);
            }
        }
    }
}
