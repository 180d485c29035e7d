/*
 * Toggles a two-step drawer on each click, ignoring clicks while the drawer reports itself locked.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.widget.TwoStepSlidingDrawer;

public class DrawerClickListener
  implements View.OnClickListener
{
    final TwoStepSlidingDrawer drawer;

	private DrawerClickListener(TwoStepSlidingDrawer drawer)
	{
		this.drawer = drawer;
	}

	// Lets the owning drawer reach the private constructor
	public DrawerClickListener(TwoStepSlidingDrawer drawer, DrawerAccess access)
	{
		this(drawer);
	}

	@Override
	public void onClick(View view)
	{
		if (!TwoStepSlidingDrawer.isLocked(this.drawer))
		{
			if (TwoStepSlidingDrawer.isOpened(this.drawer))
			{
				this.drawer.close();
				// Returning here keeps the open call below from reopening a drawer that was just
				// closed.
				return;
			}
			this.drawer.open();
		}
	}
}
