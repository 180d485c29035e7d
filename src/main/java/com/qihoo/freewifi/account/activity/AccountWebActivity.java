/*
 * Shows an account web page in a WebViewEx, with the title and url taken from the launching
 * intent's extras, and offers static helpers that refresh the stored account session. Before
 * loading, loadUrl sets up the view: JavaScript on, zoom, no cache, a user agent with a fixed
 * suffix, AccountWebViewClient, and AccountWebJsBridge exposed to page scripts as Client. Both the
 * back key and the header back button step through web history before finishing. requestData sends
 * the current account's fields through RpcClient, and requestDataWithDialog wraps it with a
 * loading dialog.
 */
package com.qihoo.freewifi.account.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.qihoo.freewifi.activity.QHStatBaseActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.webview.WebViewEx;
import com.wifi.wn.R;

import java.lang.reflect.Method;

import unnamed.AccountInfo;
import unnamed.AccountLoginCallback;
import unnamed.AccountManager;
import unnamed.AccountRequestCallback;
import unnamed.AccountResultCallback;
import unnamed.AccountWebJsBridge;
import unnamed.AccountWebViewClient;
import unnamed.ActivityNames;
import unnamed.LoadingDialog;
import unnamed.RpcClient;

public class AccountWebActivity extends QHStatBaseActivity implements View.OnClickListener {
	private static final String tag = ActivityNames.getAccountWebActivityName();

	public static String getTag() {
		return tag;
	}

	private WebViewEx webView = null;
	private TextView titleText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.qihoo_accounts_webview_activity);   

		// A null intent finishes at once, since both the title and the url come from it.
		if (getIntent() == null) {
			finish();
			return;
		}

		initViews();

		titleText.setText(getIntent().getStringExtra("title"));
		loadUrl(getIntent().getStringExtra("url"));
		Util.setSystemBarColor(this);
	}



	private void initViews() {
		webView = (WebViewEx) findViewById(R.id.web_view);
		titleText = (TextView) findViewById(R.id.qihoo_accounts_webview_top_title);

		findViewById(R.id.webview_top_back).setOnClickListener(this); // 返回
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.webview_top_back) {
			// The header back button walks web history first and closes only when there is none.
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				finish();
			}
		} else if (id == R.id.webview_top_close) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	private void loadUrl(String url){
		webView.requestFocusFromTouch();
		webView.getSettings().setJavaScriptEnabled(true);
		removeSearchBoxBridge();

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);  
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		
		// The base agent is cached in Util the first time, so later pages append the suffix to the
		// original string, not to one already suffixed.
		if (TextUtils.isEmpty(Util.USER_AGENT)) {
			Util.USER_AGENT = webView.getSettings().getUserAgentString();
        }
		
		webView.getSettings().setUserAgentString(Util.USER_AGENT + ";360freewifi");
		webView.setWebViewClient(new AccountWebViewClient(this, null));
		// Page scripts reach AccountWebJsBridge under the name Client.
		webView.addJavascriptInterface(new AccountWebJsBridge(this), "Client");

		webView.loadUrl(url);
	}


	/**
	 * Removes searchBoxJavaBridge_ by reflection only on API 11 up to but not including
	 * JELLY_BEAN_MR1 (API 17). Returns true only when that call succeeds, and false on other
	 * versions or on any exception.
	 */
	private boolean removeSearchBoxBridge() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Method method = webView.getClass().getMethod("removeJavascriptInterface", String.class);
				method.invoke(webView, "searchBoxJavaBridge_");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when the page has history; other keys, and a back with no history,
		// fall through to the base class.
		boolean handing = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				handing = true;
			}
		}

		if (!handing) {
			handing = super.onKeyDown(keyCode, event);
		}

		return handing;
	}

	public static void requestDataWithDialog(Activity activity, int requestCode) {
		LoadingDialog loadingDialog = LoadingDialog.create(activity);
		loadingDialog.setMessage("正在请求，请稍候...");
		loadingDialog.show();
		// The dialog, activity and request code go to AccountLoginCallback together; this method
		// does not dismiss the dialog.
		requestData(activity, new AccountLoginCallback(loadingDialog, activity,requestCode));
	}



	public static void requestData(Context context, final AccountResultCallback callback) {
		final AccountInfo account = AccountManager.getInstance().getUserInfo();
		RpcClient client = new RpcClient(context, AccountManager.getInstance()
				.getApiConfig(), context.getMainLooper(), new AccountRequestCallback(callback));
		client.setType("1");
		// With no stored account, the callback gets onError(false, null) immediately and no
		// request is sent.
		if (account != null) {
			Logger.d(tag, "refresh begin");
			client.refresh(account.account, account.q, account.t,
					null, null); 
		} else {
			callback.onError(false, null);
		}
	}
}
