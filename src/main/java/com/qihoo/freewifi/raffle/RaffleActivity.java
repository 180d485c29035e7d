/*
 * Red-packet raffle screen that combines a web page with a container of advertised apps. onCreate
 * reads the page URL and background colour from preferences and builds the views. It then listens
 * for the SDK's "opened" and "install finished" broadcasts, shows a progress dialog and queries
 * rewards. Receiver, listener and callback objects created with this activity reach its private
 * state through the static accessors; setRewardBatch, for example, stores the fetched batch. On
 * each resume, and whenever launchPendingReward is called, the first app with status 12 not yet
 * reported opens OpenAppActivity. When an "opened" broadcast matches an app in the batch,
 * markAppOpened reports it and requests its reward only once.
 */
package com.qihoo.freewifi.raffle;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo360.mobilesafe.apullsdk.view.AppContainer104;
import com.qihoo360.mobilesafe.ui.common.other.CommonWebView;
import com.wifi.wn.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AdApp;
import unnamed.AdStyle;
import unnamed.ApiClient;
import unnamed.CommonWebChromeClient;
import unnamed.DrawResult;
import unnamed.FetchRewardsCallback;
import unnamed.FetchRewardsCancelListener;
import unnamed.HeaderBackListener;
import unnamed.CircleLoadingDialog;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;
import unnamed.RaffleCancelListener;
import unnamed.RaffleQueryCallback;
import unnamed.RaffleRewardListener;
import unnamed.RaffleStatusReceiver;
import unnamed.RaffleWebViewClient;
import unnamed.ReportManager;
import unnamed.RewardListener;
import unnamed.RewardReporter;
import unnamed.RewardRequester;
import unnamed.ServerApi;
import unnamed.StatsReporter;

public class RaffleActivity extends BaseActivity implements View.OnClickListener {

	private String url;// 加载的网址
	private String background;
	private final String defaultUrl = ServerApi.getShareRaffleUrl();
	private final String defaultBackground = "#dc2719";
	private CommonWebView webView;
	private Button changeButton;
	private LinearLayout rewardLayout;
	private AppContainer104 appContainer;
	private RewardRequester requester;
    private CircleLoadingDialog progressDialog;
	private TextView titleTips;

	/**
	 * Null until a helper stores a batch through setRewardBatch; the change-batch button and
	 * package lookups do nothing while it is null.
	 */
	private AdStyle rewardBatch;
	private final Handler handler = new Handler();
	private boolean isLoading = false;
	private boolean isActive = false;
	/**
	 * Counts change-batch taps and drives the page offset in onClick.
	 */
	private int batchIndex = 0;
	private final String channel = "freewifi";

	public static AdStyle setRewardBatch(RaffleActivity activity, AdStyle rewardBatch) {
		activity.rewardBatch = rewardBatch;
		return rewardBatch;
	}

	public static CircleLoadingDialog getProgressDialog(RaffleActivity activity) {
		return activity.progressDialog;
	}

	public static void markAppOpened(RaffleActivity activity, String packageName) {
		activity.markAppOpened(packageName);
	}

	public static AppContainer104 getAppContainer(RaffleActivity activity) {
		return activity.appContainer;
	}

	public static AdStyle getRewardBatch(RaffleActivity activity) {
		return activity.rewardBatch;
	}

	public static CommonWebView getWebView(RaffleActivity activity) {
		return activity.webView;
	}

	public static boolean isActive(RaffleActivity activity) {
		return activity.isActive;
	}

	public static boolean isLoading(RaffleActivity activity) {
		return activity.isLoading;
	}

	public static void launchPendingReward(RaffleActivity activity) {
		activity.launchFirstUnrewarded();
	}

	public static Handler getHandler(RaffleActivity activity) {
		return activity.handler;
	}

	private final int requestCode = 1001;

	/**
	 * A single receiver instance serves both broadcast actions registered in onCreate.
	 */
	private final BroadcastReceiver receiver = new RaffleStatusReceiver(this);

	private final RewardListener callback = new RaffleRewardListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbao_activity);
		// Must run before initViews, which reads url and background.
		loadControl();
		initViews();

		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The same receiver is
		// registered twice, so one unregisterReceiver call in onDestroy removes both filters.
		registerReceiver(receiver, new IntentFilter("action_apull_sdk_notify_opened"), RECEIVER_NOT_EXPORTED);
		registerReceiver(receiver, new IntentFilter("action_apull_sdk_status_changed_install_finished"), RECEIVER_NOT_EXPORTED);

		requester = new RewardRequester(callback);

		// Shown until the reward query finishes; cancelling it is handled by RaffleCancelListener.
		progressDialog = new CircleLoadingDialog(this, R.string.loading);
		progressDialog.show();
		progressDialog.setOnCancelListener(new RaffleCancelListener(this));
		StatsReporter.getInstance().queryRewards(this, requestCode, true, null, new RaffleQueryCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		titleTips.setText(R.string.reward_title_tips);

		// Without a network the app area is hidden, but a pending app prompt is still launched
		// below.
		if (!NetworkUtil.isNetworkAvailable(RaffleActivity.this)) {
			rewardLayout.setVisibility(View.GONE);
			Toast.makeText(RaffleActivity.this, R.string.no_connect, Toast.LENGTH_SHORT).show();
		} else {
			rewardLayout.setVisibility(View.VISIBLE);
		}
		launchFirstUnrewarded();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so the activity does not close with a
		// dialog still attached to its window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered; that is ignored here.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_batch:
			if (appContainer != null && rewardBatch != null && rewardBatch.apps != null && rewardBatch.apps.size() > 0) {
				batchIndex ++;
				// Moves to the next page of apps and wraps around the list. With 4 apps per page
				// and 10 apps, taps give offsets 4, 8, then 12 % 10 = 2.
				int index = batchIndex * appContainer.getAppCount() % rewardBatch.apps.size();
				appContainer.updateView(rewardBatch, index);
			}
			break;
		}
	}

	private void loadControl() {
		String value = PrefsUtil.getString(this, "hongbao_control", "");
		if (!TextUtils.isEmpty(value)) {
			try {
				JSONObject json = new JSONObject(value);
				// optString returns "" for a missing key, which the checks below replace with the
				// defaults; a parse error leaves both fields null with the same result.
				url = json.optString("url");
				background = json.optString("background");
			} catch (JSONException e) {
				;
			}
		}
		if (TextUtils.isEmpty(url)) {
			url = defaultUrl;
		}
		// The value must be accepted by Color.parseColor in initViews, which throws
		// IllegalArgumentException otherwise.
		if (TextUtils.isEmpty(background)) {
			background = defaultBackground;
		}
	}

	public void fetchRewards() {
		if (!NetworkUtil.isNetworkAvailable(RaffleActivity.this)) {
			Toast.makeText(RaffleActivity.this,
					"网络不给力，请检查网络连接~", Toast.LENGTH_LONG).show();
			return;
		}

		if (progressDialog == null) {
			progressDialog = new CircleLoadingDialog(RaffleActivity.this, R.string.loading);
		}
		// One dialog is reused; the cancel listener is attached only when the dialog is newly
		// shown.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
			progressDialog.setOnCancelListener(new FetchRewardsCancelListener(this));
		}
		// The same new id goes into both the request and the callback, so FetchRewardsCallback can
		// match the response.
		double currentViewId = RewardReporter.newRequestId();
		ApiClient.requestRewards(RewardReporter.buildRequestParams(currentViewId),
				new FetchRewardsCallback(this, currentViewId));
	}

	private void initViews() {
		initHeader3(getString(R.string.hongbao_title), getString(R.string.my_redpack), new HeaderBackListener(this));
		rewardLayout = (LinearLayout) findViewById(R.id.reward_layout);
		rewardLayout.setBackgroundColor(Color.parseColor(background));
		titleTips = (TextView) findViewById(R.id.reward_title_tips);

		appContainer = (AppContainer104) findViewById(R.id.app_container);

		changeButton = (Button) findViewById(R.id.change_batch);
		changeButton.setOnClickListener(this);

		webView = (CommonWebView) findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		// JavaScript and DOM storage are enabled for the page, while file access is turned off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new RaffleWebViewClient(this));
		webView.setWebChromeClient(new CommonWebChromeClient());
		webView.loadUrl(url);
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	/**
	 * Linear search that returns the first app with that package name, or null when there is no
	 * batch, no app list or an empty name.
	 */
	private AdApp findRewardByPackage(String packageName) {
		if (rewardBatch != null && rewardBatch.apps != null && !TextUtils.isEmpty(packageName)) {
			for (AdApp reward : rewardBatch.apps) {
				if (packageName.equals(reward.pkgName)) {
					return reward;
				}
			}
		}
		return null;
	}

	private void launchFirstUnrewarded() {
		if (rewardBatch != null) {
			for (AdApp reward : rewardBatch.apps) {
				// Reported is set before launching, so later calls, such as each onResume, skip
				// this app; at most one prompt opens per call.
				if (12 == reward.status && !reward.reported) {
					reward.reported = true;
					launchOpenApp(reward);
					break;
				}
			}
		}
	}

	private void markAppOpened(String packageName) {
		AdApp reward = findRewardByPackage(packageName);
		if (reward != null) {
			// The visible flag makes the open report and reward request happen once per app, even
			// when the "opened" broadcast arrives more than once.
			if (!reward.visible) {
				reward.visible = true;
				ReportManager.getInstance().reportOpened(getApplicationContext(), reward);

				if (requester != null) {
					// Requests the reward on the "freewifi" channel, using the app's uniqueId and
					// package name.
					requester.requestReward(this, channel,
							AccountManager.getInstance().getUserId(),
							AccountManager.getInstance().getUserName(),
							AccountManager.getInstance().getUserToken(),
							reward.uniqueId, "", packageName);
				}
			}
		}
	}
	
	/**
	 * Same reward request as the details screen, made with the draw's requestId and token; it is
	 * skipped if the requester is missing.
	 */
	public void openRedPack(DrawResult pk) {
    	if (requester != null) {
    		requester.requestFreeWifiReward(this,
    				AccountManager.getInstance().getUserId(),
    				AccountManager.getInstance().getUserName(),
    				AccountManager.getInstance().getUserToken(),
    				pk.requestId, "",pk.token);
    	}
    }

	private void launchOpenApp(AdApp reward) {
		Intent intent = new Intent(RaffleActivity.this, OpenAppActivity.class);
		Bundle args = new Bundle();
		// OpenAppActivity reads the app back from the same "args" key.
		args.putSerializable("args", reward);
		intent.putExtras(args);
		startActivity(intent);
	}
}
