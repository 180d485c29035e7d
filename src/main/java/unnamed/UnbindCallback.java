/*
 * Ends the unbind-card request. On success it hides the progress, sets the activity result from
 * the card's bindId and closes the screen. On error it hides the progress, shows the message as a
 * toast and keeps the screen open.
 */
package unnamed;

import com.valvifen.wallet.account.mybankcard.QPWalletUnbindBankCardActivity;

import org.json.JSONObject;

class UnbindCallback extends WalletResponseHandler {
    final UnbindConfirmClick host;

    UnbindCallback(UnbindConfirmClick host) {
        this.host = host;
    }

    @Override
    public void onRecord(JSONObject result) {
        host.mOuter.mActivity.dismissProgress();
        host.mOuter.mActivity.showToast(context, "");
        host.mOuter.mActivity.setResult(QPWalletUnbindBankCardActivity.getBankCard(host.mOuter.mActivity).bindId);
        host.mOuter.mActivity.finish();
    }

    @Override
    public void onError(int errNo, String errMsg) {
        host.mOuter.mActivity.dismissProgress();
        host.mOuter.mActivity.showToast(context, errMsg);
    }
}
