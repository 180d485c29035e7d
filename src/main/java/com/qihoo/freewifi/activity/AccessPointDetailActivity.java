package com.qihoo.freewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Shows the detail page of one access point ({@link AccessPointDetailFragment}, which draws its
 * own header). When the page's connect button is pressed, the activity finishes with result code
 * 99 and the point under the "ap" extra, for the opener to connect.
 */
public class AccessPointDetailActivity extends BaseActivity {

	/** Request code used when an activity opens the page. */
	public static final int REQUEST_DETAIL = 99;

	public static void start(Context context, AccessPoint accessPoint) {
		Intent intent = new Intent(context, AccessPointDetailActivity.class);
		intent.putExtra("argument_access_point", accessPoint);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQUEST_DETAIL);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			AccessPoint accessPoint = getIntent().getParcelableExtra("argument_access_point");
			getSupportFragmentManager().beginTransaction()
					.replace(android.R.id.content, AccessPointDetailFragment.newInstance(accessPoint))
					.commit();
		}
	}
}
