/*
 * Stand-in for the common UI library's web view (com.qihoo360.mobilesafe.ui.common, outside code
 * with no served package): a plain WebView with the two hooks its clients call.
 */
package com.qihoo360.mobilesafe.ui.common.other;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Answers a JS prompt sent to the page's bridge. No bridge is served through prompts here, so
     * the prompt is left to the system (false).
     */
    public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    /**
     * Called by the library's clients whenever the page's loading state, title or history
     * changes; the view redraws.
     */
    public void onWebStateChanged(WebView view) {
        invalidate();
    }
}
