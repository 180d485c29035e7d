/*
 * Shows plain text read from a scanned code and copies it to the clipboard on request; the text
 * comes from the EXTRA_TEXT extra and is fixed once in onCreate.
 */
package com.qihoo.freewifi.barcode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.activity.QHStatBaseActivity;
import com.wifi.wn.R;

import unnamed.TextScanBackListener;
import unnamed.ToastHelper;

/**
 * Shows a scanned code that is plain text (extra
 * "com.qihoo.browser.activity.TextScanResultActivity.text"), selectable, with a copy button.
 */
public class TextScanResultActivity extends QHStatBaseActivity {

    /**
     * Package-private so code in this package can put the text into the starting intent.
     */
    static final String EXTRA_TEXT = "com.qihoo.browser.activity.TextScanResultActivity.text";

    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_scan_result_activity);
        findViewById(R.id.back).setOnClickListener(new TextScanBackListener(this));
        Intent intent = getIntent();
        text = intent == null ? null : intent.getStringExtra(EXTRA_TEXT);
        // A missing intent or extra becomes an empty string, so neither the view nor the clip gets
        // null.
        if (text == null) {
            text = "";
        }
        ((TextView) findViewById(R.id.scan_result_text)).setText(text);
        findViewById(R.id.scan_result_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText();
            }
        });
    }

    private void copyText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("scan", text));
            ToastHelper.getInstance().showToast(getApplicationContext(), getString(R.string.barcode_text_copied));
        }
    }
}
