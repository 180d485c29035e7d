package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * The list's "use mobile data" row: asks the user whether to turn mobile data on.
 */
public class ConnectClickListener implements View.OnClickListener {
    final ConnectFragment fragment;

    public ConnectClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ConnectFragment.accessShowNotice(this.fragment, view);
    }
}
