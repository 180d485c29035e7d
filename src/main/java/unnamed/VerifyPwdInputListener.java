package unnamed;

import android.view.View;

import com.valvifen.wallet.account.pwd.VerifyPwdFragment;

/**
 * All cells of the verify-password input are filled: the password is sent for checking.
 */
public class VerifyPwdInputListener implements OnFinishListener {
	final VerifyPwdFragment fragment;
	private final View view;

	public VerifyPwdInputListener(VerifyPwdFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onFinish() {
		VerifyPwdFragment.verifyPasswordOf(fragment, VerifyPwdFragment.getPasswordInput(fragment).getPassword());
	}
}
