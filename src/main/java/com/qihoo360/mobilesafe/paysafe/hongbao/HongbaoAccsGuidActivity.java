/*
 * Guide screen for the red-packet helper. onCreate builds the layout, seeds the default
 * preferences, records that the user has entered the helper and starts NtfGuardService. onResume
 * then refreshes the open button and the success count each time the screen comes back to the
 * front, so it reflects access granted elsewhere. The open button leads to notification access,
 * and the settings row opens HongbaoSettings.
 */
package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.freewifi.activity.BaseActivity;
import com.qihoo.freewifi.service.NtfGuardService;
import com.wifi.wn.R;

import unnamed.HongbaoPrefs;
import unnamed.HongbaoUtils;

/**
 * Entry of the red-packet helper (Mine tab): tells what it does, leads the user to grant the
 * access it needs (notification access, or the accessibility service on older systems), and opens
 * its settings.
 */
public class HongbaoAccsGuidActivity extends BaseActivity implements View.OnClickListener {

	private Button openButton;
	private TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core6b_hongbao_guide);
		initHeader1(getString(R.string.paysafe_hongbao_title));
		// Runs before the flag below is written, so the preferences hold their defaults before
		// this screen touches them.
		HongbaoPrefs.initDefaults(this);
		HongbaoPrefs.putBoolean(this, "hongbao_have_entered_hongbao", true);
		openButton = (Button) findViewById(R.id.core6b_hongbao_guide_open);
		countView = (TextView) findViewById(R.id.core6b_hongbao_guide_count);
		openButton.setOnClickListener(this);
		findViewById(R.id.core6b_hongbao_guide_settings).setOnClickListener(this);
		startService(new Intent(this, NtfGuardService.class));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This check is done in onResume rather than onCreate because the user grants access on
		// another screen and then returns here.
		boolean needs = HongbaoUtils.needsNotificationAccess(this);
		openButton.setEnabled(needs);
		// While access is still needed, the button is enabled and offers to open it. Otherwise it
		// is disabled and shows the opened text.
		openButton.setText(needs ? R.string.core6b_hongbao_guide_open : R.string.core6b_hongbao_guide_opened);
		// The success count fills the placeholder in the string resource.
		countView.setText(getString(R.string.core6b_hongbao_guide_count, HongbaoUtils.getHongbaoSuccessCount(this)));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.core6b_hongbao_guide_open) {
			HongbaoUtils.openNotificationAccess(this);
		} else if (v.getId() == R.id.core6b_hongbao_guide_settings) {
			startActivity(new Intent(this, HongbaoSettings.class));
		}
	}
}
