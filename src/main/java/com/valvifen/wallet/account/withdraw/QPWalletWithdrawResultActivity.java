/*
 * Shows the outcome of a withdrawal using a DepositRecord passed as the "result" extra. It
 * displays the amount, an optional status description, an optional arrival time with only the time
 * in red, and a button wired to a FinishClickListener built from this activity. newIntent packs
 * the record and onCreate reads it back, so the activity has to be started with an intent built
 * that way.
 */
package com.valvifen.wallet.account.withdraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.util.QPWalletUtil;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.ButtonDrawables;
import unnamed.ColorIds;
import unnamed.DepositRecord;
import unnamed.DimenIds;
import unnamed.FinishClickListener;
import unnamed.LayoutIds;
import unnamed.StringIds;
import unnamed.ViewIds;

public class QPWalletWithdrawResultActivity extends QPWalletBaseActivity {

    /**
     * Puts the record under the key "result", the same key onCreate reads, so the two must change
     * together.
     */
    public static Intent newIntent(Context context, DepositRecord result) {

        Intent intent = new Intent(context, QPWalletWithdrawResultActivity.class);
        intent.putExtra("result", result);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.qp_activity_withdraw_result);

        QPWalletTitleBarLayout titleBar = (QPWalletTitleBarLayout) findViewById(ViewIds.titlebar);
        titleBar.setTitle(this.getString(StringIds.qp_wallet_withdraw_status));

        // Expects extras holding a DepositRecord under "result". If the activity is launched
        // without them, result is null and the field reads below throw.
        DepositRecord result = (DepositRecord) this.getIntent().getExtras().getSerializable("result");

        View background = findViewById(ViewIds.img_withdraw_result);
        int size = this.getResources().getDimensionPixelSize(DimenIds.common_custom_radio_size_large);
        int border = this.getResources().getDimensionPixelSize(DimenIds.common_custom_radio_border_normal);
        // The stroke is a tenth of the size, using integer division, e.g. 48 px gives 4 px.
        int stroke = size / 10;
        background.setBackgroundDrawable(ButtonDrawables.createRadioCheck(size, border, stroke, this.getResources().getColor(ColorIds.common_color_3)));

        ((TextView) findViewById(ViewIds.txt_withdraw_amount)).setText(QPWalletUtil.formatAmount(result.amount) + "元");

        // An empty or null description hides the whole status row rather than leaving a blank
        // line.
        if (TextUtils.isEmpty(result.depositDesc)) {
            findViewById(ViewIds.layout_withdraw_status).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(ViewIds.txt_withdraw_status)).setText(result.depositDesc);
        }

        if (TextUtils.isEmpty(result.finishTime)) {
            findViewById(ViewIds.txt_withdraw_time).setVisibility(View.GONE);
        } else {
            // The span covers only finishTime inside the sentence: for a 5-character time, desc
            // has 9 characters, from is 2 and to is 7.
            String desc = "预计" + result.finishTime + "到账";
            int from = desc.indexOf(result.finishTime);
            int to = from + result.finishTime.length();
            SpannableStringBuilder buidler = new SpannableStringBuilder(desc);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.rgb(0xE5, 0x2E, 0x27));
            buidler.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ((TextView) findViewById(ViewIds.txt_withdraw_time)).setText(buidler);
        }

        findViewById(ViewIds.btn_withdraw_result).setOnClickListener(new FinishClickListener(this));
    }
}
