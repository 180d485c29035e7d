/*
 * Shows a prompt dialog whose window content is a full-size CenterDialogView; the title, message,
 * buttons and any body view are handed to that view. show and dismiss act only while the owning
 * activity is not finishing. dismiss lets the content view close with a DialogDismissAdapter,
 * while dismissNow hides the soft keyboard and closes the window directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 提示框
 */
public class CenterPromptDialog extends Dialog {

    CenterDialogView contentView;

    Activity activity;

    public CenterPromptDialog(Activity activity) {
        this(activity, false);
    }

    public CenterPromptDialog(Activity activity, boolean fullscreen) {
        // The fullscreen window feature has to be requested before setContentView below, because
        // Android rejects requestWindowFeature once content has been added.
        super(activity, DimenIds.dialogTheme);
        if (fullscreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.activity = activity;
        contentView = new CenterDialogView(this, activity);
        // This two-argument setContentView is not overridden, so it sets the real window content;
        // the one-argument override below places a view inside contentView instead.
        setContentView(contentView, new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The left button maps to the view's positive button and the right button to its negative one.
     */
    public void setLeftButton(String strButton, final ThrottledClickListener listener) {
        contentView.setPositiveButton(strButton, listener);
    }

    /**
     * Message and title go to the same row of the view, so a later setTitle replaces the message.
     */
    public void setMessage(String strTitle) {
        contentView.setTitle(strTitle);
    }

    /**
     * The title is shown in the dialog's own title row, not in a window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        contentView.setTitle(title == null ? null : title.toString());
    }

    /**
     * Closes the dialog at once, without the closing animation.
     */
    public void close() {
        dismissNow();
    }

    public void setRightButton(String strButton, final ThrottledClickListener listener) {
        contentView.setNegativeButton(strButton, listener);
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void dismiss() {
        if (!activity.isFinishing()) {
            contentView.dismiss(new DialogDismissAdapter(this));
        }
    }

    public void dismissNow() {
        // Returns early when not showing, so a second call does nothing.
        if (!isShowing()) {
            return;
        }
        if (!activity.isFinishing()) {
            CardNoFormatter.hideSoftInput(activity);
            super.dismiss();
        }
    }

    @Override
    public void setContentView(View view) {
        contentView.setContent(view);
    }

    @Override
    public void show() {
        if (!activity.isFinishing()) {
            super.show();
            // Posts DialogDismissTask 200 ms after the window is shown.
            new Handler().postDelayed(new DialogDismissTask(this), 200);
        }
    }
}
