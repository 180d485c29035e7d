/*
 * On click, searches with the keyword field's text when it is non-empty. Otherwise it closes the
 * search screen with no transition animation, since both arguments to overridePendingTransition
 * are zero.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;

public class SearchBackClickListener implements View.OnClickListener {

    final SearchActivity activity;
    
    public SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.keywordEdit.getText())) {
            activity.performSearch(activity.keywordEdit.getText().toString());
        } else {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

}
