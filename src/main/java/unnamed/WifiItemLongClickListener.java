/*
 * Looks up the pressed row's adapter item and passes it to the fragment only when it is an access
 * point.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * A long press on a row of the Wi-Fi list opens the point's menu.
 */
public class WifiItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ConnectFragment fragment;

    public WifiItemLongClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof AccessPoint) {
            this.fragment.onAccessPointLongClick((AccessPoint) item);
            // Returning true consumes the press, so the list does not also treat it as a tap.
            // False leaves any other row to the list's normal handling.
            return true;
        }
        return false;
    }
}
