/*
 * Pull-to-refresh listener for the connect fragment's list.
 */
package unnamed;

import com.qihoo.freewifi.fragment.ConnectFragment;

public class ConnectFragmentStateListener implements ListViewListener {
    final ConnectFragment fragment;

    public ConnectFragmentStateListener(ConnectFragment parent) {
        this.fragment = parent;
    }

    /**
     * Starts a Wi-Fi scan and schedules ConnectFragmentDelayedRunnable to stop the refresh after
     * 2000 ms, whether or not the scan has finished. It then increments the fragment's counter,
     * runs its mobile data check and reports a stat.
     */
    public void onRefresh() {
        ConnectFragment.accessWifiManager(this.fragment).scan();
        ConnectFragment.accessHandler(this.fragment).postDelayed(new ConnectFragmentDelayedRunnable(this), 2000);
        ConnectFragment.accessCounterIncrement(this.fragment);
        ConnectFragment.accessCheckGprs(this.fragment);
        StatReporter.report("302", "3", "");
    }

    public void onLoadMore() {
    }
}
