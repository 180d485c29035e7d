/*
 * Fills the fragment's floating news switcher from a loaded list. A non-empty list is handed to
 * the switcher, which is then started and shown. An error, missing data or an empty list leaves
 * the floating view invisible.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;

import java.util.List;

public class ListLoadCallback implements ApiResultCallback {
	final OptionCheckAccessPointFragment fragment;

	public ListLoadCallback(OptionCheckAccessPointFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(CallResult arg0) {
		if (arg0.data == null) {
			OptionCheckAccessPointFragment.getNewsFloating(fragment).setVisibility(View.INVISIBLE);
			return;
		}
		// When present, the data must be a List, or this cast throws ClassCastException.
		List newsList = (List) arg0.data;
		if (newsList == null || newsList.size() <= 0) {
			OptionCheckAccessPointFragment.getNewsFloating(fragment).setVisibility(View.INVISIBLE);
			return;
		}
		OptionCheckAccessPointFragment.getNewsSwitcher(fragment).setTextList(
				newsList, OptionCheckAccessPointFragment.getNewsFloating(fragment));
		OptionCheckAccessPointFragment.getNewsSwitcher(fragment).start();
		OptionCheckAccessPointFragment.getNewsFloating(fragment).setVisibility(View.VISIBLE);
		return;
	}

	@Override
	public void onError(int arg0, String arg1) {
		OptionCheckAccessPointFragment.getNewsFloating(fragment).setVisibility(View.INVISIBLE);
	}
}
