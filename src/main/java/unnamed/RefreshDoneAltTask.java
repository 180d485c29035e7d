/*
 * When run, sets the held RefreshViewLayout's refresh state to DONE, the same call RefreshDoneTask
 * makes.
 */
package unnamed;

import com.qihoopay.framework.ui.view.RefreshViewLayout;

public class RefreshDoneAltTask
  implements Runnable
{
  final RefreshViewLayout layout;

  public RefreshDoneAltTask(RefreshViewLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void run()
  {
    RefreshViewLayout.setRefreshState(this.layout, RefreshState.DONE);
  }
}
