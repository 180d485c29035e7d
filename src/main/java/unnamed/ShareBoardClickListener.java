package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.ConnectFragment;
import com.wifi.wn.R;

/**
 * The header's share-ranking entry: opens the daily share ranking page.
 */
public class ShareBoardClickListener implements View.OnClickListener {
    final ConnectFragment fragment;

    public ShareBoardClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.getActivity() != null) {
            // webUrl ends with "/", so the page path is appended directly.
            WebActivity.showURL(this.fragment.getActivity(), ServerApi.webUrl + "Rank/index",
                    this.fragment.getString(R.string.daily_share_board), true, false);
        }
    }
}
