package unnamed;

import android.view.View;

import com.valvifen.wallet.account.bill.QPWalletBillRecordDetailActivity;

/**
 * Opens the detail screen for one bill row. The intent is built with the adapter's activity but
 * started from the fragment held by the adapter.
 */
class ItemClickListener extends ThrottledClickListener {
    final BillListAdapter host;
    private final BillRecord record;

    ItemClickListener(BillListAdapter host, BillRecord record) {
        this.host = host;
        this.record = record;
    }

    @Override
    public void onThrottledClick(View v) {
        host.host.startActivity(QPWalletBillRecordDetailActivity.newIntent(host.getActivity(), record));
    }
}
