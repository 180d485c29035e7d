package unnamed;

import com.qihoo.freewifi.fragment.ConnectFragment;

public class ConnectFragmentStateListener implements ListViewListener {
    final ConnectFragment fragment;

    public ConnectFragmentStateListener(ConnectFragment parent) {
        this.fragment = parent;
    }

    public void onRefresh() {
        ConnectFragment.getWifiManager(this.fragment).scan();
        ConnectFragment.getHandler(this.fragment).postDelayed(new ConnectFragmentDelayedRunnable(this), 2000);
        ConnectFragment.nextCounter(this.fragment);
        ConnectFragment.checkGprsStatic(this.fragment);
        StatReporter.report("302", "3", "");
    }

    public void onLoadMore() {
    }
}
