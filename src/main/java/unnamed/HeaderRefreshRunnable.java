/*
 * Runnable that calls showConnectDialog on the given header when run, so the call can be posted
 * and run later.
 */
package unnamed;

import com.qihoo.freewifi.widget.FreeApListViewHeader;

public  class HeaderRefreshRunnable  implements Runnable
{
    final FreeApListViewHeader header;

    public HeaderRefreshRunnable(FreeApListViewHeader header){
        this.header = header;
    }

    @Override
    public void run()
    {
        header.showConnectDialog();
    }
}
