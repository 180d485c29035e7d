/*
 * Builds a themed dialog with a title, a message or custom content, and up to two buttons. Most
 * setters only store values in fields, and onCreate inflates dialog_layout and applies those
 * values once, in the order title, content, buttons. So most settings must be made before the
 * dialog is first shown. setTitle, setTitleColor and setButtonEnabled also update the live views
 * once they exist. Both buttons share clickListener, the title's close view uses
 * closeClickListener, and show catches any failure from the base class.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

public class CustomDialog extends Dialog {

    /**
     * Uses R.style.Theme_Dialog as the theme, unlike the two-argument form, which takes a
     * caller-chosen theme.
     */
    public CustomDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setButtonClickListener(
            android.content.DialogInterface.OnClickListener listener) {
        buttonListener = listener;
    }

    public void setCloseListener(
            android.content.DialogInterface.OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * Keeps the listener in cancelListener and also registers it with the base Dialog, so cancel
     * events still reach it.
     */
    public void setOnCancelListener(
            android.content.DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        super.setOnCancelListener(listener);
    }

    /**
     * The init steps depend on setContentView having run first, because each one looks up its
     * views in the inflated dialog_layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        initTitle();
        initContent();
        initButtons();
    }

    /**
     * A custom title view takes the place of the standard title. If there is no custom view and no
     * title text, the whole title container is hidden.
     */
    protected void initTitle() {
        titleContainer = (FrameLayout) findViewById(R.id.title_container);
        if (customTitleView == null) {
            if (TextUtils.isEmpty(title)) {
                titleContainer.setVisibility(View.GONE);
            } else {
                titleView = (TextView) titleContainer.findViewById(R.id.title);
                if (titleView != null && !TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                    titleView.setTextColor(titleColor);
                }

                // subtitle has no setter here, so it is read straight from the protected field. If
                // it is empty, its view is hidden.
                subtitleView = (TextView) titleContainer
                        .findViewById(R.id.subtitle);
                if (subtitleView != null) {
                    if (TextUtils.isEmpty(subtitle)) {
                        subtitleView.setVisibility(View.GONE);
                    } else {
                        subtitleView.setText(subtitle);
                        subtitleView.setVisibility(View.VISIBLE);
                    }
                }

                closeView = titleContainer.findViewById(R.id.close);
                closeView.setOnClickListener(closeClickListener);
            }
        } else {
            // The layout's default title children are removed so that only the custom view is
            // shown.
            titleContainer.removeAllViews();
            android.view.ViewGroup.LayoutParams layoutParams = customTitleView
                    .getLayoutParams();
            // With no params of its own, the custom title gets MATCH_PARENT (-1) width and the
            // height from dialog_title_height.
            if (layoutParams == null)
                layoutParams = new android.view.ViewGroup.LayoutParams(-1,
                        getContext().getResources().getDimensionPixelSize(
                                R.dimen.dialog_title_height));
            titleContainer.addView(customTitleView, layoutParams);
        }
    }

    /**
     * The message is shown only when there is no custom content. If both are absent, the content
     * area is hidden.
     */
    protected void initContent() {
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        if (customContentView == null) {
            if (TextUtils.isEmpty(message)) {
                contentContainer.setVisibility(View.GONE);
            } else {
                messageView = (TextView) contentContainer
                        .findViewById(R.id.message);
                messageView.setText(message);
                // 16 is the field's default, so the layout's own gravity is kept unless
                // setMessageGravity gave a different value.
                if (messageGravity != 16)
                    messageView.setGravity(messageGravity);
            }
        } else {
            contentContainer.removeAllViews();
            if (customContentParams != null)
                contentContainer.addView(customContentView, customContentParams);
            else
                contentContainer.addView(customContentView);
        }
    }

    /**
     * Hides buttons whose text is empty. When exactly one button remains, it is restyled as a
     * full-width button. Example: a positive text with an empty negative text gives
     * anyButtonVisible=true, singleButton becomes true, and the positive button is restyled. Empty
     * texts for both buttons leave anyButtonVisible=false and hide the whole container.
     */
    protected void initButtons() {
        boolean positiveVisible = true;
        // true while at least one of the two buttons is shown
        boolean anyButtonVisible = true;
        Button viewToSetMargin = null;
        buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        buttonDivider = findViewById(R.id.button_divider);
        positiveButton = (Button) buttonContainer
                .findViewById(android.R.id.button1);
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(clickListener);
            positiveButton.setEnabled(positiveEnabled);
        } else {
            positiveButton.setVisibility(View.GONE);
            positiveVisible = false;
            // This marks that the positive slot is gone, so a visible negative button becomes the
            // single button.
            singleButton = true;
        }

        if (hasPositiveTextColor)
            positiveButton.setTextColor(positiveTextColor);
        negativeButton = (Button) buttonContainer
                .findViewById(android.R.id.button2);
        if (hasNegativeTextColor)
            negativeButton.setTextColor(negativeTextColor);
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(clickListener);
            negativeButton.setEnabled(negativeEnabled);
            if (singleButton)
                viewToSetMargin = negativeButton;
        } else {
            negativeButton.setVisibility(View.GONE);
            // From here on, the flag is true only if the positive button stayed visible.
            anyButtonVisible = positiveVisible;
            // This is reached only when the positive text was present, so the positive button is
            // the lone survivor.
            if (!singleButton) {
                singleButton = true;
                viewToSetMargin = positiveButton;
            }
        }

        // When no button is shown, the top divider is made visible in place of the button row and
        // its divider.
        if (!anyButtonVisible) {
            buttonContainer.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
            findViewById(R.id.button_divider_top).setVisibility(View.VISIBLE);
        } else if (singleButton) {
            buttonDivider.setVisibility(View.GONE);
            findViewById(R.id.button_divider_top).setVisibility(View.VISIBLE);
            findViewById(R.id.button_divider_split).setVisibility(View.GONE);
            if (anyButtonVisible && viewToSetMargin != null) {
                viewToSetMargin
                        .setBackgroundResource(R.drawable.btn_blue_corner);
                viewToSetMargin.setTextColor(-1);
                // The single button gets a 44 height and the container gets a 15 padding on each
                // side, both converted through Util.dp2px.
                viewToSetMargin.getLayoutParams().height = (int) Util.dp2px(
                        buttonContainer.getContext(), 44.0f);
                float dp = Util.dp2px(buttonContainer.getContext(), 15.0f);
                buttonContainer
                        .setPadding((int) dp, (int) dp, (int) dp, (int) dp);
            }
        }
    }

    public void setButtonText(int whichButton, int textId) {
        setButtonText(whichButton, getContext().getString(textId));
    }

    /**
     * -1 and -2 match DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Any other value throws.
     * The text is only stored, so it must be set before onCreate.
     */
    public void setButtonText(int whichButton, CharSequence text) {
        if (whichButton == -1)
            positiveText = text;
        else if (whichButton == -2)
            negativeText = text;
        else
            throw new IllegalArgumentException("invalid which parameter");
    }

    /**
     * Before onCreate the flag is stored for initButtons to apply. After that, the live button is
     * changed directly and the stored flag is left as it was. Unknown button values are ignored.
     */
    public void setButtonEnabled(int whichButton, boolean enabled) {
        if (whichButton == -1) {
            if (positiveButton != null)
                positiveButton.setEnabled(enabled);
            else
                positiveEnabled = enabled;
        } else if (whichButton == -2) {
            if (negativeButton != null)
                negativeButton.setEnabled(enabled);
            else
                negativeEnabled = enabled;
        }
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    /**
     * The text is stored for initTitle and also pushed to the view if it already exists, so this
     * works both before and after showing.
     */
    public void setTitle(CharSequence text) {
        title = text;
        if (titleView != null)
            titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleColor = color;
        if (titleView != null)
            titleView.setTextColor(titleColor);
    }

    /**
     * This is read only by initContent, so it has no effect once the dialog has been created.
     */
    public void setMessage(CharSequence text) {
        message = text;
    }

    /**
     * If set before creation, this content replaces the message entirely, and it is added with
     * customContentParams when those are present.
     */
    public void setCustomContent(View view) {
        customContentView = view;
    }

    public View getCustomContent() {
        return customContentView;
    }

    /**
     * Any exception from Dialog.show is caught and passed to Logger.e, so the caller never sees
     * it. The dialog may then not appear.
     */
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            String msg = "unknown error";
            if (e != null)
                msg = e.toString();
            Logger.e("dialog.show", msg);
        }
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
    }

    /**
     * This records the colour plus a flag. initButtons applies a colour only when its flag is set,
     * so otherwise the layout's default colour remains.
     */
    public void setButtonTextColor(int whichButton, int color) {
        if (whichButton == -1) {
            positiveTextColor = color;
            hasPositiveTextColor = true;
        } else if (whichButton == -2) {
            negativeTextColor = color;
            hasNegativeTextColor = true;
        }
    }

    protected FrameLayout titleContainer;
    protected TextView titleView;
    protected TextView subtitleView;
    protected FrameLayout contentContainer;
    protected TextView messageView;
    protected LinearLayout buttonContainer;
    protected Button positiveButton;
    protected Button negativeButton;
    protected View buttonDivider;
    protected DialogInterface.OnCancelListener cancelListener;
    protected android.content.DialogInterface.OnClickListener buttonListener;
    protected android.content.DialogInterface.OnClickListener closeListener;
    protected CharSequence title;
    protected CharSequence subtitle;
    protected CharSequence positiveText;
    protected CharSequence negativeText;
    protected CharSequence message;
    protected View customTitleView;
    protected View customContentView;
    protected ViewGroup.LayoutParams customContentParams;
    protected boolean positiveEnabled = true;
    protected boolean negativeEnabled = true;
    /**
     * This is set during initButtons when a button slot is empty, and it decides whether the
     * single-button styling is applied.
     */
    protected boolean singleButton = false;
    /**
     * This is the title text colour applied by initTitle unless setTitleColor replaces it.
     */
    private int titleColor = -13421773;
    private android.view.View.OnClickListener clickListener = new DialogClickListener(this);
    private android.view.View.OnClickListener closeClickListener = new DialogCloseListener(this);
    /**
     * 16 doubles as the "not set" marker that initContent checks.
     */
    protected int messageGravity = 16;
    protected int positiveTextColor;
    protected int negativeTextColor;
    protected boolean hasPositiveTextColor;
    protected boolean hasNegativeTextColor;
    View closeView;

}
