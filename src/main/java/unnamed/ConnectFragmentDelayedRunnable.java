/*
 * Delayed task that calls stopRefresh on the connect fragment's list. ConnectFragmentStateListener
 * posts it 2000 ms after starting a scan.
 */
package unnamed;

import com.qihoo.freewifi.fragment.ConnectFragment;

class ConnectFragmentDelayedRunnable implements Runnable {
    final ConnectFragmentStateListener listener;

    ConnectFragmentDelayedRunnable(ConnectFragmentStateListener listener) {
        this.listener = listener;
    }

    public void run() {
        ConnectFragment.accessListView(this.listener.fragment).stopRefresh();
    }
}
