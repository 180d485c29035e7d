/*
 * Validates and routes a withdraw submission from the withdraw card fragment. It stops with a
 * toast when there is no card and binding is disallowed, or when the amount exceeds the balance,
 * and stops silently on empty or invalid input. A passing request goes to password verification,
 * the bind-card flow, or a direct submit.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;

public class WithdrawSubmitClickListener extends ThrottledClickListener {

    final WithdrawCardFragment withdrawFragment;

    public WithdrawSubmitClickListener(WithdrawCardFragment withdrawFragment) {
        this.withdrawFragment = withdrawFragment;
    }

    @Override
    public void onThrottledClick(View v) {
        // No bound cards with binding disallowed means no card can receive the withdrawal; the
        // list must be non-null here.
        if (WithdrawCardFragment.getBindCardList(withdrawFragment).list.isEmpty()
                && !WithdrawCardFragment.getWithdrawActivity(withdrawFragment).getAccount().allowBindCard) {
            ((QPWalletBaseActivity) withdrawFragment.getActivity()).showToast(withdrawFragment.getActivity(), "系统维护中，请稍后再试！");
            return;
        }
        String amountText;
        // Any exception from validation, including InvalidStateException, ends the click without a
        // message.
        try {
            amountText = WithdrawCardFragment.getAmountEdit(withdrawFragment).getValidatedText();
        } catch (InvalidStateException e) {
            return;
        } catch (Exception e) {
            return;
        }
        if (amountText.equals("")) {
            return;
        }
        // Amount and balance are parsed as whole numbers, and non-numeric text throws
        // NumberFormatException here.
        long mAmount = Long.valueOf(amountText);
        long mBanlance = Long.valueOf(WithdrawCardFragment.getWithdrawInfo(withdrawFragment).balance);
        LeveledLogger.error("mAmount&&mBanlance", mAmount + "&&&&&&" + mBanlance);

        // Strictly greater fails: an amount of 500 against a balance of 300 toasts insufficient
        // balance, while 300 against 300 passes.
        if (mAmount > mBanlance) {
            ((QPWalletBaseActivity) withdrawFragment.getActivity()).showToast(withdrawFragment.getActivity(), "余额不足，请重新输入提现金额！");
            return;
        }

        // A payment password takes precedence: the verify-password dialog is shown with
        // "deposit_person" and reports back to the fragment. Without one, a visible empty-card
        // layout or empty list starts the bind-card flow with type 2 and the amount, and otherwise
        // the withdrawal is submitted directly.
        if (WithdrawCardFragment.getWithdrawActivity(withdrawFragment).getAccount().mobilePasswordInfo.hasPassword) {
            com.valvifen.wallet.account.pwd.VerifyPwdFragment dialog = com.valvifen.wallet.account.pwd.VerifyPwdFragment.newInstance("deposit_person");
            dialog.setCallback(withdrawFragment);
            WithdrawCardFragment.getWithdrawActivity(withdrawFragment).showFragment(dialog);
        } else if (WithdrawCardFragment.getBindCardEmptyLayout(withdrawFragment).getVisibility() == View.VISIBLE
                || WithdrawCardFragment.getBindCardList(withdrawFragment).list.isEmpty()) {
            withdrawFragment.startActivity(QPWalletCheckCardNoActivity.createBindCardIntent(WithdrawCardFragment.getWithdrawActivity(withdrawFragment), 2,
                    mAmount, WithdrawCardFragment.getWithdrawActivity(withdrawFragment).getAccount().hasMobilePassword, false));
        } else {
            withdrawFragment.submitWithdraw();
        }
    }
}
