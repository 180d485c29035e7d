/*
 * Pull-to-refresh reloads page 0 without calling showLoading, unlike RefreshClickListener, so
 * BillListListener treats the result as a refresh.
 */
package unnamed;

public class BillRefreshListener implements OnRefreshListener {
    final com.valvifen.wallet.account.bill.BillRecordListFragment host;

    public BillRefreshListener(com.valvifen.wallet.account.bill.BillRecordListFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        com.valvifen.wallet.account.bill.BillRecordListFragment.getLoader(host).loadFirstPage();
    }
}
