package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Colours the system bars of an activity whose window draws under them (translucent status or
 * navigation bar): a plain view of the bar's height is laid into the window's decor view, under
 * the bar, and takes the tint colour. Both views start hidden; the navigation bar view exists only
 * when the window has a translucent navigation bar.
 */
public class SystemBarTint {

    private final View statusBarView;
    private final View navigationBarView;

    public SystemBarTint(Activity activity) {
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        Resources res = activity.getResources();

        statusBarView = new View(activity);
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getSystemDimension(res, "status_bar_height"));
        statusParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(statusParams);
        statusBarView.setVisibility(View.GONE);
        decor.addView(statusBarView);

        int navigationHeight = getSystemDimension(res, "navigation_bar_height");
        boolean translucentNavigation = (window.getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
        if (translucentNavigation && navigationHeight > 0) {
            navigationBarView = new View(activity);
            FrameLayout.LayoutParams navParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, navigationHeight);
            navParams.gravity = Gravity.BOTTOM;
            navigationBarView.setLayoutParams(navParams);
            navigationBarView.setVisibility(View.GONE);
            decor.addView(navigationBarView);
        } else {
            navigationBarView = null;
        }
    }

    /**
     * A dimension of the framework ("android" package) in pixels, 0 when it has none.
     */
    private static int getSystemDimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        if (navigationBarView != null)
            navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Colour (ARGB int) of both bar views.
     */
    public void setTintColor(int color) {
        statusBarView.setBackgroundColor(color);
        if (navigationBarView != null)
            navigationBarView.setBackgroundColor(color);
    }
}
