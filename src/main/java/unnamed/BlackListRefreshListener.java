/*
 * Restarts blacklist loading from the newest rows when the list is reset, by zeroing the row
 * offset before triggering a load.
 */
package unnamed;

import com.qihoo.freewifi.activity.BlackListActivity;

public class BlackListRefreshListener implements OnResetListener {
    final BlackListActivity activity;

    public BlackListRefreshListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        this.activity.currentPage = 0;
        BlackListActivity.triggerLoad(this.activity);
    }
}
