/*
 * Handles a long click on the header by passing the connect manager's current access point to the
 * connect fragment. With no current access point nothing happens, but returning true still
 * consumes the click.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ApLongClickListener implements View.OnLongClickListener
{
    final FreeApListViewHeader header;

    public ApLongClickListener(FreeApListViewHeader header)
    {
        this.header = header;
    }

    @Override
    public boolean onLongClick(View v)
    {
        AccessPoint connectedAp = FreeApListViewHeader.getConnectManager(header).getCurrentAccessPoint();
        if (connectedAp != null)
            FreeApListViewHeader.getConnectFragment(header).onAccessPointLongClick(connectedAp);
        return true;
    }
}
