/*
 * Resolves device and subscriber identifiers and a phone number, caching each identifier both in a
 * static field and in preferences so the platform lookup normally runs once. getIMEI, getIMSI,
 * getAndroidID and getDeviceSerial each check memory first, then the stored preference, and only
 * then query the platform and persist the result. getIMEI2 derives a hash from three of those
 * values and stores it. The phone number comes from the logged-in account, or else from
 * preferences written by setPhoneNumber.
 */
package com.qihoo.freewifi.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

import unnamed.AccountManager;
import unnamed.PrefsUtil;
import unnamed.UserAccount;

public class DeviceIDUtils {

    /**
     * Fallback values are persisted like real ones, so once a default is stored it is returned on
     * later starts instead of retrying the platform lookup.
     */
    private static final String DEFAULT_IMEI = "360_DEFAULT_IMEI";
    private static final String DEFAULT_IMSI = "360_DEFAULT_IMSI";
    private static final String DEFAULT_SERIAL_NO = "";

    private static String sImei2 = "";

    private static final String APP_STORE_IMEI2 = "APP_STORE_IMEI";
    private static final String APP_STORE_IMEI0 = "APP_STORE_IMEI0";
    private static final String APP_STORE_IMSI = "APP_STORE_IMSI";
    private static final String APP_STORE_ANDROID_ID = "APP_STORE_ANDROID_ID";
    private static final String APP_STORE_SERIAL_NO = "APP_STORE_SERIAL_NO";
    private static final String APP_STORE_PHONE_NUMBER = "APP_STORE_PHONE_NUMBER";

    private static String sIMEI = null;
    private static String sIMSI = null;
    private static String sSerialNo = null;

    private static String sAndroidID = null;

    public static String getIMEI2(Context context) {
        // Unlike the other getters, this reads preferences on every call and never returns the
        // static field without that read.
        sImei2 = PrefsUtil.getString(context, APP_STORE_IMEI2, "");
        if (!TextUtils.isEmpty(sImei2)) {
            return sImei2;
        }

        // The concatenation order is part of the identifier, so changing it or any input changes
        // the hash; a null Android ID is appended as the text "null".
        String str = (getIMEI(context) + getAndroidID(context) + getDeviceSerial(context));
        sImei2 = MD5Utils.getMD5(str);
        PrefsUtil.putString(context, APP_STORE_IMEI2, sImei2);
        return sImei2;
    }

    public static String getIMEI(Context context) {
        if (sIMEI != null) return sIMEI;

        String imei = PrefsUtil.getString(context, APP_STORE_IMEI0, "");
        if (!TextUtils.isEmpty(imei)) {
            sIMEI = imei;
            return sIMEI;
        }

        // Set before the lookup so that a thrown exception, for example when the permission is
        // missing, or an empty device ID leaves the default in place.
        sIMEI = DEFAULT_IMEI;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                sIMEI = deviceId;
            }
        } catch (Exception e) {
        }
        PrefsUtil.putString(context, APP_STORE_IMEI0, sIMEI);
        return sIMEI;
    }

    public static String getIMSI(Context context) {
        if (sIMSI != null) return sIMSI;

        String imsi = PrefsUtil.getString(context, APP_STORE_IMSI, "");
        if (!TextUtils.isEmpty(imsi)) {
            sIMSI = imsi;
            return sIMSI;
        }

        // As in getIMEI, the default survives an exception or an empty subscriber ID and is then
        // persisted.
        sIMSI = DEFAULT_IMSI;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi0 = telephonyManager.getSubscriberId();
            if (!TextUtils.isEmpty(imsi0)) {
                sIMSI = imsi0;
            }
        } catch (Exception e) {
        }
        PrefsUtil.putString(context, APP_STORE_IMSI, sIMSI);
        return sIMSI;
    }

    public static String getAndroidID(Context context) {
        if (sAndroidID != null) {
            return sAndroidID;
        }

        sAndroidID = PrefsUtil.getString(context, APP_STORE_ANDROID_ID, "");
        if (!TextUtils.isEmpty(sAndroidID)) {
            return sAndroidID;
        }

        // There is no default here: if the lookup throws, the empty string read from preferences
        // stays cached; if it returns null, the field stays null and the next call repeats the
        // preference read and the lookup.
        try {
            sAndroidID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        } catch (Exception e) {
        }
        PrefsUtil.putString(context, APP_STORE_ANDROID_ID, sAndroidID);
        return sAndroidID;
    }

    public static String getDeviceSerial(Context context) {
        if (sSerialNo != null) {
            return sSerialNo;
        }

        sSerialNo = PrefsUtil.getString(context, APP_STORE_SERIAL_NO, "");
        if (!TextUtils.isEmpty(sSerialNo)) {
            return sSerialNo;
        }

        // The empty default is persisted, but the preference check above treats empty as missing.
        // After a failed lookup, each new process therefore retries the reflection once, while the
        // in-memory "" short-circuits later calls in the same process.
        sSerialNo = DEFAULT_SERIAL_NO;
        try {
            // SystemProperties is reached through reflection; invoke passes the Class object as
            // the receiver, which a static method ignores.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            sSerialNo = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
        }
        PrefsUtil.putString(context, APP_STORE_SERIAL_NO, sSerialNo);
        return sSerialNo;
    }

    public static String getPhoneNumber(Context context) {
        String num="";
        if (AccountManager.getInstance().isLoggedIn()) { //case 1:已登陆用户
            UserAccount account = AccountManager.getInstance().loadAccount();
            if (account!=null)
                num = account.getLocalPhone();
        }
        // Also reached when a logged-in account has no local phone; returns "" when nothing is
        // stored either.
        if (TextUtils.isEmpty(num)) { //case 2:本地保存
            return PrefsUtil.getString(context, APP_STORE_PHONE_NUMBER, "");
        }

        return num;
    }

    public static void setPhoneNumber(Context context, String phone){
        // A null or empty number is ignored, so this method cannot clear a stored number.
        if (context != null && !TextUtils.isEmpty(phone)) {
            PrefsUtil.putString(context, APP_STORE_PHONE_NUMBER, phone);
        }
    }
}
