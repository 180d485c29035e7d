package com.qihoo360.mobilesafe.apullsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wifi.wn.R;

/**
 * One ad app row of the red-packet raffle (container 104): icon, name, short description and an
 * action button that downloads, pauses, installs or opens the app (long press cancels).
 */
public class AppSingle2 extends AppSingleBase {

	public AppSingle2(Context context) {
		super(context);
	}

	public AppSingle2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews() {
		inflate(getContext(), R.layout.core6b_app_single2, this);
		iconImage = (ImageView) findViewById(R.id.core6b_app_icon);
		titleView = (TextView) findViewById(R.id.core6b_app_title);
		descView = (TextView) findViewById(R.id.core6b_app_desc);
		progressView = (TextView) findViewById(R.id.core6b_app_progress);
		actionButton = (TextView) findViewById(R.id.core6b_app_action);
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleClick();
			}
		};
		View.OnLongClickListener longClick = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return handleLongClick();
			}
		};
		actionButton.setOnClickListener(click);
		actionButton.setOnLongClickListener(longClick);
		setOnClickListener(click);
		setOnLongClickListener(longClick);
	}
}
