/*
 * Shows product details for a barcode passed in the launching intent. onCreate binds the detail
 * fields and the back and source links, then reads the code and switches to a loading state. In
 * that state the content is hidden and a message is sent to a LoadingDotsHandler built with this
 * activity, which reaches the loading labels and the handler through the static getters. The
 * detail button opens a web page built from the code, then returns RESULT_OK and closes.
 */
package com.qihoo.freewifi.barcode;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.freewifi.activity.QHStatBaseActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.wifi.wn.R;

import unnamed.BackPressListener;
import unnamed.BarcodeUrlFactory;
import unnamed.LoadingDotsHandler;
import unnamed.OpenAboutListener;

/**
 * 第三方扫码结果显示
 */
public class BarCodeScanResultActivity extends QHStatBaseActivity implements View.OnClickListener {

    /**
     * Exposed through the static getters below.
     */
    private TextView loadingText1;
    private TextView loadingText2;
    private ViewGroup contentScroll;
    private String barCodeText;
    private TextView sourceText;
    private TextView codeText;
    private TextView nameText;
    private TextView countryText;
    private TextView companyText;
    private TextView priceText;
    /**
     * Built with this activity; showLoading sends it its first message.
     */
    private Handler handler = new LoadingDotsHandler(this);
    private Button seeDetailButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result_bar_code);
        ((TextView)findViewById(R.id.title)).setText(R.string.bar_code_message);
        TextView back = (TextView) findViewById(R.id.back);
        codeText = (TextView) findViewById(R.id.barcode_code);
        nameText = (TextView) findViewById(R.id.barcode_name);
        countryText = (TextView) findViewById(R.id.barcode_country);
        companyText = (TextView) findViewById(R.id.barcode_compamy);
        priceText = (TextView) findViewById(R.id.barcode_price);
        loadingText1 = (TextView) findViewById(R.id.loading_text1);
        loadingText2 = (TextView) findViewById(R.id.loading_text2);
        contentScroll = (ViewGroup) findViewById(R.id.content_scroll);
        sourceText = (TextView) findViewById(R.id.third_party_date_source);
        // setFlags replaces the paint's existing flags, so only underline and anti-aliasing
        // remain.
        sourceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        sourceText.setOnClickListener(new OpenAboutListener(this));
        
        back.setOnClickListener(new BackPressListener(this));
        seeDetailButton = (Button) findViewById(R.id.btn_see_detail);
        seeDetailButton.setOnClickListener(this);
        Intent intent = getIntent();
        // With no intent, loading is never shown and barCodeText stays null.
        if (intent != null) {
            barCodeText = intent.getStringExtra("com.qihoo.browser.activity.BarCodeScanResultActivity.text");
            showLoading();
            handleText(barCodeText); 
        }
    }

    public static TextView getLoadingText1(BarCodeScanResultActivity activity) {
        return activity.loadingText1;
    }

    public static TextView getLoadingText2(BarCodeScanResultActivity activity) {
        return activity.loadingText2;
    }

    public static Handler getHandler(BarCodeScanResultActivity activity) {
        return activity.handler;
    }

    /**
     * Hides the content, shows both loading lines and sends message 0 to start the handler.
     */
    private void showLoading() {
        contentScroll.setVisibility(View.GONE);
        loadingText1.setVisibility(View.VISIBLE);
        loadingText2.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(0);
    }

    private void handleText(String text) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the detail button is handled; other ids do nothing.
        case R.id.btn_see_detail:
            // The page URL is built from the scanned text and opened with no title.
            WebActivity.show(this, BarcodeUrlFactory.buildShowUrl(barCodeText), null);
            // Sets RESULT_OK before finishing, so the caller receives success once this screen
            // closes.
            setResult(RESULT_OK);
            finish();
            break;
        }
    }

}
