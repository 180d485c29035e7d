/*
 * Turns the suggestion answer into SearchHistoryItem entries with id -1. It then stores them on
 * the activity and filters them by the text in the box. The matches are handed to the adapter.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.SearchActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Suggestions for the typed keyword: the answer's "data" array (words, or objects with "word")
 * becomes the suggestion list, which is filtered by the text now in the box and shown under the
 * history.
 */
public class SuggestSuccessListener implements ResponseListener<String> {

    private final SearchActivity activity;

    public SuggestSuccessListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // An answer arriving after the screen began closing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<SearchHistoryItem> items = new ArrayList<SearchHistoryItem>();
        try {
            JSONArray data;
            String text = response == null ? "" : response.trim();
            // Accepts both a bare JSON array and an object whose "data" holds the array; a missing
            // "data" gives no words.
            if (text.startsWith("[")) {
                data = new JSONArray(text);
            } else {
                data = new JSONObject(text).optJSONArray("data");
            }
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    Object entry = data.get(i);
                    // Plain entries become text, e.g. 42 becomes "42"; an object without "word"
                    // gives "" and is skipped below.
                    String word = entry instanceof JSONObject ? ((JSONObject) entry).optString("word")
                            : String.valueOf(entry);
                    if (!TextUtils.isEmpty(word)) {
                        items.add(new SearchHistoryItem(-1, word));
                    }
                }
            }
        } catch (Exception e) {
        }
        // Also runs after a parse error, with only the words read before it; an unreadable answer
        // leaves the suggestions empty.
        SearchActivity.setSuggestions(activity, items);
        // Filters by the box's current text, which may differ from the keyword the request was
        // sent for.
        SearchActivity.filterSuggestions(activity, activity.keywordEdit.getText().toString());
        activity.searchAdapter.setSuggestKeywords(SearchActivity.getMatchedItems(activity));
        activity.searchAdapter.notifyDataSetChanged();
    }
}
