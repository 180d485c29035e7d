package com.qihoo.freewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.fragment.LoadLobbyFragment;
import com.qihoo.freewifi.fragment.LoadMineFragment;
import com.qihoo.freewifi.wifi.AccessPoint;

import unnamed.ApiClient;
import unnamed.CallResult;
import unnamed.MainPreDrawListener;
import unnamed.ApiResultCallback;
import unnamed.UpdateManager;
import unnamed.WelcomeUtils;
import unnamed.WifiConnectionManager;

/**
 * The main screen: the Wi-Fi list, the lobby and the user centre, one tab each.
 */
public class MainActivity extends BaseTabActivity {

	/** Set before the web sign-in (request 101) that must come before connecting to it. */
	public AccessPoint pendingPoint;

	private final Handler uiHandler = new Handler();

	private final Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			WelcomeUtils.startClearAndFetch(MainActivity.this);
			UpdateManager.getInstance().setContext(MainActivity.this).checkUpdateSilently();
			// The lobby config (RandomCallback) decides whether the Wi-Fi tab's red-packet entry shows.
			ApiClient.fetchLobbyMain(new ApiResultCallback() {
				@Override
				public void onSuccess(CallResult result) {
					if (connectFragment != null) {
						connectFragment.refreshHongbao();
					}
				}
			});
		}
	};

	private ViewTreeObserver.OnPreDrawListener preDrawListener;

	private ConnectFragment connectFragment;

	private LoadLobbyFragment lobbyFragment;

	private LoadMineFragment mineFragment;

	public static void launch(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void sendGotoTab(Context context, int tab) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("tab", tab);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static Handler getUiHandler(MainActivity activity) {
		return activity.uiHandler;
	}

	public static Runnable getRefreshRunnable(MainActivity activity) {
		return activity.refreshRunnable;
	}

	public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(MainActivity activity) {
		return activity.preDrawListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preDrawListener = new MainPreDrawListener(this);
		getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	/** Opens the tab or page the intent asks for. */
	private void handleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		if ("com.wifi.wn.ACTION_SHOW_NEARBY".equals(intent.getAction())) {
			selectTabAt(0);
		} else if (intent.hasExtra("tab")) {
			selectTabAt(intent.getIntExtra("tab", 0));
		}
		String url = intent.getStringExtra("UrlByShortCut");
		if (TextUtils.isEmpty(url) && "view_showurl".equals(intent.getStringExtra("callby"))) {
			url = intent.getStringExtra("url");
		}
		if (!TextUtils.isEmpty(url)) {
			WebActivity.show(this, url, intent.getStringExtra("title"));
		}
	}

	@Override
	public Fragment getPageFragment(int position) {
		if (position == 0) {
			return new ConnectFragment();
		} else if (position == 1) {
			return new LoadLobbyFragment();
		}
		return new LoadMineFragment();
	}

	@Override
	public int getPageCount() {
		return 3;
	}

	@Override
	public void onPageFragmentReady(int position, Fragment fragment) {
		if (position == 0) {
			connectFragment = (ConnectFragment) fragment;
		} else if (position == 1) {
			lobbyFragment = (LoadLobbyFragment) fragment;
		} else {
			mineFragment = (LoadMineFragment) fragment;
		}
	}

	@Override
	public void onTabChecked(RadioGroup group, int checkedId) {
		super.onTabChecked(group, checkedId);
		int tab = getCurrentTab();
		if (tab == 1 && lobbyFragment != null) {
			lobbyFragment.addFindFragment();
		} else if (tab == 2 && mineFragment != null) {
			mineFragment.addMineFragment();
		}
	}

	public ConnectFragment getConnectFragment() {
		return connectFragment;
	}

	public void selectTabAt(int tab) {
		((RadioButton) tabGroup.getChildAt(tab)).setChecked(true);
	}

	public int getCurrentTab() {
		return pager.getCurrentItem();
	}

	/** A laid-out view at the bottom of the screen, for popups. */
	public View getAnchorView() {
		return getTabContainer(this);
	}

	public void setMarkVisible(int viewId, boolean visible) {
		findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void connectToAccessPoint(AccessPoint accessPoint) {
		WifiConnectionManager.getExistingInstance().connectWithPrompts(this, accessPoint);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			if (resultCode == RESULT_OK && pendingPoint != null) {
				connectToAccessPoint(pendingPoint);
			}
			pendingPoint = null;
			return;
		}
		if (requestCode == AccessPointDetailActivity.REQUEST_DETAIL && resultCode == 99 && data != null) {
			// The detail page's connect button.
			connectFragment.connect((AccessPoint) data.getParcelableExtra("ap"));
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		if (manager != null) {
			manager.resumeWifiScan();
		}
	}

	@Override
	protected void onPause() {
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		if (manager != null) {
			manager.pauseWifiScan();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		uiHandler.removeCallbacks(refreshRunnable);
		super.onDestroy();
	}
}
