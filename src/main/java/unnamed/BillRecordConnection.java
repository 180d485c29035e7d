/*
 * Parses one page of transaction records into the loader's shared items list and reports the
 * outcome to the loader's PageLoadListener.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class BillRecordConnection extends WalletResponseHandler {
    final TransListLoader host;
    private int pageIndex;

    public BillRecordConnection(TransListLoader host, int pageIndex) {
        super(true);
        this.host = host;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onRecord(JSONObject result) {
        // host.page is set before parsing and bumped only after onLoad, so after page 0 succeeds
        // page is 1. ScrollLoadListener compares this value with the item count.
        host.page = pageIndex;
        // Page 0 replaces the list; later pages append to it.
        if (pageIndex == 0) {
            host.items.clear();
        }
        try {
            JSONArray trans = result.optJSONObject("record").optJSONArray("trans");
            for (int i = 0; i < trans.length(); i++) {
                BillRecord record = new BillRecord(trans.optJSONObject(i));
                host.items.add(record);
            }
            host.callback.onLoad(host.page);
            host.page++;
        } catch (Exception e) {
            // A missing record or trans object throws here. The exception is logged and routed to
            // onRetry(8), and any items already added stay in the list.
            LeveledLogger.warnThrowable("QPWalletBillRecordDataConnection", e);
            onRetry(8);
        }
    }

    @Override
    public void onBusinessError(String errCode, String errMsg, JSONObject result) {
        // TextUtils.equals tolerates a null code. Code 9999 goes to the listener's onRetry, which
        // shows the empty state or the no-more footer.
        if (TextUtils.equals(errCode, "9999")) {
            host.callback.onRetry(pageIndex);
        } else {
            onRetry(8);
        }
    }

    @Override
    public void onError(int errNo, String errMsg) {
        host.callback.onFailure(pageIndex, errMsg);
    }
}
