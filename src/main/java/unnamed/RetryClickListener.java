/*
 * Retry action on the bill detail error view set up by BillRecordDetailCallback; it asks the
 * detail activity to request the record again.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.bill.QPWalletBillRecordDetailActivity;

class RetryClickListener extends ThrottledClickListener {
    final BillRecordDetailCallback host;

    RetryClickListener(BillRecordDetailCallback host) {
        this.host = host;
    }

    @Override
    public void onThrottledClick(View v) {
        QPWalletBillRecordDetailActivity.callRequestDetail(host.activity);
    }
}
