/*
 * Click listener for one search-history row that passes its SearchHistoryItem to the adapter's
 * HistoryCallback.onSelect; SearchHistoryAdapter creates a new one each time it binds a row.
 */
package unnamed;

import android.view.View;

class KeywordClickListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;

    KeywordClickListener(SearchHistoryAdapter searchHistoryAdapter, SearchHistoryItem dataItem) {
        adapter = searchHistoryAdapter;
        item = dataItem;
    }

    final SearchHistoryItem item;

    @Override
    public void onClick(View v) {
        adapter.listener.onSelect(item);
    }
}
