/*
 * Click handler that calls the lobby manager's open with the fragment's activity, then reports a
 * statistics event with the codes "303" and "7".
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.MineFragment;

public class MineActionClickListener implements View.OnClickListener {

	final MineFragment fragment;

	public MineActionClickListener(MineFragment mineFragment) {
		this.fragment = mineFragment;
	}

	@Override
	public void onClick(View v) {
		LobbyInfoManager.getInstance().open(fragment.getActivity());
		StatReporter
				.report("303",
						"7", "");
	}
}
