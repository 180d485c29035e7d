/*
 * Links the list's load-more gesture to another blacklist load at the current row offset;
 * pull-to-refresh does nothing here.
 */
package unnamed;

import com.qihoo.freewifi.activity.BlackListActivity;

public class BlackListReloadListener implements ListViewListener {
    final BlackListActivity activity;

    public BlackListReloadListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        BlackListActivity.triggerLoad(this.activity);
    }
}
