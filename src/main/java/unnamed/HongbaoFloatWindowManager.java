/*
 * Shows and removes one floating view added directly to the WindowManager, held in static fields
 * so it outlives any single screen. show is synchronized and returns without adding anything while
 * a window already exists. hide removes the view and clears the field, so the next show builds a
 * fresh one. The WindowManager and layout parameters are created on first use and reused for every
 * later window.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.qihoo360.mobilesafe.plugin.floatwindow.HongbaoFloatWindow2;

public class HongbaoFloatWindowManager {

	public volatile static WindowManager windowManager;

	public volatile static HongbaoFloatWindow2 floatWindow;

	public volatile static LayoutParams layoutParams;

	/**
	 * 显示红包飘窗
	 *
	 * @param context
	 *            任意Context都可以
	 */
	public synchronized static void show(Context context, int layoutId,
			String money, String userName, OnClickListener onClickListener) {
		WindowManager windowManager = getWindowManager(context);
		if (floatWindow == null) {
            // The view is built from this call's context, layout id and texts. When a window
            // already exists, all of these, including the click listener, are ignored.
            floatWindow = new HongbaoFloatWindow2(context,
					layoutId, money, userName);
			// The parameters are built once and kept in a static field, so later windows reuse
			// exactly these values.
			if (layoutParams == null) {
				layoutParams = new LayoutParams();
				layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				// The type depends on SDK_INT: 19 and above get TYPE_TOAST, 18 and below
				// TYPE_PHONE. The flags check below splits at the same boundary, since > 18 and >=
				// 19 agree.
				if (Build.VERSION.SDK_INT > 18) {
					layoutParams.type = LayoutParams.TYPE_TOAST;
				} else {
					layoutParams.type = LayoutParams.TYPE_PHONE;
				}
				layoutParams.format = PixelFormat.RGBA_8888;
				if (Build.VERSION.SDK_INT >= 19) {
					// FLAG_NOT_FOCUSABLE lets key input go to whatever is underneath, and
					// FLAG_LAYOUT_NO_LIMITS lets the view extend past the screen bounds.
					// FLAG_TRANSLUCENT_STATUS is added only from API 19.
					layoutParams.flags = LayoutParams.FLAG_TRANSLUCENT_STATUS
							| LayoutParams.FLAG_LAYOUT_NO_LIMITS
							| LayoutParams.FLAG_NOT_FOCUSABLE;
				} else {
					layoutParams.flags = LayoutParams.FLAG_LAYOUT_NO_LIMITS
							| LayoutParams.FLAG_NOT_FOCUSABLE;
				}
				// Anchored top-left at offset 0,0 with full width and content height, so the view
				// spans the top edge.
				layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
				layoutParams.width = LayoutParams.MATCH_PARENT;
				layoutParams.height = LayoutParams.WRAP_CONTENT;
				layoutParams.x = 0;
				layoutParams.y = 0;
			}
			floatWindow.setJumpBtnOnClickListener(onClickListener);
			windowManager.addView(floatWindow, layoutParams);
		}
	}

	/**
	 * 隐藏红包飘窗
	 *
	 * @param context
	 *            任意Context都可以
	 */
	public static void hide(Context context) {
		// Does nothing when no window is shown. Clearing floatWindow afterwards is what lets the
		// next show create and add a new one.
		if (floatWindow != null) {
			WindowManager windowManager = getWindowManager(context);
			windowManager.removeView(floatWindow);
			floatWindow = null;
		}
	}

	/**
	 * 获取WindowManager
	 *
	 * @param context
	 *            任意Context都可以
	 * @return WindowManager
	 */
	private static WindowManager getWindowManager(Context context) {
		// Cached from the first context seen; contexts passed to later calls are not used for this
		// lookup.
		if (windowManager == null) {
			windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		}
		return windowManager;
	}
}
