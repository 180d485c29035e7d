/*
 * Stand-in for the outside accounts SDK's UI helpers (no public package): the loading dialog, the
 * soft keyboard, opening a url and showing an error.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class UrlOpener {

    /**
     * Shows a loading dialog; type 1 is the sign-in one.
     */
    public static Dialog showDialog(Activity activity, int type) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(type == 1 ? "正在登录..." : "请稍候...");
        dialog.setCancelable(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismissDialog(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the server's message, or a generic one with the error number.
     */
    public static void showError(Context context, int type, int errorNo, int errorQ, String errorMsg) {
        String text = TextUtils.isEmpty(errorMsg) ? "操作失败(" + errorNo + ")" : errorMsg;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void focusView(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
