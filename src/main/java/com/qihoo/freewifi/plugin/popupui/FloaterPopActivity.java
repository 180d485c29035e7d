package com.qihoo.freewifi.plugin.popupui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.ArrayList;

import unnamed.ApFilter;
import unnamed.FloaterClickListener;
import unnamed.FloaterReceiver;
import unnamed.FloaterRefreshTask;
import unnamed.PrefsUtil;

/**
 * The one-key-connect pop-up window: names the free Wi-Fi points found nearby and offers to
 * connect now, to be left alone for an hour, or to close. Every button is answered by
 * {@link FloaterClickListener} with a broadcast to the pop-up manager; the manager closes the
 * window with the broadcast "broadcast_action_close_pop_activity".
 */
public class FloaterPopActivity extends Activity {

    private static final String TAG = "FloaterPopActivity";
    private static final String EXTRA_ACCESS_POINTS = "key_accesspoint";

    private ArrayList<AccessPoint> accessPoints = new ArrayList<AccessPoint>();
    private TextView messageView;
    private final Handler handler = new Handler();
    private FloaterReceiver receiver;

    /**
     * Opens the pop-up for the given points, or refreshes the open one.
     */
    public static void show(Context context, ArrayList<AccessPoint> aps) {
        Intent intent = new Intent(context, FloaterPopActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putParcelableArrayListExtra(EXTRA_ACCESS_POINTS, aps);
        context.startActivity(intent);
    }

    /**
     * Closes the pop-up if it is open.
     */
    public static void close(Context context) {
        Intent intent = new Intent("broadcast_action_close_pop_activity");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static ArrayList<AccessPoint> getAccessPoints(FloaterPopActivity activity) {
        return activity.accessPoints;
    }

    /**
     * Shows the names of the points the pop-up offers.
     */
    public static void refresh(FloaterPopActivity activity) {
        activity.messageView.setText(activity.buildMessage());
    }

    /**
     * The cloud changed how many points are offered: the text is rebuilt.
     */
    public static void updateConnectCount(FloaterPopActivity activity) {
        Logger.d(TAG, "updateConnectCount: " + ApFilter.getNotifyCount());
        refresh(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.floater_pop_activity);
        messageView = (TextView) findViewById(R.id.floater_pop_message);
        View.OnClickListener clickListener = new FloaterClickListener(this);
        findViewById(R.id.notify_connect_btn).setOnClickListener(clickListener);
        findViewById(R.id.later_bt_id).setOnClickListener(clickListener);
        findViewById(R.id.notify_right_close_btn).setOnClickListener(clickListener);
        findViewById(R.id.cancel_bt_id).setOnClickListener(clickListener);

        receiver = new FloaterReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_action_close_pop_activity");
        filter.addAction("broadcast_action_sync_con_count");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        readAccessPoints(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readAccessPoints(intent);
    }

    private void readAccessPoints(Intent intent) {
        ArrayList<AccessPoint> aps = intent == null ? null : intent.<AccessPoint>getParcelableArrayListExtra(EXTRA_ACCESS_POINTS);
        accessPoints = aps == null ? new ArrayList<AccessPoint>() : aps;
        handler.post(new FloaterRefreshTask(this));
    }

    /**
     * "N free Wi-Fi nearby: A,B", naming the connectable points first (or else all of them), at
     * most as many as the cloud count allows.
     */
    private String buildMessage() {
        ArrayList<AccessPoint> shown = ApFilter.getConnectable(accessPoints);
        if (shown.isEmpty()) {
            shown = ApFilter.getCandidates(accessPoints);
        }
        int size = Math.min(shown.size(), ApFilter.getNotifyCount());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                names.append(',');
            }
            names.append(shown.get(i).ssid());
        }
        String format = PrefsUtil.getString(this, "n_message", "");
        if (TextUtils.isEmpty(format)) {
            format = getString(R.string.pop_window_default_tips);
        }
        try {
            return String.format(format, String.valueOf(size), names.toString());
        } catch (Exception e) {
            return getString(R.string.pop_window_default_tips, String.valueOf(size), names.toString());
        }
    }

    /**
     * Closes the window (the buttons and the close broadcast end here).
     */
    public void closePopup() {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent("broadcast_action_close_pop_activity_by_back");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        closePopup();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
