package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

/**
 * The per-activity photo popup ("take photo" / "pick from album" / "cancel") shown at the bottom
 * of the screen. The Back key closes it first: handleBackPress returns true when it did so.
 */
public class BackPressHandler {

    private static final WeakHashMap<Activity, BackPressHandler> handlers = new WeakHashMap<Activity, BackPressHandler>();

    private final Activity activity;
    private PopupWindow popup;

    private BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    public static synchronized BackPressHandler from(Activity activity) {
        BackPressHandler handler = handlers.get(activity);
        if (handler == null) {
            handler = new BackPressHandler(activity);
            handlers.put(activity, handler);
        }
        return handler;
    }

    public static BackPressHandler get(Activity activity) {
        return from(activity);
    }

    /**
     * Shows the popup over the anchor's window; each choice closes it before calling the listener.
     */
    public void bind(View anchor, final OnPopupListener listener) {
        dismiss();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(createButton("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onTakePhoto();
                }
            }
        }));
        layout.addView(createButton("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPickPhoto();
                }
            }
        }));
        layout.addView(createButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private Button createButton(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    /**
     * Closes the popup if it is showing. Returns true when the Back key was used for that.
     */
    public boolean handleBackPress() {
        if (popup != null && popup.isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }

    public boolean handleBackPressed() {
        return handleBackPress();
    }
}
