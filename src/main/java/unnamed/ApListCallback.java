/*
 * Forwards Wi-Fi listener events to static helpers on a FreeApListViewHeader. State changes update
 * the header's state, list, disconnect and scan events refresh its signal icon, service readiness
 * reloads its state, and a failed connect hides its status view.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ApListCallback implements WifiStateListener
{
    final FreeApListViewHeader header;

    public ApListCallback(FreeApListViewHeader header)
    {
        this.header = header;
    }

    @Override
    public void onStateChanged(WifiState state)
    {
        FreeApListViewHeader.updateState(header, state);
    }


    @Override
    public void onListChanged()
    {
        FreeApListViewHeader.refreshSignalIcon(header);
    }


    @Override
    public void onDisconnected()
    {
        FreeApListViewHeader.refreshSignalIcon(header);
    }


    @Override
    public void onScanFinished()
    {
        FreeApListViewHeader.refreshSignalIcon(header);
    }

    @Override
    public void onServiceReady()
    {
        FreeApListViewHeader.reloadState(header);
    }

    @Override
    public void onConnectFailed(AccessPoint ap, NBFailReason reason)
    {
        FreeApListViewHeader.hideStatusView(header);
    }

    @Override
    public void onNetworkEvent(int event)
    {
        // Only network event codes 0 and 1 hide the status view; any other code is ignored.
        if (event == 0 || event == 1)
            FreeApListViewHeader.hideStatusView(header);
    }

}
