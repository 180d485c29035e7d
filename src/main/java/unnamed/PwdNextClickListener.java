/*
 * Checks that the verify-password input holds something before asking the fragment to verify it.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.pwd.VerifyPwdFragment;

/**
 * "Next" on the verify-password page: sends the entered password for checking.
 */
public class PwdNextClickListener extends ThrottledClickListener {
	final VerifyPwdFragment fragment;

	public PwdNextClickListener(VerifyPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onThrottledClick(View v) {
		String password = VerifyPwdFragment.getPasswordInput(fragment).getPassword();
		// Both null and empty text are refused, so verification never starts without a password.
		if (password == null || password.length() == 0) {
			fragment.showToast(fragment.getActivity(), "请输入支付密码");
			return;
		}
		VerifyPwdFragment.verifyPasswordOf(fragment, password);
	}
}
