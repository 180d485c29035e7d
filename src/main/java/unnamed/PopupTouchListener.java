/*
 * Schedules a popup update 250 ms after a press lands inside the popup's bounds and cancels it on
 * release, so a tap shorter than that never triggers it. The event is never consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.freewifi.widget.ListPopupWindow;

public class PopupTouchListener implements View.OnTouchListener {
    final ListPopupWindow window;

	private PopupTouchListener(ListPopupWindow window) {
		this.window = window;
	}

	// Lets the owning popup reach the private constructor
	public PopupTouchListener(ListPopupWindow window, PopupAccess access) {
		this(window);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		int action = event.getAction();
		int x = (int)event.getX();
		int y = (int)event.getY();
		// Action 0 is a press; x and y must fall in 0..width-1 and 0..height-1, so x of 300 on a
		// 300-pixel-wide popup is outside.
		if ((action == 0) && (ListPopupWindow.getPopupWindow(this.window) != null) && (ListPopupWindow.getPopupWindow(this.window).isShowing()) && (x >= 0) && (x < ListPopupWindow.getPopupWindow(this.window).getWidth()) && (y >= 0) && (y < ListPopupWindow.getPopupWindow(this.window).getHeight()))
		{
			ListPopupWindow.getHandler(this.window).postDelayed(ListPopupWindow.getPopupRunnable(this.window), 250L);
		}
		else if (action == 1)
		{
			ListPopupWindow.getHandler(this.window).removeCallbacks(ListPopupWindow.getPopupRunnable(this.window));
		}
		return false;
	}
}
