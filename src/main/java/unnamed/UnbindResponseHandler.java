/*
 * Handles the reply to the unbind request sent by ConfirmUnbindClick. Both the error and the
 * success path dismiss the progress indicator and show a toast. On success it also removes the
 * card, by its bind id, from the activity's bound-card list and re-renders the cards.
 */
package unnamed;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;

import org.json.JSONObject;

/**
 * Unbind response handler.
 */
class UnbindResponseHandler extends WalletResponseHandler {
    final ConfirmUnbindClick mOuter;
    private final BankCardModel mCard;

    UnbindResponseHandler(ConfirmUnbindClick outer, BankCardModel card) {
        this.mOuter = outer;
        this.mCard = card;
    }

    @Override
    public void onError(int code, String msg) {
        mOuter.mActivity.dismissProgress();
        // The toast shows the error message passed in with the code; context is not declared here.
        mOuter.mActivity.showToast(context, msg);
    }

    @Override
    public void onRecord(JSONObject jo) {
        mOuter.mActivity.dismissProgress();

        mOuter.mActivity.showToast(context, "");

        // The bind id is converted with Integer.valueOf to match removeCards. Rendering runs after
        // removal so the list no longer shows the card.
        QPWalletManagerBankCardActivity.getCardInfo(mOuter.mActivity).bindCardList.removeCards(Integer.valueOf(mCard.bindId));
        QPWalletManagerBankCardActivity.callRenderCards(mOuter.mActivity);
    }
}
