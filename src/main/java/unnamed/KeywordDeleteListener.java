/*
 * Click listener for one row's delete button that passes its SearchHistoryItem to the adapter's
 * HistoryCallback.onDelete; SearchHistoryAdapter creates a new one on each bind.
 */
package unnamed;

import android.view.View;

class KeywordDeleteListener implements View.OnClickListener {
    final SearchHistoryAdapter adapter;

    KeywordDeleteListener(SearchHistoryAdapter searchHistoryAdapter, SearchHistoryItem dataItem) {
        adapter = searchHistoryAdapter;
        item = dataItem;
    }

    final SearchHistoryItem item;

    @Override
    public void onClick(View v) {
        adapter.listener.onDelete(item);
    }
}
