/*
 * Runnable that asks the given refresh layout to update its view through the static updateView
 * call.
 */
package unnamed;

import com.qihoopay.framework.ui.view.RefreshViewLayout;

public class RefreshUpdateTask
  implements Runnable
{
  final RefreshViewLayout layout;

  public RefreshUpdateTask(RefreshViewLayout paramRefreshViewLayout)
  {
    this.layout = paramRefreshViewLayout;
  }

  @Override
  public void run()
  {
    RefreshViewLayout.updateView(this.layout);
  }
}
