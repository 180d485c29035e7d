/*
 * Shows the result of a payment or top-up: a check icon, the title, the result text and the
 * amount. The wording comes from string resources, and the "paytype" extra set to 2 swaps 支付
 * ("pay") for 充值 ("top-up"). The title-bar back button and the close button get listeners built
 * with this activity. The hardware back key sends a success result directly through sendPayResult.
 */
package com.valvifen.wallet.pay;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valvifen.wallet.view.QPWalletTitleBarLayout;

import unnamed.ButtonDrawables;
import unnamed.ColorIds;
import unnamed.ResultCloseClickListener;
import unnamed.ResultSuccessClickListener;
import unnamed.ResourceIdsA;
import unnamed.StringRes;
import unnamed.ViewIdRes;
import unnamed.WalletColorIds;

/**
 * 支付结果页面
 *
 */
public class QPWalletPayResultActivity extends QPWalletBasePayActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Stays 0 when there is no intent or no "paytype" extra, which keeps the payment wording.
        int payType = 0;
        if (intent != null) {
            payType = intent.getIntExtra("paytype", 0);
        }

        setContentView(ResourceIdsA.pay_result_view);
        // 设置标题栏
        String payTitle = getString(StringRes.pay_result_title);
        String resultPrefix = getString(StringRes.pay_result_text);
        String amountTitle = ("支付金额");
        if (payType == 2) {
            // replace changes every occurrence in each of the three strings, so the title, result
            // text and amount label all switch to top-up wording together.
            payTitle = payTitle.replace("支付", "充值");
            resultPrefix = resultPrefix.replace("支付", "充值");
            amountTitle = amountTitle.replace("支付", "充值");
        }

        final QPWalletTitleBarLayout titleBarLayout = (QPWalletTitleBarLayout) findViewById(ViewIdRes.title_bar_layout);
        titleBarLayout.setTitle(payTitle);
        titleBarLayout.setBackListener(new ResultSuccessClickListener(this));

        // 标题前面图片
        Resources resources = getResources();
        // The check icon is drawn only when resources are available. Its mark width is a tenth of
        // its size: for example, 80 px gives 8 px.
        if (resources != null) {
            int size = resources.getDimensionPixelSize(ColorIds.result_icon_size);
            int boxSize = resources.getDimensionPixelSize(ColorIds.result_icon_inner_size);
            int checkWidth = size / 10;
            int color = resources.getColor(WalletColorIds.theme_color);

            View icon = findViewById(ViewIdRes.result_icon);
            Drawable d = ButtonDrawables.createRadioCheck(
                    size,
                    boxSize,
                    checkWidth,
                    color);
            icon.setBackgroundDrawable(d);
        }

        // 支付结果
        ((TextView) findViewById(ViewIdRes.result_text))
                .setText(resultPrefix);
        ((TextView) findViewById(ViewIdRes.amount_title))
                .setText(amountTitle);
        // The amount text is set only when both the order and its product info exist; otherwise
        // the layout's default text stays.
        if (null != payOrder && null != payOrder.productInfo) {
            ((TextView) findViewById(ViewIdRes.amount_text))
                    .setText(payOrder.productInfo.recAmount + "元");
        }

        findViewById(ViewIdRes.close_button).setOnClickListener(new ResultCloseClickListener(this));
    }


    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Only the first back event is handled and reports code 100 with "0"; repeats and
            // other keys return false.
            sendPayResult(100, "0", null);
            handled = true;
        }
        return handled;
    }
}
