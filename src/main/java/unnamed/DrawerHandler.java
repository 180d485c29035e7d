/*
 * Forwards messages with code 1000 to the drawer's delayed-action step on the thread this handler
 * was created on; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.widget.TwoStepSlidingDrawer;

public class DrawerHandler extends Handler {
    final TwoStepSlidingDrawer drawer;

	private DrawerHandler(TwoStepSlidingDrawer drawer)
	{
		this.drawer = drawer;
	}

	// Lets the owning drawer reach the private constructor
	public DrawerHandler(TwoStepSlidingDrawer drawer, DrawerAccess access)
	{
		this(drawer);
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		// Any unknown code lands here and returns without touching the drawer.
		default:
			return;
		case 1000:
			TwoStepSlidingDrawer.processDelayedAction(this.drawer);
		}
	}
}
