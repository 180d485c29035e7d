/*
 * When run, calls RefreshViewLayout.updateView on the held layout, once each time it runs.
 */
package unnamed;

import com.qihoopay.framework.ui.view.RefreshViewLayout;

public class RefreshUpdateTask
  implements Runnable
{
  final RefreshViewLayout layout;

  public RefreshUpdateTask(RefreshViewLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public void run()
  {
    RefreshViewLayout.updateView(this.layout);
  }
}
