/*
 * Shows or hides the content view of the MineFragment header.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.MineFragment;

public class MineViewToggler implements VisibilityToggle {
	final MineFragment fragment;

	public MineViewToggler(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void show() {
		MineFragment.getHeader(fragment).getContentView().setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		// GONE also gives up the layout space until show sets VISIBLE again.
		MineFragment.getHeader(fragment).getContentView().setVisibility(View.GONE);
	}
}
