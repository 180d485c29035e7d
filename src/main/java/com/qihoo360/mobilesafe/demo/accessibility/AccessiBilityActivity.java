/*
 * Test screen built in code: a status line and three buttons, each click going to a separate
 * listener object that is given this activity. On each resume it checks whether the accessibility
 * service is on and posts the result, as message argument 1 or 0, to its handler instead of
 * setting the text directly. onHandlerMessage turns that number into the on or off text.
 */
package com.qihoo360.mobilesafe.demo.accessibility;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wifi.wn.R;

import unnamed.AccessibilityClickListener;
import unnamed.AccessibilityUtils;
import unnamed.ActivityMessageHandler;
import unnamed.HongbaoUtils;
import unnamed.OpenInstalledAppsListener;
import unnamed.OpenRunningAppsListener;

/**
 * Test screen of the accessibility service: shows whether the app's service is on, opens the
 * system's accessibility settings, and lists installed and running apps.
 */
public class AccessiBilityActivity extends Activity {

	private TextView statusView;
	private ActivityMessageHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		statusView = new TextView(this);
		root.addView(statusView);
		root.addView(button(R.string.core6b_acc_open_settings, new AccessibilityClickListener(this)));
		root.addView(button(R.string.core6b_acc_installed_apps, new OpenInstalledAppsListener(this)));
		root.addView(button(R.string.core6b_acc_running_apps, new OpenRunningAppsListener(this)));
		setContentView(root);
		// The handler is created in onCreate, which always runs before onResume, so the message
		// posted in onResume always has a target.
		handler = new ActivityMessageHandler(this);
	}

	private Button button(int text, android.view.View.OnClickListener listener) {
		Button b = new Button(this);
		b.setText(text);
		b.setOnClickListener(listener);
		return b;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the status is current when the user returns from another
		// screen, such as the accessibility settings.
		handler.obtainMessage(0, AccessibilityUtils.isAccServiceEnabled(this) ? 1 : 0, 0).sendToTarget();
	}

	/**
	 * Shows the service state: 1 on, anything else off.
	 */
	public void onHandlerMessage(int state) {
		// Any state other than 1, including 0, shows the off text.
		statusView.setText(state == 1 ? R.string.core6b_acc_state_on : R.string.core6b_acc_state_off);
	}

	/**
	 * Opens the system's accessibility settings.
	 */
	public static void handleAccessibilityClick(AccessiBilityActivity activity) {
		HongbaoUtils.startAccessibilitySettings(activity);
	}
}
