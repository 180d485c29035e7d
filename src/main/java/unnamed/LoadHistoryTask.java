package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;

import java.util.ArrayList;

/**
 * Reads the stored search keywords, newest first, off the main thread and shows them as the
 * history list; the "clear history" footer shows only when there is history.
 */
public class LoadHistoryTask extends AsyncTask<Void, Void, ArrayList<SearchHistoryItem>> {

    private static final int MAX_ITEMS = 20;

    private final SearchActivity activity;

    /**
     * The second argument is not used by the caller (null).
     */
    public LoadHistoryTask(SearchActivity activity, Object unused) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<SearchHistoryItem> doInBackground(Void... params) {
        ArrayList<SearchHistoryItem> items = new ArrayList<SearchHistoryItem>();
        SearchHistoryCursor cursor = null;
        try {
            cursor = new SearchHistoryQuery().query(activity.getContentResolver(), null, "ctime DESC");
            while (cursor != null && cursor.moveToNext() && items.size() < MAX_ITEMS) {
                items.add(new SearchHistoryItem(cursor.getId(), cursor.getKeyword()));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<SearchHistoryItem> items) {
        SearchActivity.setLoading(activity, false);
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<SearchHistoryItem> history = SearchActivity.getHistoryItems(activity);
        history.clear();
        history.addAll(items);
        activity.searchAdapter.setRecentKeywords(history);
        activity.searchAdapter.notifyDataSetChanged();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.listLayout.setVisibility(View.VISIBLE);
        activity.footerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
