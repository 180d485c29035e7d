/*
 * Sends the unbind request for one card after the user confirms. The card is fixed when the
 * listener is built. The alert is closed and a progress indicator shown first.
 * UnbindResponseHandler later dismisses that progress and, on success, removes the card from the
 * activity's list.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;

/**
 * Unbind card click.
 */
public class ConfirmUnbindClick extends ThrottledClickListener {
    final QPWalletManagerBankCardActivity mActivity;
    private final BankCardModel mCard;

    public ConfirmUnbindClick(QPWalletManagerBankCardActivity activity, BankCardModel card) {
        this.mActivity = activity;
        this.mCard = card;
    }

    @Override
    public void onThrottledClick(View v) {
        mActivity.dismissAlertDialog();

        mActivity.showProgress();

        RequestParams params = new RequestParams();
        // The bind id is sent as its string form under the key "bindid".
        params.put("bindid", String.valueOf(mCard.bindId));

        SignedHttpRequest request = new SignedHttpRequest(mActivity);
        // The same card object goes to the handler, which needs its bind id to remove it from the
        // list on success.
        request.sendRequest("https://api.wallet.example/mpack/unBindCard/platform/YOUR_PLATFORM_ID", params,
                new UnbindResponseHandler(ConfirmUnbindClick.this, mCard));
    }
}
