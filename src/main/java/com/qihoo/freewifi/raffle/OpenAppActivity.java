/*
 * Prompt screen for one advertised app, passed in as a Serializable "args" extra; the screen
 * closes at once if the extra is missing or unreadable. Both open buttons require a signed-in
 * account. They then report the open, broadcast the app's package name, and launch that app
 * through its launcher intent. Any other click closes the screen.
 */
package com.qihoo.freewifi.raffle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import unnamed.AccountManager;
import unnamed.AdApp;
import unnamed.RewardReporter;

public class OpenAppActivity extends BaseActivity implements View.OnClickListener {

    private AdApp reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failed cast or read is swallowed, which leaves reward null so the next check
            // finishes the activity.
            reward = ((AdApp) getIntent().getSerializableExtra("args"));
        } catch (Throwable th) {
        }

        if (reward == null) {
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        setContentView(R.layout.hongbao_reward_openapp);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.open).setOnClickListener(this);
        findViewById(R.id.mychangeOpen).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        TextView txtTile = (TextView) findViewById(R.id.myAppName);
        txtTile.setText(reward.appName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open:
            case R.id.mychangeOpen:
                // A signed-out user is sent to the sign-in flow and the prompt stays open, so they
                // can tap again after signing in.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    AccountManager.getInstance().startAddAccount(getApplicationContext());
                    Util.showToastLong(getApplicationContext(), "领取红包请先登录");
                    break;
                }
                RewardReporter.reportAppOpened(getApplicationContext(), reward);
                openTargetApp();
                break;
            default:
                finish();
                break;
        }
    }

    private void openTargetApp() {
        try {
            // RaffleActivity registers a receiver for this action; the extra carries the package
            // that was opened.
            Intent mIntent = new Intent("action_apull_sdk_notify_opened");
            mIntent.putExtra("extra_apull_sdk_pkgname", reward.pkgName);
            getApplicationContext().sendBroadcast(mIntent);

            // Finishing here only schedules the close, so the launch below still runs.
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent launchIntent = new Intent();
            launchIntent = getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage(reward.pkgName);
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity.
            if (launchIntent == null) {
                Util.showToastLong(getApplicationContext(), "应用未安装或无法打开");
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because the start uses the application context, not
            // an activity.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            getApplicationContext().startActivity(launchIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
