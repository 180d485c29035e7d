/*
 * Shows a draggable icon-and-text window above other apps and snaps it to the screen edges. The
 * single instance inflates its layout lazily in show and restores the saved position. Within 64
 * pixels of either edge it collapses to the icon; anywhere else it expands. hide removes the view
 * and drops the layout, so the next show inflates a new one. FloatWindowTouchListener drags it and
 * calls expand, collapse and openMainActivity, and FloatWindowHideHandler collapses it on message
 * 400.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.utils.Logger;
import com.wifi.wn.R;

import java.util.List;

public class FloatWindow {
    public static final String TAG = FloatWindow.class.getSimpleName();
    /**
     * Set only after addView succeeds; it stops show from adding the window twice and hide from
     * removing a window that was never added.
     */
    private boolean attached = false;
    protected Context context;
    WindowManager windowManager;
    /** 提示窗口layout */
    LinearLayout floatLayout;
    TextView textView;
    ImageView iconView;
    boolean expanded = false;
    Handler handler = new FloatWindowHideHandler(this);
    private int iconRes = 0;
    private String text;
    WindowManager.LayoutParams layoutParams;
    int screenWidth;
    /**
     * Icon width plus text width, measured by the touch listener on each press. It is 0 until the
     * first touch, so until then the right threshold is screenWidth - 64.
     */
    int widthSum;


    private FloatWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
    }


    private static FloatWindow sInstance;

    /**
     * The first context wins; later calls get the same instance whatever context they pass.
     */
    public static FloatWindow getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatWindow(context);
        }
        return sInstance;
    }

    public void show() {
        if (attached) {
            return;
        }
        // hide nulls floatLayout, so each show after a hide inflates fresh views and attaches a
        // new touch listener.
        if (floatLayout == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 通过 inflate来解析xml布局文件,并实例化UI元素
            try {
                floatLayout = (LinearLayout) mInflater.inflate(R.layout.floater_layout, null);
            } catch (Exception e) {
                Logger.e(TAG, "showFloatWindow error" + (e.getMessage() != null ? e.getMessage() : ""));
                return;
            }
            floatLayout.setOnTouchListener(new FloatWindowTouchListener(this));
            iconView = (ImageView) floatLayout.findViewById(R.id.floater_icon);
            textView = (TextView) floatLayout.findViewById(R.id.floater_text);
        }

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT puts the window over other apps. NOT_FOCUSABLE and NOT_TOUCH_MODAL let
        // key input and outside touches pass to whatever is underneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = PrefsUtil.getInt(context, "pref_floater_x", 0);
        layoutParams.y = PrefsUtil.getInt(context, "pref_floater_y", 60);

        // Example with screenWidth 1080 and widthSum 200: x 50 snaps left and collapses, x 816 or
        // more snaps right and collapses, and x 500 expands. collapse runs before x is reset so
        // that it picks the background from the saved x.
        if (layoutParams.x <= 64) { //左侧
            collapse();
            layoutParams.x = 0;
        } else if (layoutParams.x >= (screenWidth - 64 - widthSum)) { //右侧
            collapse();
            layoutParams.x = screenWidth - iconView.getWidth();
        } else {
            expand();
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        try {
            windowManager.addView(floatLayout, layoutParams);
            // Reapplies the stored icon and text to the new views; this is skipped while either is
            // unset.
            updateContent(iconRes, text);
            attached = true;
        } catch (Throwable throwable) {
        }
    }

    public void hide() {
        if (floatLayout != null && windowManager != null && attached) {
            handler.removeMessages(400);
            if (floatLayout != null) {
                try {
                    floatLayout.setVisibility(View.GONE);
                } catch (Throwable throwable) {
                }
            }

            try {
                windowManager.removeView(floatLayout);
            } catch (Throwable e) {
                floatLayout = null;
            }
            // The layout is dropped whether or not removeView succeeded.
            floatLayout = null;
            attached = false;
        }
    }

    /**
     * Only stores the pair for the next show. A zero icon or null text leaves the stored values
     * unchanged.
     */
    public void setContent(int icon, String text) {
        if (icon != 0 && text != null) {
            iconRes = icon;
            this.text = text;
        }
    }

    public void updateContent(int icon, String text) {
        if (icon == 0 || text == null) {
            return;
        }
        iconRes = icon;
        this.text = text;
        if (iconView != null && textView != null) {
            iconView.setImageResource(icon);
            if (text != null) {
                textView.setText(text);
                textView.invalidate();
            }
        } else {
            Logger.d(TAG, "updateFloatWindow: floater dose not exist");
        }

    }

    final void expand() {
        if (floatLayout != null) {
            floatLayout.setBackgroundResource(R.drawable.floater_bg);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                expanded = true;
            }
        }
    }

    /**
     * Uses the same edge thresholds as show to pick a left or right background. In the middle band
     * it returns without hiding the text.
     */
    final void collapse() {
        if (floatLayout != null) {
            if (layoutParams.x <= 64) {
                floatLayout.setBackgroundResource(R.drawable.floater_left_bg);
            } else if (layoutParams.x >= screenWidth - 64 - widthSum) {
                floatLayout.setBackgroundResource(R.drawable.floater_right_bg);
            } else {
                return;
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
                expanded = false;
            }
        }
    }

    /**
     * Brings back the top activity of the first running task in this package, or MainActivity if
     * there is none, with the show-nearby action. NEW_TASK is required because the context may not
     * be an activity.
     */
    final void openMainActivity() {
        Intent actionIntent = new Intent();
        ComponentName component = findMainActivityComponent();
        actionIntent.setComponent(component);
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        actionIntent.setAction("com.wifi.wn.ACTION_SHOW_NEARBY");
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(actionIntent);
    }

    private ComponentName findMainActivityComponent() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
        ComponentName component = new ComponentName(context.getPackageName(), MainActivity.class.getName());
        for (int i = 0; i < tasks.size(); i++) {
            String activityPkg = tasks.get(i).topActivity.getPackageName();
            if (context.getPackageName().equals(activityPkg)) {
                component = tasks.get(i).topActivity;
                break;
            }
        }

        return component;
    }
}
