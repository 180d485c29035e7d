/*
 * Takes intents whose action strings name notification events and turns each into a screen to
 * open. Both onCreate and onNewIntent pass the intent to handleIntent and then call finish, so
 * this activity closes right after dispatching. handleIntent collapses the status bar, sets
 * WifiConnectionManager's background state through updateWifiState, and then branches on the
 * action. Most actions open MainActivity on tab 0 or tab 1.
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import unnamed.ActivityNames;
import unnamed.WifiConnectionManager;
import unnamed.ParcelItem;

public class NotificationProxyActivity extends QHStatBaseActivity {
	public final static String baseTag = ActivityNames
			.getNotificationProxyActivityName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handleIntent(getIntent());
		finish();
	}

	@Override
	public void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
		finish();
	};

	@Override
	public void onResume() {
		super.onResume();
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
	};

	private void handleIntent(Intent intent) {
		// Failures from getAction are swallowed. A null or empty action returns before the status
		// bar is collapsed or any state changes.
		String action = null;
		try {
			action = intent.getAction();
		} catch (Exception e) {
		}
		if (TextUtils.isEmpty(action)) {
			return;
		}

		// 收起状态栏
		Util.collapseStatusBar(Application.getContext());

		updateWifiState(action);

		// RISK, LOGIN, OCCUPIED and OFFLINE open tab 0. NO_INTERNET disconnects first and then
		// opens tab 0.
		if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_RISK".equals(action)) {
			openMainTab0(action);
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_NO_INTERNET".equals(action)) {
			disconnectWifi();
			openMainTab0(action);
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_LOGIN".equals(action)) {
			openMainTab0(action);
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SHARE".equals(action)) {
			openShare();
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OCCUPIED".equals(action)) {
			openMainTab0(action);
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SURF".equals(action)) {
			openMainTab1(action);
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_COUPON".equals(action)) {
			// COUPON opens tab 1 and then, if the "url" extra is non-empty, a web page on top. An
			// exception here is swallowed after tab 1 has already started.
			openMainTab1(action);

			try {
				final String url = intent.getStringExtra("url");
				openWebPage(url);
			} catch (Exception e) {

			}

		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OFFLINE".equals(action)) {
			openMainTab0(action);
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_HIGH_PRIORITY"
				.equals(action)) {
			// The ssid and bssid extras are read, but the handler body is empty. The only effect
			// of this action is the background stop done in updateWifiState.
			try {
				String ssid = intent.getStringExtra("ssid");
				String bssid = intent.getStringExtra("bssid");
				handleHighPriorityWifi(ssid, bssid);
			} catch (Exception e) {

			}
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_PUSH_MSG"
				.equals(action)) {
			// push messages open nothing here
		} else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_AUTO_CONNECT"
				.equals(action)) {
			// 获取当前连接的wifi信息
			ParcelItem item = WifiConnectionManager.getExistingInstance()
					.getCurrentApInfo();
			if (null == item) {
				openMainTab1(action);
			} else {
				// A count of 1 or 2 leads to tab 0. Any other count, or a null item, leads to tab
				// 1.
				if (1 == item.count || 2 == item.count) {
					openMainTab0(action);
				} else {
					openMainTab1(action);

					// 根据wifi是否属于商户，决定是否开启商户页面
					if (item.isInShopList()) {
						// For Wi-Fi in the shop list, the page URL comes from item.updateTime, or
						// from the current access point's ad URL if that is empty. With neither,
						// no page opens.
						String shopUrl = "";
						if (!TextUtils.isEmpty(item.updateTime)) {
							shopUrl = item.updateTime;
						} else {
							AccessPoint accessPoint = WifiConnectionManager
									.getExistingInstance()
									.getCurrentAccessPoint();
							if (null != accessPoint) {
								shopUrl = accessPoint.getAdUrl();
							}
						}

						if (!TextUtils.isEmpty(shopUrl)) {
							openWebPage(shopUrl);
						}
					}
				}
			}
		}

	}

	/**
	 * HIGH_PRIORITY stops background work and OFFLINE leaves it unchanged. Every other action,
	 * including unknown ones, starts it.
	 */
	private void updateWifiState(String action) {
		if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_HIGH_PRIORITY".equals(action)) {
			WifiConnectionManager.getExistingInstance().stopBackground();
		} else if (!"com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OFFLINE".equals(action)) {
			WifiConnectionManager.getExistingInstance().startBackground();
		}
	}

	private void disconnectWifi() {
		WifiConnectionManager.getExistingInstance().disconnect();
	}

	private void openMainTab1(String action) {
		startMainActivity(1, action);
	}

	private void openMainTab0(String action) {
		startMainActivity(0, action);
	}

	/**
	 * The chosen tab and the original action travel to MainActivity as the "tab" and "action"
	 * extras.
	 */
	private void startMainActivity(int tab, String action) {
		Intent intent = new Intent(NotificationProxyActivity.this,
				MainActivity.class);
		intent.putExtra("tab", tab);
		intent.putExtra("action", action);
		startActivity(intent);
	}

	private void openShare() {
		startActivity(new Intent(NotificationProxyActivity.this,
				ShareActivity.class));
	}

	private void handleHighPriorityWifi(String ssid, String bssid) {
		// does nothing for now
	}

	/**
	 * Null or empty URLs are ignored, and WebActivity.show is given an empty third argument.
	 */
	private void openWebPage(String url) {
		if (!TextUtils.isEmpty(url)) {
			WebActivity.show(NotificationProxyActivity.this, url, "");
		}
	}
}
