/*
 * Shows a confirm dialog with the unbind prompt, a confirm label and a cancel label. The confirm
 * button gets an UnbindConfirmClick and the cancel button an UnbindCancelClick, both built around
 * this listener so they can reach the activity.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletUnbindBankCardActivity;

/**
 * Shows the dialog that asks to unbind the card.
 */
public class UnbindPromptClick extends ThrottledClickListener {
    final QPWalletUnbindBankCardActivity mActivity;

    public UnbindPromptClick(QPWalletUnbindBankCardActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        // Arguments go in this order: message, flag, confirm label, an empty string, confirm
        // listener, cancel label, cancel listener.
        mActivity.showConfirmDialog(mActivity.getString(StringIds.unbindCardPrompt), true,
                mActivity.getString(StringIds.unbindConfirm), "",
                new UnbindConfirmClick(UnbindPromptClick.this), mActivity.getString(StringIds.cancel),
                new UnbindCancelClick(UnbindPromptClick.this));
    }
}
