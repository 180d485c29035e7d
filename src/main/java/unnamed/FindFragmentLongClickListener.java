/*
 * Long-click handler that returns true, so each long press is consumed and no further long-click
 * handling, such as a context menu, takes place.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.FindFragment;

public class FindFragmentLongClickListener implements View.OnLongClickListener{

	final FindFragment fragment;

	public FindFragmentLongClickListener(FindFragment findFragment) {
		this.fragment = findFragment;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
