/*
 * Reacts to the account status request for the Mine fragment, showing error messages and applying
 * returned activity data.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.fragment.MineFragment;
import com.wifi.wn.R;

public class MineStatusCallback implements ResponseCallback {
	final MineFragment fragment;

	public MineStatusCallback(MineFragment mineFragment) {
		this.fragment=mineFragment;
	}

	@Override
	public void onError(int code, String msg) {

		// Codes 2008 and 2006 show the fixed invalid-ticket string. Because 2006 is caught here,
		// the next branch acts only for 2013, and only when the server sent a message.
		if (code == 2008
				|| code == 2006){

			MineFragment.showMessageAndRefresh(fragment,
					fragment.getString(R.string.account_error_invalid_qt));
		} else if ((code == 2006
				|| code == 2013)
				&& !TextUtils.isEmpty(msg)) {

			MineFragment.showMessageAndRefresh(fragment,msg);
		}
	}

	@Override
	public void onData(UserAccount userAccount, Object data) {

		// The payload is cast to ActivityData, stored for other readers, and then used to redraw
		// the fragment.
		final ActivityData userData = (ActivityData) data;
		LobbyInfoManager.getInstance().setActivityData(userData);
		if(TextUtils.isEmpty(String.valueOf(userData.userInfo.shimingStatus))){}
		fragment.refreshUi();
		MineFragment.updateCheckInState(fragment, userData);

	}
}
