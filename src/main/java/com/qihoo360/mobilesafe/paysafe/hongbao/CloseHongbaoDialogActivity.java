package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.wifi.wn.R;

import unnamed.HongbaoPrefs;

/**
 * Dialog-like screen opened from the red-packet float bar's close button: asks whether to switch
 * the helper off.
 */
public class CloseHongbaoDialogActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core6b_hongbao_close);
		findViewById(R.id.core6b_hongbao_close_ok).setOnClickListener(this);
		findViewById(R.id.core6b_hongbao_close_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.core6b_hongbao_close_ok) {
			HongbaoPrefs.putBoolean(this, "hongbao_function_switch", false);
		}
		finish();
	}
}
