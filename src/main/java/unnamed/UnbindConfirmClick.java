/*
 * Sends the unbind request from the unbind-card activity once the user confirms. It reaches that
 * activity through the prompt listener that built it. The alert is closed and progress shown
 * before the request, and UnbindCallback receives this listener to handle the reply.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletUnbindBankCardActivity;

class UnbindConfirmClick extends ThrottledClickListener {
    final UnbindPromptClick mOuter;

    UnbindConfirmClick(UnbindPromptClick outer) {
        this.mOuter = outer;
    }

    @Override
    public void onThrottledClick(View v) {
        mOuter.mActivity.dismissAlertDialog();

        mOuter.mActivity.showProgress();

        RequestParams params = new RequestParams();
        // The bind id is read from the activity's card at click time, not captured when the
        // listener was built.
        params.put("bindid", String.valueOf(QPWalletUnbindBankCardActivity
                .getBankCard(mOuter.mActivity).bindId));

        SignedHttpRequest request = new SignedHttpRequest(mOuter.mActivity);
        request.sendRequest("https://api.wallet.example/mpack/unBindCard/platform/YOUR_PLATFORM_ID", params,
                new UnbindCallback(UnbindConfirmClick.this));
    }
}
