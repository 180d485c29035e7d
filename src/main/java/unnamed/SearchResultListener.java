/*
 * Handles actions on search-history entries. onSelect searches for the entry's keyword. onDelete
 * removes the row with the entry's id through the content resolver and then reloads the history so
 * the list no longer shows it.
 */
package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.SearchActivity;

public class SearchResultListener implements HistoryCallback {

    final SearchActivity activity;
    
    public SearchResultListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDelete(SearchHistoryItem item) {
        SearchHistoryQuery query = new SearchHistoryQuery();
        query.whereId(new long[]{item.id});
        query.delete(Application.getInstance().getContentResolver());
        
        SearchActivity.loadHistory(activity);
    }

    @Override
    public void onSelect(SearchHistoryItem item) {
        activity.performSearch(item.keyword);
    }

}
