package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.qihoo.freewifi.activity.WebActivity;

/**
 * The "my shared Wi-Fi" header button of the ranking page opens the user's shared hotspots.
 */
public class ScoreClickListener implements View.OnClickListener {

    private final WebActivity activity;

    public ScoreClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyWifiManorActivity.class));
    }
}
