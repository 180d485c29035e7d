/*
 * Reacts to page load outcomes for the bill list fragment by choosing which part of its UI to
 * update. Page 0 counts as an initial load while the state layout is in ViewState.LOADING, and as
 * a pull-to-refresh otherwise. Pages above 0 are load-more requests. Successful loads also redraw
 * the adapter; failures and 9999 retries do not.
 */
package unnamed;

public class BillListListener implements PageLoadListener {
    final com.valvifen.wallet.account.bill.BillRecordListFragment host;

    public BillListListener(com.valvifen.wallet.account.bill.BillRecordListFragment host) {
        this.host = host;
    }

    @Override
    public void onLoad(int pageLoaded) {
        // 首页
        if (pageLoaded == 0
                && com.valvifen.wallet.account.bill.BillRecordListFragment.getStateLayout(host).getState() == ViewState.LOADING) {
            // This is a first-page success while the loading view shows, which is the path
            // RefreshClickListener takes because it calls showLoading before loading page 0.
            com.valvifen.wallet.account.bill.BillRecordListFragment.getStateLayout(host)
                    .showNormal();
            // 下拉刷新
        } else if (pageLoaded == 0) {
            // A pull-to-refresh from BillRefreshListener lands here, and both the refresh and any
            // load-more in progress are ended.
            com.valvifen.wallet.account.bill.BillRecordListFragment.getRefreshLayout(host).completeRefresh();
            com.valvifen.wallet.account.bill.BillRecordListFragment.getRefreshLayout(host).completeLoadMore();
            // 自动加载
        } else if (pageLoaded > 0) {
            com.valvifen.wallet.account.bill.BillRecordListFragment.getRefreshLayout(host)
                    .completeLoadMore();
        }
        // Runs for every page value, including negative ones that match no branch, so the list
        // redraws from the loader's items after each success.
        com.valvifen.wallet.account.bill.BillRecordListFragment.getAdapter(host)
                .notifyDataSetChanged();
    }

    @Override
    public void onFailure(int pageLoadFailed, String errMsg) {
        // 首页
        if (pageLoadFailed == 0
                && com.valvifen.wallet.account.bill.BillRecordListFragment.getStateLayout(host)
                .getState() == ViewState.LOADING) {
            // A first-page failure during the initial load replaces the content with the error
            // view, wired to the fragment's getItemListener listener.
            com.valvifen.wallet.account.bill.BillRecordListFragment.getStateLayout(host)
                    .showError(com.valvifen.wallet.account.bill.BillRecordListFragment.getItemListener(host));
            // 下拉刷新
        } else if (pageLoadFailed == 0) {
            // A failed pull-to-refresh keeps the old list and shows the server message as a toast.
            com.valvifen.wallet.account.bill.BillRecordListFragment.getRefreshLayout(host)
                    .failRefresh();
            host.showToast(host.getActivity(), errMsg);
            // 自动加载
        } else if (pageLoadFailed > 0) {
            com.valvifen.wallet.account.bill.BillRecordListFragment.getRefreshLayout(host)
                    .failLoadMore();
        }
    }

    @Override
    public void onRetry(int pageLoadFailed) {
        // 首页
        if (pageLoadFailed == 0) {
            com.valvifen.wallet.account.bill.BillRecordListFragment.getStateLayout(host).showEmptyDefault();
            // Nothing to load: the footer under the empty state stops saying it loads.
            com.valvifen.wallet.account.bill.BillRecordListFragment.getRefreshLayout(host).showNoMore();
            // 自动加载
        } else {
            com.valvifen.wallet.account.bill.BillRecordListFragment.getRefreshLayout(host)
                    .showNoMore();
        }
    }
}
