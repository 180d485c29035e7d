package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;

/**
 * Typing in the search box: with text the clear button shows, the button searches, and
 * suggestions are fetched; an empty box drops the suggestions and the button closes the screen.
 */
public class KeywordTextWatcher implements TextWatcher {

    private final SearchActivity activity;

    public KeywordTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            activity.deleteButton.setVisibility(View.GONE);
            activity.searchButton.setText("取 消");
            activity.searchAdapter.clearSuggestKeywords();
            activity.searchAdapter.notifyDataSetChanged();
        } else {
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.searchButton.setText("搜 索");
            SearchActivity.filterSuggestions(activity, keyword);
            activity.searchAdapter.setSuggestKeywords(SearchActivity.getMatchedItems(activity));
            activity.searchAdapter.notifyDataSetChanged();
            activity.fetchSuggestions(keyword);
        }
    }
}
