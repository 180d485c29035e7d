/*
 * Broadcast receiver that logs every intent it gets and then calls refreshUi on the mine fragment,
 * whatever the intent's action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.fragment.MineFragment;
import com.qihoo.freewifi.utils.Logger;

public class UIRefreshReceiver extends BroadcastReceiver {
	final MineFragment fragment;

	public UIRefreshReceiver(MineFragment mineFragment) {
		this.fragment = mineFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.d(MineFragment.getLogTag(), "mUIRefreshReceiver: " + intent);
		fragment.refreshUi();
	}
}
