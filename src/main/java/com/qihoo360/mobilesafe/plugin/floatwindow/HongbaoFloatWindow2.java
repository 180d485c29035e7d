package com.qihoo360.mobilesafe.plugin.floatwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wifi.wn.R;

/**
 * The reminder window of a scheduled red packet: who hands it out, how much, and a button that
 * jumps to it. The layout given must hold the views {@code core6b_hongbao_float2_money},
 * {@code core6b_hongbao_float2_user} and {@code core6b_hongbao_float2_jump}.
 */
public class HongbaoFloatWindow2 extends FrameLayout {

	private final View jumpBtn;

	public HongbaoFloatWindow2(Context context, int layoutId, String money, String userName) {
		super(context);
		LayoutInflater.from(context).inflate(layoutId, this, true);
		TextView moneyView = (TextView) findViewById(R.id.core6b_hongbao_float2_money);
		TextView userView = (TextView) findViewById(R.id.core6b_hongbao_float2_user);
		jumpBtn = findViewById(R.id.core6b_hongbao_float2_jump);
		if (moneyView != null) {
			moneyView.setText(money);
			moneyView.setVisibility(TextUtils.isEmpty(money) ? View.GONE : View.VISIBLE);
		}
		if (userView != null) {
			userView.setText(userName);
		}
	}

	public void setJumpBtnOnClickListener(View.OnClickListener listener) {
		if (jumpBtn != null) {
			jumpBtn.setOnClickListener(listener);
		}
	}
}
