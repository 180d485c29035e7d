package com.qihoo360.mobilesafe.plugin.floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wifi.wn.R;

/**
 * The bar shown over the screen when a red packet arrives: the red-packet icon, a line of text and
 * a close button.
 */
public class HongbaoFloatWindow extends FrameLayout {

	/** The red-packet icon. */
	public final View icon;
	private final ImageView closeBtn;

	public HongbaoFloatWindow(Context context, int closeBtnDrawable) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.core6b_hongbao_float, this, true);
		icon = findViewById(R.id.core6b_hongbao_float_icon);
		closeBtn = (ImageView) findViewById(R.id.core6b_hongbao_float_close);
		closeBtn.setImageResource(closeBtnDrawable);
	}

	public void setCloseBtnOnClickListener(View.OnClickListener listener) {
		closeBtn.setOnClickListener(listener);
	}
}
