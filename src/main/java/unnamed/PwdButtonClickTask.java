package unnamed;

import android.view.View;

import com.valvifen.wallet.account.pwd.NewPwdFragment;

/**
 * All cells of the new-password input are filled. First pass: a password of sequential or
 * repeated digits is refused, any other is kept and the second pass asks for it again. Second
 * pass: the confirm button takes over.
 */
public class PwdButtonClickTask implements OnFinishListener {
	final NewPwdFragment fragment;
	private final View view;

	public PwdButtonClickTask(NewPwdFragment fragment, View view) {
		this.fragment = fragment;
		this.view = view;
	}

	@Override
	public void onFinish() {
		if (NewPwdFragment.getPassword(fragment) != null) {
			return;
		}
		String password = NewPwdFragment.getPasswordInput(fragment).getPassword();
		if (!NewPwdFragment.checkPassword(fragment, password)) {
			fragment.showToast(fragment.getActivity(), "支付密码不能是连续或重复的数字");
			NewPwdFragment.updateStepOf(fragment, 1);
			return;
		}
		NewPwdFragment.updateStepOf(fragment, 2);
		NewPwdFragment.setPassword(fragment, password);
	}
}
