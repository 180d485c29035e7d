package com.qihoo360.mobilesafe.paysafe.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import unnamed.HongbaoUtils;

/**
 * JS bridge {@code hongbaoJsInterface} of the red-packet helper's web pages: whether the access
 * is granted, leading the user to grant it, opening the settings and closing the page.
 */
public class HongbaoJsInterface {

	private final Activity activity;

	public HongbaoJsInterface(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public boolean isAccessOpened() {
		return !HongbaoUtils.needsNotificationAccess(activity);
	}

	@JavascriptInterface
	public void openAccess() {
		HongbaoUtils.openNotificationAccess(activity);
	}

	@JavascriptInterface
	public int getSuccessCount() {
		return HongbaoUtils.getHongbaoSuccessCount(activity);
	}

	@JavascriptInterface
	public void openSettings() {
		activity.startActivity(new Intent(activity, HongbaoSettings.class));
	}

	@JavascriptInterface
	public void close() {
		activity.finish();
	}
}
