/*
 * Non-cancelable loading dialog whose content view animates in and out. show opens the window and
 * starts the content animation 100 ms later through ShowRunnable. dismiss lets the content animate
 * away before DismissCallback calls dismissNow to close the window.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class AnimatedDialog extends Dialog {

    LoadingView contentView;
    private Activity activity;

    public AnimatedDialog(Activity activity) {
        this(activity, false);
    }

    public AnimatedDialog(Activity activity, boolean fullscreen) {
        super(activity, DimenIds.dialogTheme);
        // Window features must be requested before setContentView below, as Android requires.
        if (fullscreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.activity = activity;
        contentView = new LoadingView(this, activity);
        setContentView(contentView, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setCancelable(false);
    }

    public void dismissNow() {
        if (!isShowing()) {
            return;
        }
        // The window stays open if the activity is already finishing.
        if (!activity.isFinishing()) {
            super.dismiss();
        }
    }

    /** 隐藏加载动画 */
    @Override
    public void dismiss() {
        contentView.dismiss(new DismissCallback(this));
    }

    /** 显示加载动画 */
    @Override
    public void show() {
        super.show();
        new Handler().postDelayed(new ShowRunnable(this), 100);
    }
}
