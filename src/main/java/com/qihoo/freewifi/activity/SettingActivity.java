/*
 * Shows a settings screen of MineItemView rows. Each row gets an icon and title, with this
 * activity as its click listener, and onClick dispatches by which view instance was tapped. The
 * update row shows a tip mark driven by a stored preference flag and clears it when tapped. One
 * extra row appears only when getSystemProperty returns a non-empty value for a vendor UI
 * property.
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.widget.MineItemView;
import com.wifi.wn.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import unnamed.ActivityNames;
import unnamed.AppVersion;
import unnamed.PrefsUtil;
import unnamed.StatReporter;
import unnamed.UpdateManager;

public class SettingActivity extends BaseActivity implements OnClickListener {

	// 检查更新
	private MineItemView updateItem;
	// 关于
	private MineItemView aboutItem;
	// 常见问题
	private MineItemView questionItem;
	// 评价我们
	private MineItemView rateItem;
	//miui授权
	private MineItemView miuiItem;
	//使用反馈
	private MineItemView feedbackItem;
	//wifi设置
	private MineItemView wifiSettingItem;
	//通知设置
	private MineItemView noticeItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initHeader1(getString(R.string.title_setting));

		updateItem = (MineItemView) findViewById(R.id.setting_item_update);
		updateItem.setOnClickListener(this);
		updateItem.setIcon(R.drawable.setting_icon_update);
		updateItem.setTitle(R.string.settings_item_update);
		// The subtitle shows the installed version name after a fixed label.
		String version = "当前版本" + AppVersion.getVersionName();
		updateItem.setSubtitle(version);
		// The tip mark is visible only when the stored flag equals 1; onClick resets it to 0.
		if (PrefsUtil.getUpdateFlag(Application.getInstance()) == 1) {
			updateItem.getTipView().setVisibility(View.VISIBLE);
		} else {
			updateItem.getTipView().setVisibility(View.GONE);
		}

		questionItem = (MineItemView) findViewById(R.id.normal_question);
		questionItem.setOnClickListener(this);
		questionItem.setIcon(R.drawable.mine_icon_question);
		questionItem.setTitle(R.string.normal_question);

		aboutItem = (MineItemView) findViewById(R.id.setting_about);
		aboutItem.setOnClickListener(this);
		aboutItem.setIcon(R.drawable.mine_icon_about);
		aboutItem.setTitle(R.string.mine_item_about);

		rateItem = (MineItemView) findViewById(R.id.setting_item_rate);
		rateItem.setOnClickListener(this);
		rateItem.setIcon(R.drawable.setting_icon_rate);
		rateItem.setTitle(R.string.settings_item_rate);

		feedbackItem = (MineItemView) findViewById(R.id.setting_item_feedback);
		feedbackItem.setOnClickListener(this);
		feedbackItem.setIcon(R.drawable.mine_icon_feedback);
		feedbackItem.setTitle(R.string.feedback);

		wifiSettingItem = (MineItemView) findViewById(R.id.wifi_setting);
		wifiSettingItem.setOnClickListener(this);
		wifiSettingItem.setIcon(R.drawable.item_wifi_setting);
		wifiSettingItem.setTitle(R.string.wifi_setting_title);

		noticeItem=(MineItemView)findViewById(R.id.notice_setting);
		noticeItem.setOnClickListener(this);
		noticeItem.setIcon(R.drawable.setting_icon_notice);
		noticeItem.setTitle(R.string.notice_setting_title);

		// When the property is empty or unreadable, miuiItem stays null, so its branch in onClick
		// never matches a clicked view.
		String miui = getSystemProperty("ro.miui.ui.version.name");
		if (!TextUtils.isEmpty(miui)) {
			findViewById(R.id.ll_sl_miui).setVisibility(View.VISIBLE);
			miuiItem = (MineItemView) findViewById(R.id.setting_item_miui);
			miuiItem.setOnClickListener(this);
			miuiItem.setIcon(R.drawable.setting_icon_miui);
			miuiItem.setTitle(R.string.settings_item_miui);
		}
		StatReporter.report("101", "4", "");
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, so each branch matches only the exact instance assigned
		// in onCreate.
		if (v == updateItem) {
			UpdateManager.getInstance().setContext(this).checkUpdateWithDialog();
			// The flag is cleared as soon as the check starts, so the tip mark stays hidden on
			// later visits whatever the check finds.
			PrefsUtil.setUpdateFlag(Application.getInstance(), 0);
			updateItem.getTipView().setVisibility(View.GONE);
		} else if (v == aboutItem) {
			Intent intent = new Intent();
			intent.setClass(this, AboutActivity.class);
			startActivity(intent);
		} else if (v == questionItem) {
			// 问题与帮助
			String question = "file:///android_asset/help.html";
			WebActivity.show(this, question, getString(R.string.normal_question));
		} else if (v == rateItem) {
			// 评价我们
			openAppStore();
		} else if (v == miuiItem) {
			String url = "http://help.example/android/miui.html";
			WebActivity.show(this, url, getString(R.string.settings_item_miui));
		} else if (v == feedbackItem) {
			FeedbackActivity.start(this);
		}else if (v == wifiSettingItem) {//wifi设置
			startActivity(new Intent(this, WiFiSettingActivity.class));
		}else if (v == noticeItem) {//通知设置
			startActivity(new Intent(this, NoticeSettingActivity.class));
		}
	}

	/**
	 * 评价我们，已安装360手机助手时由其打开应用详情页，打开失败时提示安装
	 */
	private void openAppStore() {
		// Scans all installed packages for the store's package name. If found, the market intent
		// is bound to that package; otherwise any app that handles market links may open it. If no
		// activity can handle it, startActivity throws and a toast asks the user to install the
		// store.
		boolean has360AppStore = false;
		PackageManager packageManager = getPackageManager();
		List<PackageInfo> pkgInfoList = packageManager.getInstalledPackages(0);

		for (int i = 0; i < pkgInfoList.size(); i++) {
			PackageInfo pkgInfo = pkgInfoList.get(i);
			if (pkgInfo.packageName.equals("com.qihoo.appstore")) {
				has360AppStore = true;
			}
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + "com.wifi.wn"));
			// NEW_TASK lets the store open in its own task instead of this app's.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (has360AppStore) {
				intent.setPackage("com.qihoo.appstore");
			}
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(this, "请先安装360手机助手", Toast.LENGTH_SHORT).show();
		}
	}

	public static final String LOG_TAG = ActivityNames.getSettingActivityName();

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs the getprop command and returns the first line of its output. It returns null if the
	 * command cannot be run or the output is empty. The finally block closes the reader even if
	 * reading throws and destroys the child process.
	 */
	public static String getSystemProperty(String propName) {
		String line;
		BufferedReader input = null;
		java.lang.Process p = null;
		try {
			p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			Logger.e(LOG_TAG, "Unable to read sysprop " + propName + ex);
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					Log.e("adu", "Exception while closing InputStream", e);
				}
			}
			if (p != null) {
				p.destroy();
			}
		}
		return line;
	}
}
