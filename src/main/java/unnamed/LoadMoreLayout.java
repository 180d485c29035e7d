package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Load-more footer: a row that shows loading, a failure to tap for a retry, or that nothing more
 * is left.
 */
public class LoadMoreLayout extends PullFooter {
	private LoadMoreFooter footerView;

	public LoadMoreLayout(Context context) {
		super(context);
	}

	@Override
	protected View createView() {
		footerView = new LoadMoreFooter(this, getActivity());
		int pad = DisplayUtils.dpToPx(getActivity(), 12);
		footerView.setPadding(0, pad, 0, pad);
		return footerView;
	}

	@Override
	public void onStateChanged(LoadState oldState, LoadState newState) {
		getView();
		footerView.setState(newState);
	}
}
