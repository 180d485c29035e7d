package com.qihoo.freewifi.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

import unnamed.NtfGuardHandler;
import unnamed.NtfGuardModuleStarter;
import unnamed.NtfGuardScreenReceiver;

/**
 * Keeps the red-packet helper's {@link EnvelopeModule} alive in the background where the system
 * gives no notification listener, and tells it when the screen goes on or off.
 */
public class NtfGuardService extends Service {

	/** Shared by every instance; set by {@link NtfGuardModuleStarter}. */
	public static EnvelopeModule envelopeModule;

	private NtfGuardHandler handler;
	private NtfGuardScreenReceiver screenReceiver;

	public static String getTag() {
		return "NtfGuardService";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new NtfGuardHandler(this);
		screenReceiver = new NtfGuardScreenReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(screenReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(screenReceiver, filter);
		}
		handler.post(new NtfGuardModuleStarter(this));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
		handler.removeCallbacksAndMessages(null);
		if (envelopeModule != null) {
			envelopeModule.stop();
			envelopeModule = null;
		}
		super.onDestroy();
	}
}
