package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.wifi.wn.R;

/**
 * Dialogs shown by the option fragments of the connection screen. The listener hears the button
 * (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) and dismisses the dialog itself.
 */
public class DialogUtil {

    /**
     * The two-button dialog with its message centred; see DialogHelper.showCentered.
     */
    public static CustomDialog showCentered(Context context, DialogInterface.OnClickListener listener) {
        return DialogHelper.showCentered(context, listener);
    }

    /**
     * The one-button dialog whose close mark and dismissal are passed on to the listener; see
     * DialogHelper.showDismissForward.
     */
    public static CustomDialog showDismissForward(Context context, DialogInterface.OnClickListener listener) {
        return DialogHelper.showDismissForward(context, listener);
    }

    /**
     * Asks the user to log in before using this network: "Log in" is the positive button,
     * "Cancel" the negative one.
     */
    public static CustomDialog showLoginDialog(Context context, DialogInterface.OnClickListener listener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setTitle(R.string.login);
        dialog.setMessage(context.getString(R.string.login_dialog_message));
        dialog.setButtonText(DialogInterface.BUTTON_POSITIVE, R.string.login);
        dialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, R.string.cancel);
        dialog.setButtonClickListener(listener);
        dialog.show();
        return dialog;
    }
}
