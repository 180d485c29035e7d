/*
 * Click handler with an empty body, so the view it is attached to accepts clicks that have no
 * effect.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.MineFragment;

public class MineEmptyClickListener implements View.OnClickListener {

	final MineFragment fragment;

	public MineEmptyClickListener(MineFragment mineFragment) {
		this.fragment = mineFragment;
	}

	@Override
	public void onClick(View v) {
	}
}
