package com.global.sdk.report.network;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import unnamed.StatSdkHelper;
import unnamed.SdkConfig;
import unnamed.DateStore;
import unnamed.DateKey;
import unnamed.EventUploader;
import unnamed.SurvivalTask;
import unnamed.ReportFacade;
import unnamed.SurvivalServiceBinder;

public class SurvivalService extends Service {

    private static final String TAG = "SurvivalService";
    private IBinder binder = new SurvivalServiceBinder(this);

    public static void markSent(Context context) {
        recordSendSchedule(context);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        try {


            SdkConfig.init(getApplicationContext());
            if (!ReportFacade.isReady()) {
                ReportFacade.init(getApplicationContext());
            }
            if (!EventUploader.hasProtocols()) {
                EventUploader.initProtocols(getApplicationContext());
            }

            StatSdkHelper.log(TAG, "\u540e\u53f0\u6d3b\u8dc3\u4e0a\u4f20\u670d\u52a1\u5df2\u542f\u52a8");
            Runnable survivalTask = new SurvivalTask(this);
            Thread survivalTaskThread = new Thread(survivalTask, "ss");
            survivalTaskThread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {

        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }


    /**
     * 记录发送日期和时间
     */
    private static void recordSendSchedule(Context context) {
        DateStore.saveDate(context, DateKey.SurvivalSendDate.name());
        DateStore.saveTime(context, DateKey.SurvivalSendTime.name());
    }

}
