/*
 * Settings screen with three notification switches, each backed by a boolean preference read
 * through PrefsUtil with a default of true. Each switch gets its stored value before its change
 * listener is attached, and each listener receives this activity.
 */
package com.qihoo.freewifi.activity;

import android.os.Bundle;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.view.SimpleListCheck;
import com.wifi.wn.R;

import unnamed.FloatBarSwitchListener;
import unnamed.NoticeEnabledListener;
import unnamed.OneKeyConnectSwitchListener;
import unnamed.PrefsUtil;

public class NoticeSettingActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notice_setting);
		initHeader1("通知设置");

		// Because the checked state is set before setOnChangeListener, the initial value reaches
		// no listener. All three switches pass false as the second argument.
		SimpleListCheck noticeEnabled = (SimpleListCheck) findViewById(R.id.checkNotification);
		noticeEnabled.setChecked(
				PrefsUtil.getBoolean(Application.getContext(),
						"show_notice", true), false);
		noticeEnabled
				.setOnChangeListener(new NoticeEnabledListener(NoticeSettingActivity.this));

		SimpleListCheck floatNoticeEnabled = (SimpleListCheck) findViewById(R.id.checkFloatNotification);
		floatNoticeEnabled
				.setChecked(PrefsUtil.getBoolean(Application.getContext(), "show_notice_float_bar_switch", true), false);
		floatNoticeEnabled
				.setOnChangeListener(new FloatBarSwitchListener(NoticeSettingActivity.this));
		
		SimpleListCheck oneKeyConnect = (SimpleListCheck) findViewById(R.id.checkOneKeyConnectNotification);
		oneKeyConnect.setChecked(PrefsUtil.getBoolean(Application.getContext(), "show_notice_one_key_connect", true), false);
		oneKeyConnect.setOnChangeListener(new OneKeyConnectSwitchListener(NoticeSettingActivity.this));
	}
}
