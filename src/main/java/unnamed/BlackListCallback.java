/*
 * Applies a finished blacklist load to BlackListActivity's views. Both outcomes clear the loading
 * flag, end the list's load-more state and show the list in place of the loading view. Only
 * onLoaded passes the rows to the adapter and asks it to redraw.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.BlackListActivity;

import java.util.ArrayList;

public class BlackListCallback implements BlackListView {

    final BlackListActivity activity;

    public BlackListCallback(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(ArrayList<BlacklistItem> items) {
        BlackListActivity.setLoading(this.activity, false);
        this.activity.listView.onLoadComplete();
        this.activity.listContainer.setVisibility(View.VISIBLE);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.adapter.setItems(items);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        BlackListActivity.setLoading(this.activity, false);
        this.activity.listView.onLoadComplete();
        this.activity.listContainer.setVisibility(View.VISIBLE);
        // An empty result leaves the adapter's current items untouched.
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
