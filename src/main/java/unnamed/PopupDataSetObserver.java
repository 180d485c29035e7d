/*
 * Keeps a list popup in step with its adapter: a data change calls show again only on a popup that
 * is already showing, leaving a hidden one hidden, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

import com.qihoo.freewifi.widget.ListPopupWindow;

public class PopupDataSetObserver extends DataSetObserver {
    final ListPopupWindow window;

	private PopupDataSetObserver(ListPopupWindow window)
	{
		this.window = window;
	}

	// Lets the owning popup reach the private constructor
	public PopupDataSetObserver(ListPopupWindow window, PopupAccess access)
	{
		this(window);
	}

	@Override
	public void onChanged()
	{
		if (this.window.isShowing())
		{
			this.window.show();
			return;
		}
	}

	@Override
	public void onInvalidated()
	{
		this.window.dismiss();
	}
}
