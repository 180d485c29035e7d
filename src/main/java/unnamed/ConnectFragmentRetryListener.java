/*
 * Option callback whose action calls hideOption on the owning ConnectFragment.
 */
package unnamed;

import com.qihoo.freewifi.fragment.ConnectFragment;

public class ConnectFragmentRetryListener implements OptionCallback {
    final ConnectFragment fragment;

    public ConnectFragmentRetryListener(ConnectFragment parent) {
        this.fragment = parent;
    }

    public void onAction() {
        this.fragment.hideOption();
    }
}
