package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * The "open Wi-Fi" button of the Wi-Fi-off panel: turns Wi-Fi on and shows the panel's opening
 * state until the service reports the change.
 */
public class OpeningClickListener implements View.OnClickListener {
    final ConnectFragment fragment;

    public OpeningClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ConnectFragment.accessShowOpeningState(this.fragment);
        ConnectFragment.accessWifiManager(this.fragment).setWifiEnabled(true);
    }
}
