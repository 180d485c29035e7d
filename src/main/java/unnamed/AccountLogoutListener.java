/*
 * When an account query succeeds, redraws the Mine fragment and re-derives its check-in state from
 * the lobby activity data held by LobbyInfoManager; failures change nothing.
 */
package unnamed;

import com.qihoo.freewifi.fragment.MineFragment;

public class AccountLogoutListener implements AccountQueryCallback {
	final MineFragment fragment;

	public AccountLogoutListener(MineFragment mineFragment) {
		this.fragment = mineFragment;
	}

	@Override
	public void onSuccess(String result) {
		fragment.refreshUi();
		MineFragment.updateCheckInState(fragment, LobbyInfoManager
				.getInstance().getActivityData());

	}

	@Override
	public void onFailure(String errorCode) {
	}
}
