/*
 * Shows a full-screen dialog built from Intent extras: a title, body text, an image loaded from a
 * URL and one action button. onCreate binds the views and then calls applyIntent. onNewIntent
 * calls applyIntent again, so a later intent refreshes the same dialog in place. The button and
 * the area around the dialog are handled by listener classes, which reach the private dismiss and
 * the url and webTitle fields through the static accessors. The back key and those listeners all
 * end in finish().
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wifi.wn.R;

import unnamed.DialogDismissClickListener;
import unnamed.DialogNotificationButtonListener;
import unnamed.ListenerImageLoader;

public class DialogNotificationActivity extends QHStatBaseActivity {

    private LinearLayout dialogLayout;
    private ImageView imageView;
    private TextView titleView;
    private TextView textView;
    private Button actionButton;

    private String url;
    private String webTitle;

    /**
     * Created with the activity, but attached to the button only when applyIntent accepts a
     * complete set of extras.
     */
    View.OnClickListener buttonClickListener = new DialogNotificationButtonListener(this);

    // Accessors used by the listener classes
    public static void dismissDialog(DialogNotificationActivity activity) {
        activity.dismiss();
    }

    public static String getUrl(DialogNotificationActivity activity) {
        return activity.url;
    }

    public static String getWebTitle(DialogNotificationActivity activity) {
        return activity.webTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate with zero animation resources, so the dialog appears
        // without an enter transition.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        // Fullscreen window flags are set before the content view is inflated.
        setFullscreen(true);

        setContentView(R.layout.auto_connect_dialog_view);

        dialogLayout = (LinearLayout) findViewById(R.id.auto_connect_dialog_layout);
        // Colour string in #AARRGGBB form: a partly transparent black backdrop behind the dialog
        // content.
        dialogLayout.setBackgroundColor(Color.parseColor("#b9000000"));
        // Clicks on the view that holds the dialog layout go to DialogDismissClickListener; the
        // instanceof test alone already rules out a null parent.
        ViewParent parent = dialogLayout.getParent();
        if (parent != null && parent instanceof View) {
            ((View) parent).setOnClickListener(new DialogDismissClickListener(this));
        }

        titleView = (TextView) findViewById(R.id.auto_connect_dialog_title);
        textView = (TextView) findViewById(R.id.auto_connect_dialog_text);
        // The image and button are looked up inside dialogLayout rather than in the whole content
        // view.
        imageView = (ImageView) dialogLayout.findViewById(R.id.auto_connect_dialog_img);
        actionButton = (Button) dialogLayout.findViewById(R.id.auto_connect_dialog_btn);

        // Runs last because it writes into every view bound above.
        applyIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on ACTION_DOWN and closes the dialog the same way as the listeners do.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void applyIntent(Intent intent) {
        if (intent!=null) {
            String imgUrl = null;
            String btnText = null;
            String content = null;
            String title = null;

            try {
                // The url field is written before the extras are validated, so a rejected intent
                // still replaces the stored url.
                url = intent.getStringExtra("url");
                title = intent.getStringExtra("title");
                content = intent.getStringExtra("content");
                btnText = intent.getStringExtra("btnText");
                imgUrl = intent.getStringExtra("imgUrl");
            } catch (Exception e) {
            }

            // All four extras must be non-empty. For example, an intent with title, content and
            // btnText but no imgUrl changes nothing: the views keep their previous or layout text,
            // and on a first intent the button gets no listener.
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || TextUtils.isEmpty(btnText) || TextUtils.isEmpty(imgUrl)) {
            } else {
                actionButton.setText(btnText);
                actionButton.setOnClickListener(buttonClickListener);
                titleView.setText(title);
                textView.setText(content);
                // The image URL and target view are handed to the shared ListenerImageLoader
                // instance.
                ListenerImageLoader.getInstance().displayImage(imgUrl, imageView);
            }
        }
    }

    private void dismiss() {
        finish();
    }

    /**
     * true ORs FLAG_FULLSCREEN into the window attributes and adds FLAG_LAYOUT_NO_LIMITS; false
     * clears both flags. Only true is passed in this class.
     */
    private void setFullscreen(boolean full) {
        if (full) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
