package com.qihoo.freewifi.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.WebActivity;

import unnamed.SharedWifiInfo;
import unnamed.WifiConnectionManager;

/**
 * Footer of the option panels (connection check, time card): the notice the server sent with the
 * current Wi-Fi's connect report, as a title line and a button that opens the notice's page. It
 * hides itself while the current Wi-Fi has no notice.
 */
public class PortalFooterViewOld extends LinearLayout implements View.OnClickListener {

	private Fragment fragment;

	private final TextView titleView;

	private final Button actionButton;

	private String actionUrl;

	public PortalFooterViewOld(Context context) {
		this(context, null);
	}

	public PortalFooterViewOld(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);

		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		titleView.setTextColor(0xff888999);
		addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		actionButton = new Button(context);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		actionButton.setOnClickListener(this);
		addView(actionButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		setVisibility(GONE);
	}

	/** The option panel this footer belongs to; its activity opens the notice's page. */
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/** Shows the notice of the Wi-Fi that is current now, or hides the footer when it has none. */
	public void refreshContent() {
		WifiConnectionManager manager = WifiConnectionManager.getExistingInstance();
		SharedWifiInfo info = manager == null ? null : manager.getCurrentApInfo();
		if (info == null || TextUtils.isEmpty(info.noticeTitle)) {
			actionUrl = null;
			setVisibility(GONE);
			return;
		}
		titleView.setText(info.noticeTitle);
		actionUrl = info.buttonUrl;
		String buttonText = !TextUtils.isEmpty(info.miniButtonTxt) ? info.miniButtonTxt : info.buttonTxt;
		if (TextUtils.isEmpty(actionUrl) || TextUtils.isEmpty(buttonText)) {
			actionButton.setVisibility(GONE);
		} else {
			actionButton.setText(buttonText);
			actionButton.setVisibility(VISIBLE);
		}
		setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v == actionButton && !TextUtils.isEmpty(actionUrl)) {
			Context context = fragment != null && fragment.getActivity() != null ? fragment.getActivity() : getContext();
			WebActivity.show(context, actionUrl, titleView.getText().toString());
		}
	}
}
