/*
 * Watches the layout passes of the activity's content root and moves the CenterDialogView's
 * content when a soft keyboard appears or goes away. Keyboard visibility is judged from the root
 * view's height left outside the visible display frame, less the status bar. The layout is changed
 * only when that judgement flips.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class KeyboardLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private final View rootView;
  private boolean keyboardVisible;
  final CenterDialogView dialogView;

  KeyboardLayoutListener(CenterDialogView paramCenterDialogView, View paramView)
  {
    this.dialogView = paramCenterDialogView;
    this.rootView = paramView;
  }

  @Override
  public void onGlobalLayout()
  {
    Rect localRect = new Rect();
    this.rootView.getWindowVisibleDisplayFrame(localRect);
    // More than 100px of hidden height is taken as an open soft keyboard.
    boolean bool = this.rootView.getRootView().getHeight() - (localRect.bottom - localRect.top) - CardNoFormatter.getStatusBarHeight(this.dialogView.getContext()) > 100;
    // With a 1920 px root, a visible frame 1000 px tall and a 60 px status bar, 860 px are hidden,
    // so the keyboard counts as open.
    if (bool != this.keyboardVisible)
    {
      this.keyboardVisible = bool;
      try
      {
        LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.dialogView.contentView.getLayoutParams();
        if (this.keyboardVisible)
        {
          int[] arrayOfInt = new int[2];
          this.dialogView.contentView.getLocationInWindow(arrayOfInt);
          // Content at window y = 400 with the button bar at 300 inside it gives a top margin of
          // -100.
          localLayoutParams.topMargin = (-arrayOfInt[1] + this.dialogView.doubleButtonBar.getTop());
        }
        else
        {
          localLayoutParams.topMargin = 0;
        }
        this.dialogView.contentView.setLayoutParams(localLayoutParams);
      }
      catch (Exception localException)
      {
        // The keyboard flag was already updated, so a failed layout change is not tried again
        // until the state flips.
        LeveledLogger.debug("CenDialogView", "not big deal");
      }
    }
  }
}
