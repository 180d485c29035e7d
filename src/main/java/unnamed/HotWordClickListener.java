package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.qihoo.freewifi.activity.SearchActivity;
import com.qihoo.freewifi.activity.WebActivity;

/**
 * A hot word button: opens its link (the button's tag) in the in-app browser, or searches its
 * text when it has none.
 */
public class HotWordClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public HotWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        String url = tag == null ? null : tag.toString();
        if (!TextUtils.isEmpty(url)) {
            WebActivity.show(activity, url, "");
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else if (v instanceof Button) {
            activity.performSearch(((Button) v).getText().toString());
        }
    }
}
