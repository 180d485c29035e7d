package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.qihoo360.mobilesafe.plugin.floatwindow.HongbaoFloatWindow;

public class FloatWindowManager {

	public static volatile WindowManager windowManager;

	public static volatile HongbaoFloatWindow floatWindow;
	public static volatile WindowManager.LayoutParams layoutParams;

	/**
	 * Does nothing if a window is already shown. The layout params are built once and reused for
	 * later windows.
	 */
	public synchronized static void show(final Context context, final int closeBtnDrawable,
			final View.OnClickListener onClickListener) {
		WindowManager wm = getWindowManager(context);
		if (floatWindow == null) {
			floatWindow = new HongbaoFloatWindow(context, closeBtnDrawable);
			if (layoutParams == null) {
				layoutParams = new WindowManager.LayoutParams();
				layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				// The window type is chosen by SDK level: TYPE_TOAST above 18, TYPE_PHONE
				// otherwise.
				if (Build.VERSION.SDK_INT > 18) {
					layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
				} else {
					layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
				}
				layoutParams.format = 1;
				// The window takes no key focus, so input still reaches the app beneath it.
				layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
				layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				layoutParams.x = 0;
				layoutParams.y = 0;
			}
			floatWindow.icon.setOnClickListener(new ContextClickListener(context));
			// The icon always gets a ContextClickListener; only the close button uses the caller's
			// listener.
			floatWindow.setCloseBtnOnClickListener(onClickListener);
			wm.addView(floatWindow, layoutParams);
		}
	}

	/**
	 * Not synchronized with show. The reference is cleared only after removeView succeeds.
	 */
	public static void dismiss(final Context context) {
		if (floatWindow != null) {
			try {
				getWindowManager(context).removeView(floatWindow);
				floatWindow = null;
			} catch (Exception e) {
			}
		}
	}

	private static WindowManager getWindowManager(Context context) {
		// Cached from the first context passed in, and reused for every later call.
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}
}
