package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;

/**
 * "Clear history" under the list: deletes every stored keyword and reloads the (now empty)
 * history.
 */
public class ClearHistoryClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public ClearHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SearchHistoryQuery().delete(activity.getContentResolver());
        SearchActivity.getHistoryItems(activity).clear();
        SearchActivity.loadHistory(activity);
    }
}
