/*
 * Decides on scroll whether the bill list should load another page or show the no-more footer.
 */
package unnamed;

public class ScrollLoadListener implements ScrollRefreshListener {
    final com.valvifen.wallet.account.bill.BillRecordListFragment host;

    public ScrollLoadListener(com.valvifen.wallet.account.bill.BillRecordListFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollRefresh() {
        LeveledLogger.error("mScrollListener", "onScrollRefresh");
        // A list shorter than page * 20 is treated as exhausted. For example, if page 0 returns 20
        // records, page becomes 1 and 20 >= 20 loads more; 13 records gives 13 < 20, which shows
        // no more.
        if (com.valvifen.wallet.account.bill.BillRecordListFragment.getLoader(host).items
                .size() >= com.valvifen.wallet.account.bill.BillRecordListFragment.getLoader(host).page
                * 20) {
            com.valvifen.wallet.account.bill.BillRecordListFragment.getLoader(host).loadNextPage();
        } else {
            com.valvifen.wallet.account.bill.BillRecordListFragment.getRefreshLayout(host).showNoMore();
        }
    }
}
