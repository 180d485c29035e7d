/*
 * Returns true for every touch event, marking each touch as handled by the view this listener is
 * set on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoopay.framework.ui.view.RefreshViewLayout;

public class ConsumeTouchListener
  implements View.OnTouchListener
{
  final RefreshViewLayout layout;

  public ConsumeTouchListener(RefreshViewLayout paramRefreshViewLayout)
  {
    this.layout = paramRefreshViewLayout;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    return true;
  }
}
