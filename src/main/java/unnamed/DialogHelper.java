/*
 * Builds and shows preset CustomDialog screens, keeping at most one in a single static field.
 * Every show method first calls initDialog, which dismisses any dialog still showing and creates a
 * fresh one for the given context. It then sets title, message and button texts, routes all
 * buttons to the caller's single DialogInterface.OnClickListener, calls show() and returns the
 * live instance. Several variants then look up the close view inside titleContainer and attach a
 * listener to it. The listener classes read DialogHelper.dialog at click time, so they always act
 * on the newest dialog, not the one they were attached to.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

public class DialogHelper {

    /**
     * The one dialog shared by every builder and read by the listener classes; it is replaced on
     * each show call, and the returned reference becomes stale after the next call.
     */
    static CustomDialog dialog;

    /**
     * Two-button dialog, with BUTTON1 and BUTTON2 both reporting to onClickListner.
     */
    public static CustomDialog showDefault(Context context,DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Single-button variant: only BUTTON1 gets a label.
     */
    public static CustomDialog showSimple(Context context,DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setMessage("");
        dialog.setTitle("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }


    /**
     * Same steps as showSimple, with the message set before the title.
     */
    public static CustomDialog showPlain(Context context,DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setMessage("");
        dialog.setTitle("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Single-button dialog whose window type is raised by initDialog(true) before show().
     */
    public static CustomDialog showWindowEmpty(Context context,DialogInterface.OnClickListener onClickListner){
        initDialog(context,true);
        dialog.setMessage("");
        dialog.setTitle("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button dialog; same steps as showDefault except that the message is set first.
     */
    public static CustomDialog showEmpty(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setMessage("");
        dialog.setTitle("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Raised-window dialog that puts the title argument into both the message and the title.
     */
    public static CustomDialog showCloseable(Context context,String title,DialogInterface.OnClickListener onClickListner, View.OnClickListener onCloseListner){
        initDialog(context,true);
        dialog.setMessage("" + title
                + "");
        dialog.setTitle("" + title);
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        // A null onCloseListner leaves the close view untouched here; the lookup runs after show()
        // and searches only titleContainer.
        if (onCloseListner!=null){
            dialog.titleContainer.findViewById(R.id.close).setOnClickListener(onCloseListner);
        }
        return dialog;
    }

    /**
     * Parses the message with Html.fromHtml, so tags in it render as styled text and callers must
     * escape literal '<' and '&'.
     */
    public static CustomDialog showMessage(Context context, String message, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        CharSequence html4Str = Html.fromHtml("" + message
                + "");

        dialog.setMessage(html4Str);
        // The BUTTON1 label also goes through Html.fromHtml, while BUTTON2 stays plain text.
        dialog.setButtonText(DialogInterface.BUTTON1, Html.fromHtml(""));
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Plain-text message, concatenated into both message and title; a null message becomes the
     * text "null" through string concatenation.
     */
    public static CustomDialog showTextMessage(Context context, String message, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setMessage(message+"");
        dialog.setTitle(""+message);
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Both button labels are string resource ids, using the int overload of setButtonText.
     */
    public static CustomDialog showNoInternet(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, R.string.map_dlg_no_internet_search);
        dialog.setButtonText(DialogInterface.BUTTON2, R.string.map_dlg_no_internet_later);
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Despite its name, the title argument is shown as the message body; the window is raised and
     * only BUTTON1 is labelled.
     */
    public static CustomDialog showTitled(Context context, String title, DialogInterface.OnClickListener onClickListner){
        initDialog(context,true);
        dialog.setTitle("");
        dialog.setMessage(title);
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Same as showDefault except that BUTTON2 is labelled before BUTTON1.
     */
    public static CustomDialog showSwappedButtons(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button dialog with the message centred.
     */
    public static CustomDialog showCentered(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Identical steps to showCentered.
     */
    public static CustomDialog showGravity(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Title and both button labels come from resources: hint, confirm and cancel; the message is
     * centred.
     */
    public static CustomDialog showHint(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle(R.string.holderlist_dlg_hint);
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, R.string.confirm);
        dialog.setButtonText(DialogInterface.BUTTON2, R.string.cancel);
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Identical steps to showCentered.
     */
    public static CustomDialog showCenteredAlt(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Single-button dialog that formats account data into a left-aligned HTML message.
     */
    public static CustomDialog showDuration(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");

        // Both counters go through long integer division by 3600L, which truncates, so 7199
        // becomes 1 and anything below 3600 becomes 0; each AccountManager.getInstance() call is
        // made separately.
        String duration=String.format("", AccountManager.getInstance().loadAccount().getDisplayName()
                , AccountManager.getInstance().
                        userInfoStore.bytesIn/3600L, AccountManager.getInstance().userInfoStore.bytesOut/3600L);
        // The formatted string is parsed as HTML, so markup in the format or the display name is
        // rendered.
        dialog.setMessage(Html.fromHtml(duration));

        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.show();
        return dialog;
    }

    /**
     * Caller-supplied message with delete and cancel buttons; BUTTON1's text gets an opaque ARGB
     * colour to set it apart.
     */
    public static CustomDialog showDeleteConfirm(Context context, String message, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage(message);
        dialog.setButtonText(DialogInterface.BUTTON1, R.string.del);
        dialog.setButtonText(DialogInterface.BUTTON2, R.string.cancel);
        dialog.setButtonTextColor(DialogInterface.BUTTON1, 0xFFFF7B05);
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        return dialog;
    }


    /**
     * Raised-window, centred two-button dialog whose close view cancels the current dialog through
     * CancelOnCloseClickListener.
     */
    public static CustomDialog showCloseButton(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,true);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        View close=dialog.titleContainer.findViewById(R.id.close);
        close.setOnClickListener(new CancelOnCloseClickListener());
        return  dialog;
    }

    /**
     * Same as showCloseButton, but wires the close view to CancelOnCloseListener, which also just
     * cancels the current dialog.
     */
    public static CustomDialog showCloseWithDismiss(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,true);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        View close=dialog.titleContainer.findViewById(R.id.close);
        close.setOnClickListener(new CancelOnCloseListener());
        return  dialog;
    }

    /**
     * Raised-window dialog with an HTML BUTTON1 label; the close view is handed to
     * CloseIconClickListener.
     */
    public static CustomDialog showHtmlClose(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,true);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonText(DialogInterface.BUTTON1, Html.fromHtml(""));
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        View close=dialog.titleContainer.findViewById(R.id.close);
        close.setOnClickListener(new CloseIconClickListener());
        return  dialog;
    }
    /**
     * Same layout as showHtmlClose without raising the window; the close view goes to
     * CancelButtonListener.
     */
    public static CustomDialog showHtmlCloseAlt(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonText(DialogInterface.BUTTON1, Html.fromHtml(""));
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        View close=dialog.titleContainer.findViewById(R.id.close);
        close.setOnClickListener(new CancelButtonListener());
        return  dialog;
    }
    /**
     * Same as showHtmlCloseAlt, but the close view goes to AdDialogCloseClickListener.
     */
    public static CustomDialog showHtmlCloseB(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonText(DialogInterface.BUTTON1, Html.fromHtml(""));
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        View close=dialog.titleContainer.findViewById(R.id.close);
        close.setOnClickListener(new AdDialogCloseClickListener());
        return  dialog;
    }

    /**
     * Same as showHtmlCloseAlt, but the close view uses CancelClickListener, which cancels the
     * current dialog.
     */
    public static CustomDialog showHtmlCloseC(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonText(DialogInterface.BUTTON1, Html.fromHtml(""));
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        View close=dialog.titleContainer.findViewById(R.id.close);
        close.setOnClickListener(new CancelClickListener());
        return  dialog;
    }



    /**
     * Two-button centred dialog whose close view gets a NegativeClickListener built around the
     * same listener the buttons use.
     */
    public static CustomDialog showCloseForward(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        View close=dialog.titleContainer.findViewById(R.id.close);
        close.setOnClickListener(new NegativeClickListener(onClickListner));
        return  dialog;
    }

    /**
     * Single-button dialog that gives the caller's listener to the close view's
     * PositiveClickListener and to a CancelDismissListener.
     */
    public static CustomDialog showDismissForward(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        View close=dialog.titleContainer.findViewById(R.id.close);
        close.setOnClickListener(new PositiveClickListener(onClickListner));

        // Set after show(), on the fresh instance from initDialog, so it replaces any dismiss
        // listener CustomDialog may already hold.
        dialog.setOnDismissListener(new CancelDismissListener(onClickListner));
        return  dialog;
    }
    /**
     * Two-button dialog whose title is coloured from R.color.blue and whose buttons are restyled
     * after show() into a vertical stack.
     */
    public static CustomDialog showStyledButtons(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        int blue = context.getResources().getColor(R.color.blue);
        dialog.setTitleColor(blue);
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        // Shows the top divider and hides the split and lower dividers, which suits stacked
        // buttons.
        dialog.findViewById(R.id.button_divider_top).setVisibility(View.VISIBLE);
        dialog.findViewById(R.id.button_divider_split).setVisibility(View.GONE);
        dialog.findViewById(R.id.button_divider).setVisibility(View.GONE);
        LinearLayout button_container=(LinearLayout)dialog.findViewById(R.id.button_container);
        // Pixel height for both buttons, from Util.dp2px with 44, truncated to int.
        int margin=(int)Util.dp2px(button_container.getContext(), 44);
        // The variable button1 holds android.R.id.button2 and button2 holds android.R.id.button1,
        // so go by the ids when changing styles.
        Button button1=(Button)dialog.findViewById(android.R.id.button2);
        button1.setBackgroundResource(R.drawable.btn_blue_corner);
        button1.setTextColor(0xFFFFFFFF);
        // A width of -1 equals LayoutParams.MATCH_PARENT, so each button fills the container's
        // width.
        button1.getLayoutParams().width=-1;
        button1.getLayoutParams().height=margin;

        Button button2=(Button)dialog.findViewById(android.R.id.button1);
        button2.setBackgroundResource(R.drawable.btn_grey_hollow_corner);
        button2.setTextColor(0xFF888999);
        button2.getLayoutParams().width=-1;
        button2.getLayoutParams().height=margin;
        // Only the android.R.id.button1 button gets a top margin, from dp2px of 10, which spaces
        // the two stacked buttons.
        LinearLayout.LayoutParams params=((LinearLayout.LayoutParams)button2.getLayoutParams());
        params.setMargins(0, (int) Util.dp2px(button_container.getContext(), 10), 0, 0);

        // Equal padding on all four sides, from dp2px of 15; the casts truncate the float.
        float padding=Util.dp2px(button_container.getContext(), 15);
        button_container.setPadding((int)padding,(int)padding,(int)padding,(int)padding);
        // Vertical orientation is what stacks the buttons instead of placing them side by side.
        button_container.setOrientation(LinearLayout.VERTICAL);
        return  dialog;
    }

    /**
     * Same steps as showCentered; the message gravity is CENTER.
     */
    public static CustomDialog showBottomGravity(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, "");
        dialog.setButtonText(DialogInterface.BUTTON2, "");
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        return  dialog;
    }

    /**
     * Title and both button labels come from resources, with a centred message.
     */
    public static CustomDialog showReshareNotice(Context context, DialogInterface.OnClickListener onClickListner){
        initDialog(context,false);
        dialog.setTitle(R.string.holderlist_dlg_reshare_notice);
        dialog.setMessage("");
        dialog.setButtonText(DialogInterface.BUTTON1, R.string.holderlist_dlg_holder_notice_ok);
        dialog.setButtonText(DialogInterface.BUTTON2, R.string.map_dlg_location_fail_search);
        dialog.setButtonClickListener(onClickListner);
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }


    /**
     * Reports an event through EventTracker before building anything, so it is reported even if
     * dialog creation then fails.
     */
    public static CustomDialog showUpdateConfirm(Context context, String message, DialogInterface.OnClickListener onClickListner,DialogInterface.OnClickListener closelistener){

        EventTracker.report("","","");

        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage(message);
        dialog.setButtonText(DialogInterface.BUTTON1, R.string.update);
        dialog.setButtonText(DialogInterface.BUTTON2, R.string.cancel);
        dialog.setButtonClickListener(onClickListner);
        // closelistener is registered separately from the button listener, through CustomDialog's
        // setCloseListener.
        dialog.setCloseListener(closelistener);
        dialog.show();
        return dialog;
    }


    /**
     * Single-button dialog that reports an event, cannot be cancelled, and hides its close view.
     */
    public static CustomDialog showNonCancelable(Context context, String message, DialogInterface.OnClickListener onClickListner){
        EventTracker.report("","","");
        initDialog(context,false);
        dialog.setTitle("");
        dialog.setMessage(message);
        dialog.setButtonText(DialogInterface.BUTTON1, R.string.update);
        // With cancelable false, the standard back and outside-touch handling of Dialog does not
        // cancel it.
        dialog.setCancelable(false);
        dialog.setButtonClickListener(onClickListner);
        dialog.show();
        View ignore=dialog.titleContainer.findViewById(R.id.close);
        // GONE rather than INVISIBLE, so the hidden close view also takes no space in the title
        // bar.
        ignore.setVisibility(View.GONE);
        return dialog;
    }

    /**
     * Shared setup for every builder: retires the old dialog, creates a new one and optionally
     * raises its window type.
     */
    private static void initDialog(Context context,boolean ensureOnTop){
        // Dismisses a still-showing dialog so only one is on screen; any Throwable is swallowed so
        // a new dialog is still built.
        if (dialog!=null&&dialog.isShowing()){
            try {
                dialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
        // Clearing the reference means a fresh CustomDialog is created on every call, bound to the
        // new context.
        dialog=null;
        if (dialog==null){
            dialog=new CustomDialog(context);
        }
        if (dialog!=null){
            // Clears the cancel listener and installs CancelKeyListener, which cancels on back
            // release only when cancelListener is set.
            dialog.setOnCancelListener(null);
            dialog.setOnKeyListener(new CancelKeyListener());
        }
        // The window type is set here, before the caller's show() adds the window, so the dialog
        // can appear above other windows.
        if (ensureOnTop){
            // The Util device check selects the numeric window type; otherwise TYPE_SYSTEM_ALERT
            // is used, which on Android needs the SYSTEM_ALERT_WINDOW permission.
            if (Util.isXiaomiV6Upper())
                dialog.getWindow().setType(999999);
            else
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }
}
