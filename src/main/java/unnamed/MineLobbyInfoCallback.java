/*
 * Stores lobby activity data from the API in LobbyInfoManager for the Mine fragment. When the
 * user's wifiNum parses to a non-negative value, it also saves that value and refreshes the
 * fragment and its check-in state.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.fragment.MineFragment;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

public class MineLobbyInfoCallback implements ApiResultCallback {
	final MineFragment fragment;

	public MineLobbyInfoCallback(MineFragment mineFragment) {
		this.fragment = mineFragment;
	}

	@Override
	public void onSuccess(CallResult result) {

		// An empty string payload means there is nothing to apply, so nothing is stored and the UI
		// stays as it is.
		if ((result.data instanceof String)
				&& TextUtils.isEmpty((String) result.data)) {
			return;
		}

		if (result.data != null) {
			final ActivityData userData = new ActivityData(
					(JSONObject) result.data);
			LobbyInfoManager.getInstance().setActivityData(userData);
			if (TextUtils.isEmpty(String.valueOf(userData.userInfo.shimingStatus))){
			}
			if (userData != null && userData.userInfo != null && userData.userInfo.wifiNum != null) {
				long wifiNum = Util.getLong(userData.userInfo.wifiNum);
				// A negative parse result skips saving and the UI refresh, although the activity
				// data has already been stored above.
				if (wifiNum >= 0) {
					PrefsUtil.put(
							fragment.getActivity(),
							"timecard_remain",
							userData.userInfo.wifiNum);
					fragment.refreshUi();
					MineFragment.updateCheckInState(fragment, userData);
				}
			}
		}
	}

	@Override
	public void onError(int errno, String errmsg) {
	}
}
