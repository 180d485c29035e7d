package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.account.pwd.NewPwdFragment;

/**
 * Confirm on the new-password page: when the second entry equals the first, the host activity
 * receives the password; otherwise entry starts over.
 */
public class PwdConfirmClickListener extends ThrottledClickListener {
	final NewPwdFragment fragment;

	public PwdConfirmClickListener(NewPwdFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onThrottledClick(View v) {
		String first = NewPwdFragment.getPassword(fragment);
		String second = NewPwdFragment.getPasswordInput(fragment).getPassword();
		if (first == null || !TextUtils.equals(first, second)) {
			fragment.showToast(fragment.getActivity(), "两次输入的密码不一致，请重新输入");
			NewPwdFragment.updateStepOf(fragment, 1);
			return;
		}
		if (fragment.getActivity() instanceof PwdSubmitCallback) {
			((PwdSubmitCallback) fragment.getActivity()).onPwdSubmit(first);
		}
	}
}
