package com.qihoo.freewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import unnamed.FloatNotificationButtonListener;
import unnamed.FloatNotificationCloseListener;
import unnamed.FloatNotificationDismissTask;
import unnamed.PrefsUtil;

/**
 * The floating form of a Wi-Fi status notification, shown at the top of the screen over other
 * apps. Extras: "type" (the notification's action type), "title", "content", "btnText" and
 * "intent" (opened by the button). Types 1-4 get the orange button, 5-9 and 11 the blue one, as
 * in the status-bar notification. The window goes away by itself after the cloud time
 * "float_notification_show_time" (seconds).
 */
public class FloatNotificationActivity extends Activity {

    /** Seconds the window stays when the cloud gives no time. */
    private static final int DEFAULT_SHOW_SECONDS = 5;

    private final Handler handler = new Handler();
    private final Runnable dismissTask = new FloatNotificationDismissTask(this);

    /**
     * Takes the window away (timeout, or after a button opened its target).
     */
    public static void dismiss(FloatNotificationActivity activity) {
        activity.handler.removeCallbacks(activity.dismissTask);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * The user closed the window: it goes away and is not shown again for this notification.
     */
    public static void close(FloatNotificationActivity activity) {
        dismiss(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        setContentView(R.layout.float_notification_activity);
        findViewById(R.id.float_notification_close).setOnClickListener(new FloatNotificationCloseListener(this));
        View.OnClickListener buttonListener = new FloatNotificationButtonListener(this);
        findViewById(R.id.notify_orange_btn).setOnClickListener(buttonListener);
        findViewById(R.id.notify_blue_btn).setOnClickListener(buttonListener);
        bind(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        bind(intent);
    }

    private void bind(Intent data) {
        if (data == null) {
            finish();
            return;
        }
        int type = data.getIntExtra("type", 0);
        ((TextView) findViewById(R.id.float_notification_title)).setText(data.getStringExtra("title"));
        TextView contentView = (TextView) findViewById(R.id.float_notification_content);
        String content = data.getStringExtra("content");
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        TextView orange = (TextView) findViewById(R.id.notify_orange_btn);
        TextView blue = (TextView) findViewById(R.id.notify_blue_btn);
        orange.setVisibility(View.GONE);
        blue.setVisibility(View.GONE);
        Intent target = (Intent) data.getParcelableExtra("intent");
        String btnText = data.getStringExtra("btnText");
        TextView button = null;
        if (type >= 1 && type <= 4) {
            button = orange;
        } else if ((type >= 5 && type <= 9) || type == 11) {
            button = blue;
        }
        if (button != null && target != null) {
            button.setText(btnText);
            button.setTag(target);
            button.setVisibility(View.VISIBLE);
        }

        handler.removeCallbacks(dismissTask);
        int seconds = Util.getInt(PrefsUtil.getString(Application.getContext(), "float_notification_show_time", ""));
        handler.postDelayed(dismissTask, (seconds > 0 ? seconds : DEFAULT_SHOW_SECONDS) * 1000L);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
