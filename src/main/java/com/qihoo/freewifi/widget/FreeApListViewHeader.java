/*
 * Shows the current Wi-Fi connection as a header row above the access-point list, with icon, name,
 * speed or tag text and a status badge. The connection manager drives it: the listener registered
 * while attached, the handler and the recheck runnable call back through the static accessors into
 * refreshState or applyState. applyState maps each WifiState to hiding the row, a step label with
 * progress, or the connected view that shows the check result. The header also reaches into the
 * ConnectFragment for its progress bar, top view and option panel, and clears the fragment's
 * option panel in several paths.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.view.RefreshListView;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import unnamed.ActivityNames;
import unnamed.ApListCallback;
import unnamed.ApListHeaderHandler;
import unnamed.ApLongClickListener;
import unnamed.CarrierLookup;
import unnamed.HeaderRefreshRunnable;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;
import unnamed.SharedWifiInfo;
import unnamed.WifiConnectionManager;
import unnamed.WifiState;
import unnamed.WifiStateListener;

public class FreeApListViewHeader extends RefreshListView.ListViewHeader implements
		View.OnClickListener {

	private static final String logTag = ActivityNames
			.getFreeApListViewHeaderName();

	private MainActivity mainActivity;

	private ConnectFragment connectFragment;

	// Accessors used by the listener, handler and runnable helper classes.
	public static WifiConnectionManager getConnectManager(FreeApListViewHeader header) {
		return header.connectManager;
	}

	public static void updateState(FreeApListViewHeader header, WifiState state) {
		header.applyState(state);
	}

	public static ConnectFragment getConnectFragment(FreeApListViewHeader header) {
		return header.connectFragment;
	}

	public static void refreshSignalIcon(FreeApListViewHeader header) {
		header.updateSignalIcon();
	}

	public static void reloadState(FreeApListViewHeader header) {
		header.refreshState();
	}

	public static void hideStatusView(FreeApListViewHeader header) {
		header.hideStatus();
	}

	public static Handler getHandler(FreeApListViewHeader header) {
		return header.handler;
	}

	public static TextView getStatusView(FreeApListViewHeader header) {
		return header.statusView;
	}

	/**
	 * BSSID for which a recheck was last scheduled after a check result; emptied whenever the row
	 * is hidden or a new connection starts, so the next connected result schedules again.
	 */
	private String lastBssid = "";

	public FreeApListViewHeader(Context context) {
		super(context);
	}

	public FreeApListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Last resConnectivity seen by onTestFinished; starts at -1, the same value refreshState
	 * treats as a check still running.
	 */
	private int lastConnectivity = -1;

	private ViewGroup contentView;

	private View wifiStatusView;

	private WifiConnectionManager connectManager;

	private ImageView iconView;

	private TextView nameView;

	private TextView subtitleView;

	private TextView tagView;

	private TextView statusView;

	/**
	 * True only while refreshState runs, so onTestFinished can tell a state reload from a
	 * listener-driven update and switch tabs only in the former case.
	 */
	private boolean testing = false;

	/**
	 * Cached screen width in pixels; zero means not read yet.
	 */
	private int screenWidth = 0;

	@Override
	protected void init(Context context) {
		// Orientation is set before super.init so the base header's own views are laid out
		// vertically too.
		setOrientation(LinearLayout.VERTICAL);
		super.init(context);

		// The cast requires the hosting context to be MainActivity; any other context throws here.
		mainActivity = (MainActivity) getContext();
		connectFragment = mainActivity.getConnectFragment();
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = (ViewGroup) inflater.inflate(
				R.layout.ap_listview_header, null);
		addView(contentView, lp);

		wifiStatusView = contentView.findViewById(R.id.viewWifiStatus);
		wifiStatusView.setOnClickListener(this);
		iconView = (ImageView) contentView.findViewById(R.id.ap_icon);
		nameView = (TextView) contentView.findViewById(R.id.ap_name);
		subtitleView = (TextView) contentView.findViewById(R.id.ap_iname);
		tagView = (TextView) contentView.findViewById(R.id.ap_tag);
		statusView = (TextView) contentView
				.findViewById(R.id.ap_connect_status);

		// May be null, which is why attach and detach check it before registering the listener.
		connectManager = WifiConnectionManager.getExistingInstance();

		wifiStatusView.setOnLongClickListener(new ApLongClickListener(this));
		hideStatus();
		// Sizes the name view once at start-up; hideStatus has already set the row to GONE, so the
		// status badge adds nothing to the ratio.
		updateMaxWidth();
	}

	private WifiStateListener connectListener = new ApListCallback(this);

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (connectManager != null) {
			connectManager.addListener(connectListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (connectManager != null) {
			connectManager.removeListener(connectListener);
		}
		// Drops any pending message 1010 so nothing is left posted for this view after it leaves
		// the window.
		handler.removeMessages(1010);
	}

	private void refreshState() {
		testing = true;
		// A CONNECTED state whose check result still reports -1 connectivity is shown as CHECKING,
		// so the row shows a checking label rather than a result that is not ready.
		WifiState state = connectManager.getState();
		if (state == WifiState.CONNECTED) {
			int connectivity = connectManager.getCurrentCheckResult().resConnectivity;
			if (-1 == connectivity) {
				state = WifiState.CHECKING;
			}
		}
		applyState(state);
		testing = false;
	}

	private int progressValue = 0;

	/**
	 * Swaps the signal icon only when updateIcon tagged it as the default icon (tag true) and the
	 * manager is connected or connecting. If the manager's level is zero or less, the level is
	 * derived from the RSSI on a 0..100 scale. Level 30 gives id_default1, 65 gives id_default2
	 * and 90 gives id_default; a level still below zero also falls through to id_default.
	 */
	private void updateSignalIcon() {
		if (iconView != null && connectManager != null) {
			if (connectManager.isConnected() || connectManager.isConnecting()) {
				Object tag = iconView.getTag();
				if (tag != null) {
					boolean changeIcon = (Boolean) tag;
					if (changeIcon) {
						try {
							int progress = connectManager
									.getCurrentAccessPointLevel();
							if (progress <= 0) {
								WifiInfo wifiInfo = connectManager
										.getWifiManager().getConnectionInfo();
								if (wifiInfo == null) {
									return;
								}
								int rssi = wifiInfo.getRssi();
								progress = AccessPoint.calculateSignalLevel(
										rssi, 100 + 1);
							}
							// progressValue holds the level last drawn, so an unchanged level does
							// not reload the drawable.
							if (progressValue != progress) {
								if (progress >= 0 && progress < 50) {
									iconView.setImageResource(R.drawable.id_default1);
								} else if (progress >= 50 && progress <= 80) {
									iconView.setImageResource(R.drawable.id_default2);
								} else {
									iconView.setImageResource(R.drawable.id_default);
								}
								progressValue = progress;
							}
						} catch (Exception e) {
							Logger.d(logTag, e.toString());
						}
					}
				}
			}
		}
	}

	private Handler handler = new ApListHeaderHandler(this);

	/**
	 * States not listed here, such as CONNECTED itself, leave the row unchanged; refreshState
	 * turns CONNECTED into CHECKING before calling this.
	 */
	private void applyState(WifiState state) {
		if (state == WifiState.IDLE || state == WifiState.DISABLED) {
			hideStatus();
		} else if (state == WifiState.WAITING_DISCONNECT_LAST
			|| state == WifiState.OFFLINEING) {
			showConnecting("下线中...");
		} else if (state == WifiState.WAITING_SERVER_CONFIRM) {
			showConnecting("获取时长...");
		} else if (state == WifiState.CONNECTING) {
			showConnecting("连接中...");
		} else if (state == WifiState.CONNECTING_AUTH) {
			showConnecting("身份验证...");
		} else if (state == WifiState.CONNECTING_IPADDR) {
			showConnecting("获取IP...");
		} else if (state == WifiState.LOGINING) {
			showConnecting("登录中...");
		} else if (state == WifiState.CHECKING) {
			showConnecting("安全检查...");
		} else if (state == WifiState.CHECKED) {
			showConnected();
		}
	}

	/**
	 * Besides hiding the row this hides the fragment's top view and progress bar and clears
	 * lastBssid, so a later reconnect to the same BSSID schedules a recheck again.
	 */
	private void hideStatus() {
		wifiStatusView.setVisibility(View.GONE);
		setLoadingVisible(false);
		lastBssid = "";
		setProgress(null,0);
		connectFragment.hideOption();
	}

	/**
	 * Shows a step label with the progress bar at 99; with no current access point the row is just
	 * hidden. The pending 1010 message is cancelled so it does not run during a new connection
	 * attempt.
	 */
	private void showConnecting(String msg) {
		AccessPoint ap = connectManager.getCurrentAccessPoint();
		if (ap == null) {
			wifiStatusView.setVisibility(View.GONE);
		} else {
			Logger.d(logTag, "showConnecting: " + msg);
			handler.removeMessages(1010);
			lastBssid = "";
			wifiStatusView.setVisibility(View.VISIBLE);
			setLoadingVisible(true);
			setProgress(ap,99);
			connectFragment.hideOption();
			showStateStep(msg);
			updateIcon(ap);
			updateName(ap);
		}
	}

	/**
	 * Progress length 0 hides the progress bar, while the fragment's top view stays visible.
	 * Message 1010 is sent only when a timecard is needed and a current BSSID is known; every
	 * other case cancels it.
	 */
	private void showConnected() {
		AccessPoint ap = connectManager.getCurrentAccessPoint();
		if (ap == null) {
			wifiStatusView.setVisibility(View.GONE);
		} else {
			Logger.d(logTag, "showConnected.");
			wifiStatusView.setVisibility(View.VISIBLE);
			setLoadingVisible(true);
			setProgress(ap,0);
			updateIcon(ap);
			updateName(ap);
			onTestFinished(ap, connectManager.getCurrentCheckResult());
			if (connectManager.isNeedTimecard()) {
				if (connectManager.getCurrentBssid() == null) {
					handler.removeMessages(1010);
				} else {
					startOperatorTimer();
				}
			} else {
				handler.removeMessages(1010);
			}
		}
	}

	private void showNoInternet() {
		statusView.setText("无法上网");
		statusView.setBackgroundResource(R.drawable.text_orange_corner);
		statusView.setTextColor(Color.WHITE);
		statusView.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_connect_nointernet),
                null, null, null);
	}

	private void showNeedLogin() {
		statusView.setText("需登录");
		statusView.setBackgroundResource(R.drawable.text_orange_corner);
		statusView.setTextColor(Color.WHITE);
		statusView.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.icon_connect_needlogin),
                null, null, null);
	}

	/**
	 * With a timecard and a known BSSID the badge starts at a zero clock text; the other branches
	 * show the plain connected text. Each branch then runs updateSwitches.
	 */
	private void showOnlineStatus() {
		if (connectManager.isNeedTimecard()) {
			if (connectManager.getCurrentBssid() == null) {
				statusView.setText("已连接");
				statusView.setBackgroundResource(R.drawable.text_blue_corner);
				statusView.setTextColor(Color.WHITE);
				statusView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.icon_connect_ok),
                        null, null, null);
			} else {
				statusView.setText("00:00");
				statusView.setBackgroundResource(R.drawable.text_blue_corner);
				statusView.setTextColor(Color.WHITE);
				statusView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.icon_connect_ok),
                        null, null, null);
			}
		} else {
			statusView.setText("已连接");
			statusView.setBackgroundResource(R.drawable.text_blue_corner);
			statusView.setTextColor(Color.WHITE);
			statusView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_connect_ok),
                    null, null, null);
		}
		updateSwitches();
	}

	/**
	 * For an access point without a password the badge is left as it was, because connectivity was
	 * not one of the known results.
	 */
	private void showConnectedText(AccessPoint connectionAccessPoint) {
		if(connectionAccessPoint == null || !connectionAccessPoint.isNoPassword()){
			statusView.setText("已连接");
			statusView.setBackgroundResource(R.drawable.text_blue_corner);
			statusView.setTextColor(Color.WHITE);
			statusView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_connect_ok),
                    null, null, null);
		}
	}

	/**
	 * resConnectivity 0 shows online, 1 no internet, 2 login needed, anything else (e.g. -1) the
	 * connected text. An open access point with result 1 shows login needed instead of no
	 * internet, matching showConnectDialog.
	 */
	private void showResult(AccessPoint connectionAccessPoint,NBNetCheckResult checkResult) {
		if(connectionAccessPoint!=null&&connectionAccessPoint.isNoPassword()&&1==checkResult.resConnectivity) {
			showNeedLogin();
		}else{
			switch (checkResult.resConnectivity) {
				case 0:
					showOnlineStatus();
					break;
				case 1:
					showNoInternet();
					break;
				case 2:
					showNeedLogin();
					break;
				default:
					showConnectedText(connectionAccessPoint);
					break;
			}
		}
	}

	/**
	 * Order matters: the badge is set first, then updateApInfo may overwrite it with the shop icon
	 * and fill the subtitle and tag.
	 */
	private void onTestFinished(AccessPoint connectionAccessPoint,
			NBNetCheckResult checkResult) {
		Logger.logToFile(logTag, "enter setTestFinish");
		showResult(connectionAccessPoint,checkResult);
		updateApInfo(connectionAccessPoint, true);
		SharedWifiInfo server = WifiConnectionManager.getExistingInstance()
				.getCurrentApInfo();
		// Switching to tab 1 happens only during refreshState, for current AP info whose count is
		// 2, 3 or 5, and only when the "portal_show_360" preference is false.
		if (testing
				&& server != null
				&& (server.count == 2
					|| server.count == 3 || server.count == 5)
				&& mainActivity != null) {
			boolean show360 = PrefsUtil.getBoolean(
					mainActivity, "portal_show_360", true);
			if (!show360) {
				Intent i = mainActivity.getIntent();
				boolean isShow = false;
				// An intent carrying "tab", or an "action" equal to either listed action, keeps
				// the current tab; any other intent, or none, switches.
				if (i != null && i.hasExtra("tab")) {

				} else {
					if (i != null && i.hasExtra("action")) {
						String action = i.getStringExtra("action");
						if ("com.wifi.wn.ACTION_SPEED_TEST".equals(action)
							|| "com.wifi.wn.ACTION_SHOW_PORTAL".equals(action)) {
						} else {
							isShow = true;
						}
					} else {
						isShow = true;
					}
				}
				if (isShow) {
					mainActivity.selectTabAt(1);
					// Returning here skips the option hiding, the recheck scheduling and the
					// lastConnectivity update below.
					return;
				}
			}
		}

        Logger.logToFile(
                logTag,
                "setTestFinish apInfo = " + server
                        + " checkResult.resConnectivity = "
                        + checkResult.resConnectivity);

		if (checkResult.resConnectivity != lastConnectivity) {
			if (connectFragment != null) {
				connectFragment.hideOption();
			}
		}
		// A recheck is scheduled once per BSSID and only after a real result (above -1); lastBssid
		// blocks repeats until hideStatus or showConnecting clears it.
		if (connectionAccessPoint != null
				&& !TextUtils.isEmpty(connectionAccessPoint.bssid())
				&& !connectionAccessPoint.bssid().equals(lastBssid)
				&& checkResult.resConnectivity > -1) {
			scheduleRecheck(false);
			lastBssid = connectionAccessPoint.bssid();
			PrefsUtil.putBoolean(mainActivity, "wifi_safe_clicked", false);
		}
		lastConnectivity = checkResult.resConnectivity;
	}

	/**
	 * When the "switch_mobiledata" preference or the disable-net flag is set, mobile data is
	 * turned off and the flag is cleared; the preference itself stays as it was.
	 */
	private void updateSwitches() {
		boolean jiezhi = PrefsUtil.getBoolean(mainActivity, "switch_mobiledata", false);
		boolean disableNet = PrefsUtil.isDisableNet();
		if (jiezhi || disableNet) {
			NetworkUtil.setMobileDataEnabled(mainActivity, false);
			PrefsUtil.setDisableNet(false);
		}
	}

	/**
	 * Speed comes from the measured test speed; if that is missing or zero, the AP info speed is
	 * multiplied by 1024, so an info speed of 2 gives 2048. The tag shows shop text first, else
	 * the subtitle shows the carrier label, else the speed; each is visible only when
	 * wifiConnected is true.
	 */
	public void updateApInfo(AccessPoint connectionAccessPoint,boolean wifiConnected) {
		SharedWifiInfo server = null;
		double speed = 0;
		if (connectionAccessPoint != null) {
			server = connectionAccessPoint.apInfo();
			if (connectionAccessPoint.testSpeed() != null) {
				speed = Util.getDouble(connectionAccessPoint.testSpeed());
			}
			if (speed <= 0 && server != null) {
				double downRestrict = connectionAccessPoint.apInfo().speed;
				speed = downRestrict * 1024;
			}
		}
		tagView.setText("");
		tagView.setVisibility(GONE);
		subtitleView.setText("");
		subtitleView.setVisibility(GONE);
		// For a shop access point the badge set by showResult is replaced with a transparent shop
		// icon and no text.
		if (server != null && connectionAccessPoint.apInfo().isShopWifi()) {
			statusView.setBackgroundColor(Color.TRANSPARENT);
			statusView.setText("");
			statusView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_shop), null,
                    null, null);
		}
		if (server != null && !TextUtils.isEmpty(server.shopExtra)) {
			tagView.setText(server.shopExtra);
			tagView.setVisibility(wifiConnected ? View.VISIBLE : View.GONE);
		} else if (connectionAccessPoint != null
				&& CarrierLookup.isCarrier(connectionAccessPoint.getIdentify())) {
			subtitleView.setText("专属免费");
			subtitleView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.icon_ap_safe), null,
                    null, null);
			subtitleView.setVisibility(wifiConnected ? View.VISIBLE : View.GONE);
		} else if (speed > 0) {
			subtitleView.setText(Util.speedMethodNormal((float) speed));
			// This branch only runs when speed > 0, which needs a non-null access point, so
			// server.isShared does not see a null server here.
			if (connectionAccessPoint.apInfo() != null
                    && server.isShared) {
                subtitleView.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.icon_ap_safe),
                        null, null, null);
            } else {
                subtitleView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null, null, null);
            }
			subtitleView.setVisibility(wifiConnected ? View.VISIBLE : View.GONE);
		}
		// Carrier access points start the operator timer whatever the timecard setting, unlike
		// showConnected.
		if (connectionAccessPoint != null && CarrierLookup.isCarrier(connectionAccessPoint.getIdentify())) {
			startOperatorTimer();
		}
		// The width is recomputed last because the visibility changes above alter the ratio.
		updateMaxWidth();
	}

	/**
	 * Clears the subtitle and tag so leftover text from an earlier connection is not shown during
	 * a step label.
	 */
	private void showStateStep(String msg) {
		Logger.d(logTag, "setStateStep: " + msg);
		statusView.setText(msg);
		statusView.setBackgroundColor(Color.TRANSPARENT);
		statusView.setTextColor(0xff0d8cf3);
        statusView.setCompoundDrawablesWithIntrinsicBounds(null,
                null, null, null);
		subtitleView.setText("");
		subtitleView.setVisibility(GONE);
		tagView.setText("");
		tagView.setVisibility(GONE);
		updateMaxWidth();
	}

	/**
	 * The tag is reset to false first, and set to true only when the default icon is used, so
	 * updateSignalIcon leaves custom identity icons alone.
	 */
	private void updateIcon(AccessPoint connectionAccessPoint) {
		if (iconView != null) {
			iconView.setTag(false);
			if (connectionAccessPoint == null) {
				iconView.setImageResource(R.drawable.id_default);
				iconView.setTag(true);
			} else {
				if (connectionAccessPoint.getIdentify().level == R.drawable.id_default) {
                    iconView.setImageResource(connectionAccessPoint
                            .getIdentify().level);
                    iconView.setTag(true);
                } else {
                    iconView.setImageResource(connectionAccessPoint
                            .getIdentify().level);
                }
				// Resetting progressValue makes updateSignalIcon redraw the level icon on the next
				// call unless the level is exactly 0.
				progressValue = 0;
				updateSignalIcon();
			}
		}
	}

	/**
	 * Name priority: shop phone text, then the carrier identity text, then the portal URL when the
	 * AP info belongs to this BSSID, else the SSID without quotes. The first three are rendered as
	 * HTML.
	 */
	private void updateName(AccessPoint connectionAccessPoint) {
		if (nameView != null && connectionAccessPoint != null) {
			SharedWifiInfo server = connectionAccessPoint.apInfo();
			if (server != null && !TextUtils.isEmpty(server.shopPhone)) {
				nameView.setText(Html.fromHtml(server.shopPhone));
			} else if (CarrierLookup.isCarrier(connectionAccessPoint.getIdentify())
					&& !TextUtils.isEmpty(connectionAccessPoint.getIdentify().text)) {
				nameView.setText(Html.fromHtml(connectionAccessPoint.getIdentify().text));
			} else if (server != null && !TextUtils.isEmpty(server.portalUrl)
					&& !TextUtils.isEmpty(connectionAccessPoint.bssid())
					&& connectionAccessPoint.bssid().equals(server.bssid)) {
				nameView.setText(Html.fromHtml(server.portalUrl));
			} else {
				String ssid = connectionAccessPoint.ssid();
				ssid = AccessPoint.removeDoubleQuotes(ssid);
				nameView.setText(ssid);
			}
		}
	}

	/**
	 * Changes the current AP info only if its BSSID matches this access point; it sets count to 5,
	 * one of the values that trigger the tab switch in onTestFinished.
	 */
	public static void markShared(Context context,
			AccessPoint accessPoint) {
		if (context != null && accessPoint != null
				&& !TextUtils.isEmpty(accessPoint.bssid())) {
			SharedWifiInfo server = WifiConnectionManager
					.getExistingInstance().getCurrentApInfo();
			if (server != null && accessPoint.bssid().equals(server.bssid)) {
				server.count = 5;
				server.shopName = context
						.getString(R.string.wifi_title_shared);
				WifiConnectionManager.getExistingInstance()
						.setCurrentApInfo(server);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == wifiStatusView) {
			// In CHECKED state a tap toggles the fragment's option panel; in any other state it
			// opens the dialog for the current access point, if any.
			if (connectManager.getState() == WifiState.CHECKED) {
				if (connectFragment.isOptionVisible()) {
					connectFragment.hideOption();
				} else {
					showConnectDialog();
				}
			} else {
				AccessPoint toShow = connectManager
						.getCurrentAccessPoint();
				if (toShow != null) {
					connectFragment.showAccessPointDialog(toShow);
				}
			}
		}
	}

	/**
	 * Posts a HeaderRefreshRunnable only when tab 0 is showing, the activity is on top, the
	 * manager is connected to a current access point and no option panel is open. The delay is 200
	 * ms, or 1500 ms when monitor is true.
	 */
	public void scheduleRecheck(boolean monitor) {
		if (mainActivity.getCurrentTab() == 0
				&& Util.isTopActivity(mainActivity)
				&& connectManager.getCurrentAccessPoint() != null
				&& connectManager.isConnected()
				&& !connectFragment.isOptionVisible()) {
			long delay = 200;
			if (monitor) {
				delay = 1500;
			}
			postDelayed(new HeaderRefreshRunnable(this),
                    delay);
		}
	}

	/**
	 * The option code follows the same rule as showResult: open access point with result 1 gives
	 * 207, result 1 gives 208, 2 gives 207, otherwise 300 with a timecard or 102 without.
	 */
	public void showConnectDialog() {
		NBNetCheckResult checkResult = connectManager
				.getCurrentCheckResult();
		AccessPoint connectionAccessPoint = connectManager
				.getCurrentAccessPoint();
		if(connectionAccessPoint!=null&&connectionAccessPoint.isNoPassword()&&
				1 == checkResult.resConnectivity){
			connectFragment.showOption(207);
		}else{
			if (1 == checkResult.resConnectivity) {
				connectFragment
						.showOption(208);
			} else if (2 == checkResult.resConnectivity) {
				connectFragment
						.showOption(207);
			} else {
				if (connectManager.isNeedTimecard()) {
					connectFragment.showOption(300);
				} else {
					connectFragment.showOption(102);
				}
			}
		}

	}

	/**
	 * Removing before sending keeps at most one 1010 message queued, so repeated starts do not run
	 * the timer twice.
	 */
	public void startOperatorTimer() {
		Logger.d(logTag,
                "operatorTimerStart isConnected: "
                        + connectManager.isConnected());
		if (connectManager.isConnected()) {
			handler.removeMessages(1010);
			handler.sendEmptyMessage(1010);
		}
	}

	/**
	 * Leaves the badge background and icon as they were; only the text changes.
	 */
	public void stopTimerShowConnected() {
		handler.removeMessages(1010);
		statusView.setText("已连接");
	}

	public View getWifiStatusView() {
		return wifiStatusView;
	}

	/**
	 * A null access point or zero length hides the fragment's bar and resets it to 0; any other
	 * length shows it with that value.
	 */
	public void setProgress(AccessPoint ap,int length){
		ConnectingBarView progressBar = null;
		if (connectFragment != null) {
			progressBar = connectFragment.getConnectingBar();
		}
		if (progressBar != null) {
			if(ap == null || length == 0){
				progressBar.setVisibility(View.GONE);
				progressBar.setProgress(ap, 0);
			}else{
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(ap, length);
			}
		}
	}

	/**
	 * Only views that have text are toggled, so empty ones stay hidden whatever isShowTop is.
	 */
	public void updateSubtitleVisibility(boolean isShowTop) {
		if (!TextUtils.isEmpty(subtitleView.getText())) {
			subtitleView.setVisibility(isShowTop ? View.GONE : View.VISIBLE);
		}
		if (!TextUtils.isEmpty(tagView.getText())) {
			tagView.setVisibility(isShowTop ? View.GONE : View.VISIBLE);
		}
		updateMaxWidth();
	}

	private void setLoadingVisible(boolean visible) {
		if (connectFragment != null) {
			View top = connectFragment.getTopView();
			if (top != null) {
				top.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * The name gets screenWidth divided by 1 plus a share per visible badge, subtitle or tag (0.7,
	 * or 0.85 on screens up to 320 px). For a 720 px screen with the badge and subtitle visible
	 * the ratio is 2.4, giving 300 px.
	 */
	private void updateMaxWidth() {
		if (screenWidth <= 0) {
			screenWidth = Util.getScreenWidth(mainActivity);
		}
		if (nameView != null) {
			float balance = 0.7f;
			if (screenWidth <= 320) {
				balance = 0.85f;
			}
			float ratio = 1;
			if (statusView.getVisibility() == View.VISIBLE) {
				ratio += balance;
			}
			if (tagView.getVisibility() == View.VISIBLE) {
				ratio += balance;
			}
			if (subtitleView.getVisibility() == View.VISIBLE) {
				ratio += balance;
			}
			nameView.setMaxWidth((int) (screenWidth / ratio));
		}
	}
}
