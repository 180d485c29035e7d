package com.qihoo.freewifi.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.ScoreResultFinisher;

/**
 * 获得金币提示页: shows "+N 金币" for the coins just earned over a dimmed screen, then closes
 * itself after a short delay (or on a tap).
 */
public class ScoreResultActivity extends Activity {

    private static final long SHOW_TIME = 2000;

    private final Handler handler = new Handler();
    private Runnable finisher;

    public static void start(Context context, String score) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ScoreResultActivity.class);
        intent.putExtra("score", score);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String score = getIntent().getStringExtra("score");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(v -> finish());
        TextView text = new TextView(this);
        text.setText("+" + (score == null ? "0" : score) + " 金币");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        finisher = new ScoreResultFinisher(this);
        handler.postDelayed(finisher, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(finisher);
        super.onDestroy();
    }
}
