package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppVersion;
import unnamed.EasterEggClickListener;
import unnamed.OpenGuideClickListener;
import unnamed.PrivacyClickListener;
import unnamed.ServiceAgreementClickListener;

/**
 * About screen: the version, the first-run guide again, the service agreement and the privacy
 * statement. Five taps on the version within 30 seconds show the full version.
 */
public class AboutActivity extends BaseActivity {

	private long lastClickTime;

	private final List<Long> clickTimes = new ArrayList<Long>();

	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initHeader1("关于");
		versionView = (TextView) findViewById(R.id.about_version);
		versionView.setText("版本 " + AppVersion.getVersionName());
		versionView.setOnClickListener(new EasterEggClickListener(this));
		findViewById(R.id.about_guide).setOnClickListener(new OpenGuideClickListener(this));
		findViewById(R.id.about_agreement).setOnClickListener(new ServiceAgreementClickListener(this));
		findViewById(R.id.about_privacy).setOnClickListener(new PrivacyClickListener(this));
	}

	public static long getLastClickTime(AboutActivity activity) {
		return activity.lastClickTime;
	}

	public static void setLastClickTime(AboutActivity activity, long time) {
		activity.lastClickTime = time;
	}

	public static List<Long> getClickTimes(AboutActivity activity) {
		return activity.clickTimes;
	}

	/** Shows the version name with its build number. */
	public static void updateVersion(AboutActivity activity) {
		activity.versionView.setText("版本 " + AppVersion.getVersionName() + " (" + AppVersion.getVersionCode() + ")");
	}
}
