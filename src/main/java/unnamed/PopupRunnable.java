/*
 * Runnable that asks its list popup to perform an update when run, so the update can be posted to
 * a handler or cancelled before it runs.
 */
package unnamed;

import com.qihoo.freewifi.widget.ListPopupWindow;

public class PopupRunnable implements Runnable {
    final ListPopupWindow window;

	private PopupRunnable(ListPopupWindow window)
	{
		this.window = window;
	}

	// Lets the owning popup reach the private constructor
	public PopupRunnable(ListPopupWindow window, PopupAccess access)
	{
		this(window);
	}

	@Override
	public void run()
	{
		this.window.performUpdate();
	}
}
