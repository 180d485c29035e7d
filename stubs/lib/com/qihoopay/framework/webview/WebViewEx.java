/*
 * Stand-in for the outside pay SDK's web view (com.qihoopay.framework.webview.WebViewEx), which
 * has no public package. A plain android.webkit.WebView with the constructors a layout needs.
 */
package com.qihoopay.framework.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
