package unnamed;

import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.raffle.RaffleActivity;
import com.wifi.wn.R;

public class RaffleQueryCallback implements ResultCallback {
    final RaffleActivity activity;
    
    public RaffleQueryCallback (RaffleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, AdPage adPage) {
        // Does nothing once the activity is finishing, so a closing screen's views are left alone.
        if (!activity.isFinishing()) {
            RaffleActivity.getProgressDialog(activity).dismiss();
            // Binds only a page with exactly one style. A null page, a null style list, or any
            // other count hides the container and shows the no-connection toast.
            if (RaffleActivity.getAppContainer(activity) != null && adPage != null
                    && adPage.styles != null && adPage.styles.size() == 1) {
                RaffleActivity.setRewardBatch(activity, adPage.styles.get(0));
                RaffleActivity.getAppContainer(activity).updateView(RaffleActivity.getRewardBatch(activity));
            } else {
                if (RaffleActivity.getAppContainer(activity) != null) {
                    RaffleActivity.getAppContainer(activity).setVisibility(View.INVISIBLE);
                }
                Toast.makeText(activity, R.string.no_connect,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
