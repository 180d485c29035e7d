/*
 * Opens a map point's detail page in the in-app browser, titled with the point's alias or else its
 * name.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;
import com.qihoo.freewifi.activity.WebActivity;

/**
 * The info window of a map point: opens the point's detail page.
 */
public class FreeApMoreClickListener implements View.OnClickListener {
    final MapActivity activity;
    final FreeAp ap;

    public FreeApMoreClickListener(MapActivity activity, FreeAp ap) {
        this.activity = activity;
        this.ap = ap;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the point, its info or its detail URL is null or empty.
        if (ap != null && ap.info != null && ap.info.detailUrl != null && ap.info.detailUrl.length() > 0) {
            // A null or empty alias falls back to name, which may itself be null.
            String title = ap.info.alias != null && ap.info.alias.length() > 0 ? ap.info.alias : ap.info.name;
            WebActivity.show(activity, ap.info.detailUrl, title);
        }
    }
}
