package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh header: a spinner that is dim while pulled, spins while refreshing and winds
 * down when the refresh is done. Its height follows the pull distance.
 */
public class RefreshLayout extends PullHeader {
	private final Theme theme;
	private RefreshSpinnerView spinner;
	private int distance;

	public RefreshLayout(Context context, Theme theme) {
		super(context);
		this.theme = theme;
	}

	@Override
	protected View createView() {
		FrameLayout frame = new FrameLayout(getActivity());
		spinner = new RefreshSpinnerView(this, getActivity());
		frame.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spinner.getSpinnerSize()));
		return frame;
	}

	@Override
	public void setPullDistance(int size) {
		distance = Math.max(0, size);
		ViewGroup.LayoutParams params = contentView.getLayoutParams();
		if (params == null) {
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, distance);
		}
		params.height = distance;
		contentView.setLayoutParams(params);
	}

	@Override
	public int getMaxDistance() {
		return distance;
	}

	@Override
	public boolean canRefresh() {
		return true;
	}

	@Override
	protected void onStateChanged(RefreshState state, RefreshState loadState) {
		if (spinner == null) {
			return;
		}
		if (state == RefreshState.REFRESHING) {
			spinner.setSpinning(true);
		} else if (state == RefreshState.DONE) {
			spinner.finishSpin();
		} else {
			spinner.setSpinning(false);
		}
	}

	/**
	 * The wind-down of the spinner has ended; the spinner rests dim until the next refresh.
	 */
	void onSpinFinished() {
		spinner.setSpinning(false);
	}
}
