package com.qihoo.freewifi.activity;

import android.os.Bundle;

import com.wifi.wn.R;

/**
 * The default Wi-Fi settings page of the Wi-Fi settings screen.
 */
public class DefaultWiFiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_default_wifi);
		initHeader1("默认WiFi");
	}
}
