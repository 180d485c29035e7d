/*
 * Retry on the bill list: it shows the loading view before reloading page 0, so BillListListener
 * handles the outcome as a first load, not a pull-to-refresh.
 */
package unnamed;

import android.view.View;

public class RefreshClickListener extends ThrottledClickListener {
    final com.valvifen.wallet.account.bill.BillRecordListFragment host;

    public RefreshClickListener(com.valvifen.wallet.account.bill.BillRecordListFragment host) {
        this.host = host;
    }

    @Override
    public void onThrottledClick(View v) {
        com.valvifen.wallet.account.bill.BillRecordListFragment.getStateLayout(host).showLoading();
        com.valvifen.wallet.account.bill.BillRecordListFragment.getLoader(host).loadFirstPage();
    }
}
