/*
 * Shows a two-button prompt only when launched with the "from" extra equal to "crack"; any other
 * launch finishes at once. The share button opens the invite screen through startCrackShare and
 * closes, and the other button just closes. Touches outside never dismiss it: API levels above 10
 * use setFinishOnTouchOutside(false), and older ones consume outside ACTION_DOWN events in
 * onTouchEvent. A static instance is set in onCreate and cleared in onDestroy for getInstance.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.wifi.wn.R;

import unnamed.DialogFactory;
import unnamed.ShareDialog;

/**
 * 破解成功后的分享弹窗
 */
public class ShareDialogActivity extends QHStatBaseActivity implements View.OnClickListener {

    /**
     * Holds the live activity for getInstance; cleared in onDestroy.
     */
    private static ShareDialogActivity instance = null;
    private ShareDialog dialog;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (Build.VERSION.SDK_INT > 10) {
            setFinishOnTouchOutside(false);
        }
        dialog = DialogFactory.create(this, "");
        dialog.setMessage("");
        if (getIntent() != null && "crack".equals(getIntent().getStringExtra("from"))) {//破解弹窗
            setContentView(R.layout.layout_crack_success_dialog);
            findViewById(R.id.tv_lsd_share).setOnClickListener(this);
            findViewById(R.id.tv_lsd_notshare).setOnClickListener(this);
        } else {//其他来源直接关闭界面
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lsd_share:
                ShareInviteDialogActivity.startCrackShare(this);
                finish();
                break;

            case R.id.tv_lsd_notshare:
                finish();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //安卓3.0以下版本，拦截弹窗外的点触
        if (Build.VERSION.SDK_INT < 11 && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(this, event)) {
                // Consuming the event keeps the outside touch from reaching the default handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 是否在弹窗外点触
     */
    private boolean isTouchOutside(Activity context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A point counts as outside only beyond the decor bounds plus the touch slop; with width
        // 480 and slop 16, x = 497 is outside but x = 490 is not.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = context.getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public static Activity getInstance() {
        return instance;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

}
