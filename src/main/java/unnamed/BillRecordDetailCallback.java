/*
 * Fills the bill detail screen from the server's record. The state layout switches to normal
 * content, and the parsed BillDetail is stored on the activity before rendering. A network error
 * shows the error view, whose retry requests the detail again.
 */
package unnamed;

import com.valvifen.wallet.account.bill.QPWalletBillRecordDetailActivity;

import org.json.JSONObject;

public class BillRecordDetailCallback extends WalletResponseHandler {

    final QPWalletBillRecordDetailActivity activity;

    public BillRecordDetailCallback(QPWalletBillRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord(JSONObject result) {
        QPWalletBillRecordDetailActivity.getStateLayout(activity).showNormal();
        BillDetail billRecordDetail = new BillDetail(result.optJSONObject("record"));
        // An invalid detail goes to onRetry(5) and returns before anything is stored or rendered.
        if (!billRecordDetail.isValid()) {
            onRetry(5);
            return;
        }
        QPWalletBillRecordDetailActivity.setRecordDetail(activity, billRecordDetail);
        QPWalletBillRecordDetailActivity.callRenderDetail(activity);
    }

    @Override
    public void onError(int errNo, String errMsg) {
        QPWalletBillRecordDetailActivity.getStateLayout(activity).showError(
                new RetryClickListener(this));
    }
}
