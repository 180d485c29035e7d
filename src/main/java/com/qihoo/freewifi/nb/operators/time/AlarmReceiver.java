/*
 * Handles heartbeat broadcasts for the Wi-Fi network a heartbeat was started on, and records their
 * timing. Each broadcast carries a HeartbeatInfo and a code. onReceive checks the current SSID
 * against that info, then starts an AlarmRunnable and, while HeartbeatManager reports the
 * heartbeat alive, a HeartbeatRunnable. Those runnables call back through the static access
 * methods to store stats in MdDatabase, correct the alarm and handler timestamps, and send the
 * offline broadcast.
 */
package com.qihoo.freewifi.nb.operators.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import unnamed.ClassNames;
import unnamed.HeartbeatRunnable;
import unnamed.AlarmRunnable;
import unnamed.HeartbeatInfo;
import unnamed.HeartbeatManager;
import unnamed.ConnectStats;
import unnamed.MdDatabase;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String logTag;

    static {
        logTag = ClassNames.getAlarmReceiverName();
    }

    // Accessors used by the heartbeat runnables.
    public static void accessRecordStat(AlarmReceiver receiver, int time, int code, HeartbeatInfo info) {
        receiver.recordStat(time, code, info);
    }

    /**
     * Static bridges like this one let the runnables reach the receiver's private methods.
     */
    public static void accessUpdateConnectTime(AlarmReceiver receiver, int now, ConnectStats stats, HeartbeatInfo info) {
        receiver.updateConnectTime(now, stats, info);
    }

    public static void accessSendOfflineBroadcast(AlarmReceiver receiver, Context context) {
        receiver.sendOfflineBroadcast(context);
    }

    public static void accessUpdateRate(AlarmReceiver receiver, int time, ConnectStats stats, HeartbeatInfo info) {
        receiver.updateRate(time, stats, info);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = null;

            try {
                // getConnectionInfo may throw, and any failure leaves wifiInfo null, so the
                // receiver returns without doing anything.
                wifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception e) {}

            if ((wifiInfo == null) || (wifiInfo.getSSID() == null))
                return;
            // Strips the surrounding quotes from the reported SSID so it can be compared with the
            // SSID stored in the HeartbeatInfo.
            String ssid = AccessPoint.removeDoubleQuotes(wifiInfo.getSSID());
            try {
                // Code 100 marks an alarm-driven tick and 101 a handler-driven one; a missing
                // extra reads as 0.
                int code = intent.getIntExtra("code", 0);
                Logger.d(AlarmReceiver.logTag, "AlarmReceiver.onReceive start " + (intent == null ? "intent null" : (100 == code ? "alarm" : "handler")));
                HeartbeatInfo heartInfo = (HeartbeatInfo) intent.getSerializableExtra("hb_object");
                if(heartInfo == null){
                    return;
                }
                // The device has left the network this heartbeat belongs to, so heartbeats are
                // stopped instead of continued.
                if(!ssid.equals(heartInfo.ssid)){
                    Logger.e(AlarmReceiver.logTag, "Disconnect, stop hb");
                    HeartbeatManager.stopHeartbeat();
                    return;
                }
                // The AlarmRunnable starts for every matching tick, before the liveness check that
                // guards the HeartbeatRunnable.
                startHeartbeatThread(context, code, heartInfo);
                if (HeartbeatManager.isAlive(heartInfo)) {
                    HeartbeatManager.updateHeartbeat(heartInfo);
                    new Thread(new HeartbeatRunnable(this, heartInfo, context)).start();
                }
                Logger.d(AlarmReceiver.logTag, "AlarmReceiver.onReceive rate--->" + heartInfo.rate);
            } catch (Exception e) {
                Logger.d(AlarmReceiver.logTag, "AlarmReceiver unexception: " + e);
                // Any failure stops both the global heartbeat and the one kept for this SSID.
                HeartbeatManager.stopHeartbeat();
                HeartbeatManager.stopHeartbeatFor(ssid);
            }
        }
    }

    /**
     * Stamps the broadcast with the current time in ms and a token derived from that time and the
     * device's second IMEI.
     */
    private void sendOfflineBroadcast(Context context) {
        long now = System.currentTimeMillis();
        String imei2 = DeviceIDUtils.getIMEI2(Application.getContext());
        String token = Util.getMDToken(String.valueOf(now), imei2);
        Intent intent = new Intent("com.qihoo.freewifi.offline.md");
        intent.putExtra("md_time", now);
        intent.putExtra("md_token", token);
        context.sendBroadcast(intent);
    }

    /**
     * Replaces every stored record with one new row. startTime is kept in seconds, e.g. 1500000 ms
     * becomes 1500. The time goes into alarmTime for code 100, into handlerTime for 101, and into
     * neither otherwise.
     */
    private void recordStat(int time, int code, HeartbeatInfo info){
        MdDatabase.getInstance().clearAll();
        ConnectStats stats = new ConnectStats();
        stats.token = info.token;
        stats.ssid = info.ssid;
        stats.code = code;
        stats.forceOfflineTime = info.forceOfflineTime;
        stats.startTime = Util.getInt(String.valueOf(info.startHeartbeatTime / 1000l));
        if(100 == code){
            stats.alarmTime = time;
        }else if(101 == code){
            stats.handlerTime = time;
        }
        MdDatabase.getInstance().insertRecord(stats);
    }

    /**
     * A first tick (0), or one 200 to 600 s after the last, takes now; any other gap moves the
     * value by exactly 300. E.g. last 1000 and now 1350 stores 1350, but now 1900 stores 1300.
     */
    private void updateConnectTime(int now, ConnectStats stats, HeartbeatInfo info){
        if(stats.alarmTime == 0){
            stats.alarmTime = now;
        }else{
            int diff = now - stats.alarmTime;
            if(diff >= 200 && diff <=600){
                stats.alarmTime = now;
            }else{
                stats.alarmTime += 300;
            }
        }
        MdDatabase.getInstance().updateAmTime(info.token, String.valueOf(stats.alarmTime));
    }

    /**
     * Same scheme for handler ticks, with a 0 to 60 s window and a 30 s step. E.g. last 500 and
     * time 540 stores 540, while time 400 gives a diff of -100 and stores 530.
     */
    private void updateRate(int time, ConnectStats stats, HeartbeatInfo info){
        if(stats.handlerTime == 0){
            stats.handlerTime = time;
        }else{
            int diff = time - stats.handlerTime;
            if(diff >= 0 && diff <=60){
                stats.handlerTime = time;
            }else{
                stats.handlerTime += 30;
            }
        }
        MdDatabase.getInstance().updateHdlTime(info.token, String.valueOf(stats.handlerTime));
    }

    private void startHeartbeatThread(Context context, int code, HeartbeatInfo heartInfo){
        Thread thread = new Thread(new AlarmRunnable(this, heartInfo, code, context));
        thread.start();
    }
}
