/*
 * On click, reports a stat event and opens the daily share ranking page, ServerApi.webUrl plus
 * "Rank/index", in WebActivity with the daily_share_board string as its title.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.wifi.wn.R;

public class RankBoardClickListener implements View.OnClickListener {

    final MyWifiManorActivity activity;
    
    public RankBoardClickListener(MyWifiManorActivity activity) {
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        StatReporter.report("304" , "4" , "");
        WebActivity.showURL(activity, ServerApi.webUrl + "Rank/index", activity.getString(R.string.daily_share_board), true, false);
    }

}
