package unnamed;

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
        this.activity.listContainer.setVisibility(0);
        this.activity.loadingView.setVisibility(8);
        this.activity.adapter.setItems(items);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {
        BlackListActivity.setLoading(this.activity, false);
        this.activity.listView.onLoadComplete();
        this.activity.listContainer.setVisibility(0);
        this.activity.loadingView.setVisibility(8);
    }
}
