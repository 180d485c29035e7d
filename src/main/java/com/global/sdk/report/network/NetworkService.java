package com.global.sdk.report.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import unnamed.StatSdkHelper;
import unnamed.SdkConfig;
import unnamed.ErrorReporter;
import unnamed.EventUploader;
import unnamed.ReportFacade;
import unnamed.NetworkStateMonitor;
import unnamed.NetworkStateListener;
import unnamed.NetworkServiceBinder;
import unnamed.ReportSchedulerCallback;
import unnamed.NetworkServiceStateListener;
import unnamed.ReportScheduler;

public class NetworkService extends Service {
    private static final String TAG = "NetworkService";
    private IBinder binder = new NetworkServiceBinder(this);
    private boolean registered = false;
    private boolean destroyed = false;
    private boolean firstStart = true;

    private NetworkStateListener networkListener = new NetworkServiceStateListener(this);

    public static boolean isDestroyed(NetworkService service){
        return service.destroyed;
    }
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

    @Override
    public void onCreate() {
        try {
            if(!registered) {
                NetworkStateMonitor.register(getApplicationContext(), networkListener);
                registered = true;
            }
            if(!ReportFacade.isReady()){
                ReportFacade.init(getApplicationContext());
            }

            if(!EventUploader.hasProtocols()){
                EventUploader.initProtocols(getApplicationContext());
            }

            ReportScheduler.getInstance(getApplicationContext()).setCallback(new ReportSchedulerCallback(this));
            long reportToSleepTimes = SdkConfig.getReportToSleepTimes(this);
            ReportScheduler.getInstance(getApplicationContext()).setSleepTime(reportToSleepTimes);
        }catch (Exception e){

        }
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = START_STICKY;
        try{
            if (ErrorReporter.isLoggingEnabled()) {
                Log.i(TAG, "onStartCommand:isDestroy=" + this.destroyed + ",isFrist=" + this.firstStart);
            }
            if (intent != null) {
                if (intent.hasExtra("EnableLogging")) {
                    ErrorReporter.setLoggingEnabled(intent.getBooleanExtra("EnableLogging", false));
                }
                if (intent.hasExtra("immediately") && !this.firstStart) {
                    StatSdkHelper.log(TAG, "immediately");
                    ReportScheduler.getInstance(getApplicationContext()).uploadImmediately();
                }
            }
            this.firstStart = false;
            this.destroyed = false;
            ReportScheduler.getInstance(getApplicationContext()).start();
        }catch (Exception e){

        }
        return result;
    }

    @Override
    public void onDestroy() {
        try {
            if (ErrorReporter.isLoggingEnabled()) {
                Log.i(TAG, "onDestroy");
            }
            this.destroyed = true;
            this.firstStart = true;
            NetworkStateMonitor.unregister(getApplicationContext(), this.networkListener);
            ReportScheduler.getInstance(getApplicationContext()).stop();
        }catch (Exception e){}
        super.onDestroy();
    }
}
