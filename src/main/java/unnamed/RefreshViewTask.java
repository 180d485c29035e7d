/*
 * When run, calls RefreshViewLayout.refreshView on the held layout, once each time it runs.
 */
package unnamed;

import com.qihoopay.framework.ui.view.RefreshViewLayout;

public class RefreshViewTask
  implements Runnable
{
  final RefreshViewLayout layout;

  public RefreshViewTask(RefreshViewLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void run()
  {
    RefreshViewLayout.refreshView(this.layout);
  }
}
