/*
 * Refreshes the Mine fragment's UI and check-in state, using the cached lobby activity data, once
 * an account query succeeds; failures are ignored.
 */
package unnamed;

import com.qihoo.freewifi.fragment.MineFragment;

public class AccountLoginListener implements AccountQueryCallback {
	final MineFragment fragment;

	public AccountLoginListener(MineFragment mineFragment) {
		this.fragment=mineFragment;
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
