/*
 * Runs a self-repeating one-second tick on the header's handler for message 1010. Each tick asks
 * the header's connect manager whether a connection is in progress and, if so, writes
 * getCurrentBssid into the status view and queues the next tick. The loop ends as soon as there is
 * no manager, no connection in progress or a null value.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.widget.FreeApListViewHeader;

public class ApListHeaderHandler extends Handler
{
    final FreeApListViewHeader header;

    public ApListHeaderHandler(FreeApListViewHeader header)
    {
        super();
        this.header = header;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1010:
                // refresh the status text every second while connecting
                if ((FreeApListViewHeader.getConnectManager(header) != null) && (FreeApListViewHeader.getConnectManager(header).isConnecting()))
                {
                    // The value shown comes from getCurrentBssid, though it is stored in a
                    // variable named status; a null value ends the loop instead of being
                    // displayed.
                    String status = FreeApListViewHeader.getConnectManager(header).getCurrentBssid();
                    if (status != null)
                    {
                        FreeApListViewHeader.getStatusView(header).setText(status);
                        FreeApListViewHeader.getHandler(header).sendEmptyMessageDelayed(1010, 1000L);
                    }
                    else
                    {
                        // Removing the pending 1010 messages and queuing no new one is what stops
                        // the loop.
                        FreeApListViewHeader.getHandler(header).removeMessages(1010);
                    }
                }
                else
                {
                    // No manager, or no connection in progress: any queued 1010 is dropped, so the
                    // loop stops here as well.
                    FreeApListViewHeader.getHandler(header).removeMessages(1010);
                }

                break;

        }
    }
}
