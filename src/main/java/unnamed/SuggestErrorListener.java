/*
 * On a failed suggestion request, empties the suggestion words and redraws the list.
 */
package unnamed;

import com.qihoo.freewifi.activity.SearchActivity;

/**
 * A failed suggestion request leaves no suggestions; the history stays.
 */
public class SuggestErrorListener implements ErrorListener {

    private final SearchActivity activity;

    public SuggestErrorListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        // A closing screen is left alone.
        if (activity.isFinishing()) {
            return;
        }
        activity.searchAdapter.clearSuggestKeywords();
        activity.searchAdapter.notifyDataSetChanged();
    }
}
