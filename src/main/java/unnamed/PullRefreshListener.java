/*
 * On a refresh event, sets the layout's load state to REFRESHING only when loading more is enabled
 * and the load state is DONE; in any other case nothing changes.
 */
package unnamed;

import com.qihoopay.framework.ui.view.RefreshViewLayout;

public class PullRefreshListener
  implements OnRefreshListener
{
  final RefreshViewLayout layout;

  public PullRefreshListener(RefreshViewLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void onRefresh()
  {
    if ((RefreshViewLayout.isLoadMoreEnabled(this.layout)) && (RefreshViewLayout.getLoadState(this.layout) == LoadState.DONE))
      RefreshViewLayout.setLoadState(this.layout, LoadState.REFRESHING);
  }
}
