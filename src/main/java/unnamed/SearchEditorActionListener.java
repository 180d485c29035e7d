package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.qihoo.freewifi.activity.SearchActivity;

/**
 * The keyboard's search/enter key: searches the typed keyword, or with an empty box opens the
 * screen's hint (its link or its hint word).
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        String keyword = v.getText().toString();
        if (TextUtils.isEmpty(keyword.trim())) {
            return SearchActivity.openHint(activity);
        }
        activity.performSearch(keyword);
        return true;
    }
}
