package com.qihoo.freewifi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.ShareStyle;

/**
 * WeChat's answer to a share: WeChat opens this page with the result. A completed share made for
 * coins (shareStyle SCORE) is announced with the "share_success_action" broadcast, which the coin
 * page turns into its reward request. The page closes at once.
 */
public class WXEntryActivity extends Activity {

    /** What the last share was made for; set by ShareHelper before sending. */
    public static ShareStyle shareStyle = ShareStyle.NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleResult(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleResult(intent);
        finish();
    }

    private void handleResult(Intent intent) {
        if (intent == null) {
            return;
        }
        int errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
        if (errCode == 0) {
            Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            if (shareStyle == ShareStyle.SCORE) {
                Intent broadcast = new Intent("share_success_action");
                broadcast.setPackage(getPackageName());
                sendBroadcast(broadcast);
            }
        } else if (errCode == -2) {
            Toast.makeText(this, "分享已取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        shareStyle = ShareStyle.NORMAL;
    }
}
