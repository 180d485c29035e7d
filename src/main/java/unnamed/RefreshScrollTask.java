/*
 * When run, clears the refreshing flag of the held RefreshScrollView by passing false to
 * setRefreshing.
 */
package unnamed;

import com.qihoopay.framework.ui.view.RefreshScrollView;

public class RefreshScrollTask
  implements Runnable
{
  final RefreshScrollView scrollView;

  public RefreshScrollTask(RefreshScrollView scrollView)
  {
    this.scrollView = scrollView;
  }

  @Override
  public void run()
  {
    RefreshScrollView.setRefreshing(this.scrollView, false);
  }
}
