/*
 * A ThrottledClickListener that sets the layout's load state to REFRESHING on each click it lets
 * through, whatever the current state.
 */
package unnamed;

import android.view.View;

import com.qihoopay.framework.ui.view.RefreshViewLayout;

public class RefreshViewClickListener extends ThrottledClickListener
{
  final RefreshViewLayout layout;

  public RefreshViewClickListener(RefreshViewLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onThrottledClick(View paramView)
  {
    RefreshViewLayout.setLoadState(this.layout, LoadState.REFRESHING);
  }
}
