/*
 * Collects static helpers for a Wi-Fi client app. It formats speeds, durations and dates, parses
 * strings to numbers with a zero default, detects device vendors and OS versions, and queries
 * running tasks and processes. It resolves a distribution channel id: an in-memory cache is read
 * first, then a private preferences file, then the installed APK itself, and the result is reduced
 * to a short id. It tracks resumed activities in a stack whose size is persisted to preferences,
 * so isOpenUI can answer from that value. It also drives an app flow that launches an installed
 * app, opens its store page or downloads its APK. Shared static state includes the cached channel
 * under sLock, the last shown toast, the activity stack, the last seen display density and an
 * overridable search prefix.
 */
package com.qihoo.freewifi.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.qihoo.channel.Reader;
import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.SearchActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.network.SignUtils;
import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import unnamed.AccessReporter;
import unnamed.ApkDownloadCallback;
import unnamed.ApkInstaller;
import unnamed.BoolState;
import unnamed.CustomDialog;
import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.DownloadClickListener;
import unnamed.BackgroundDownloadManager;
import unnamed.BackgroundDownloadTask;
import unnamed.DownloadTaskBuilder;
import unnamed.InstalledAppCache;
import unnamed.IoUtils;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;
import unnamed.QueryStringBuilder;
import unnamed.ServerApi;
import unnamed.SharedWifiInfo;
import unnamed.StorageUtils;
import unnamed.SystemBarTint;
import unnamed.ToastRunnable;

public class Util {

    private static final String TAG = "Util";

    public static String USER_AGENT = null;

    /**
     * Preferences file name and key under which the channel read from the APK is persisted, so
     * later launches skip re-reading the package file.
     */
    private static final String APK_INFO = "apk_info";
    private static final String APK_CHANNEL = "apk_channel";

    /**
     * Last display density seen by dpToPx. It is reused when no context or metrics are available,
     * and stays 0 until the first successful call.
     */
    static float defdensity;

    /**
     * Vendor flag, evaluated once at class load by comparing both Build.BRAND and
     * Build.MANUFACTURER case-insensitively.
     */
    private static boolean IS_XIAOMI = "Xiaomi".equalsIgnoreCase(Build.BRAND)
            || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    /**
     * Guards sAppChannel, so concurrent first calls to getAppChannel resolve and store the channel
     * only once.
     */
    private static Object sLock = new Object();
    /**
     * Cached channel. Empty means not yet resolved; once set it is never cleared.
     */
    private static String sAppChannel = "";

    /**
     * 估算网速转换方法
     */
    public static String speedMethodNormal(float netSpeed) {
        // Each unit step divides by 1024 and picks the largest unit whose bound the value is
        // under. For example, 3145728 bytes/s is at least 1024*1024 but below 1024^3, so it
        // becomes 3 with "MB/s". Zero gives "0 KB/s", and values of 1024^4 or more fall through
        // every branch and return "".
        DecimalFormat df = new DecimalFormat(" ");
        double speed = 0;
        String bytes = "";
        if (netSpeed == 0) {
            bytes = "0 KB/s";
        } else if (netSpeed < 1024) {
            speed = netSpeed;
            bytes = df.format(speed) + " B/s";
        } else if (netSpeed < 1024 * 1024) {
            speed = netSpeed / 1024;
            bytes = df.format(speed) + " KB/s";
        } else if (netSpeed < 1024 * 1024 * 1024) {
            speed = netSpeed / 1024 / 1024;
            bytes = df.format(speed) + " MB/s";
        } else if (netSpeed < 1024L * 1024 * 1024 * 1024) {
            speed = netSpeed / 1024 / 1024 / 1024;
            bytes = df.format(speed) + " GB/s";
        }
        return bytes;
    }

    @SuppressWarnings("deprecation")
    public static String getFormattedTime(Date time) {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf;
        // Uses the deprecated Date.getYear only to compare the two years. The year is printed only
        // when the date is not in the current year.
        if (now.getYear() != time.getYear()) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else {
            sdf = new SimpleDateFormat("MM-dd HH:mm");
        }
        return sdf.format(time);
    }

    /**
     * Treats the argument as a count of seconds, not a timestamp. For example, 3725 gives 62
     * minutes, which is 1 hour plus 2 remaining minutes, printed with the Chinese hour and minute
     * suffixes. Below 60 seconds only the seconds are shown.
     */
    public static String getTimeByUnixtime(long unixtime) {
        String timeStr = "";
        if (unixtime < 60) {
            timeStr = unixtime + "秒";
        } else {
            long minutes = unixtime / 60;
            if (minutes < 60) {
                timeStr = minutes + "分钟";
            } else {
                long hour = minutes / 60;
                long mins = minutes % 60;
                timeStr = hour + "小时" + mins + "分钟";
            }
        }
        return timeStr;
    }

    /**
     * Takes seconds since the epoch and multiplies by 1000 for Date. Zero or negative input
     * formats the current time instead.
     */
    public static String getFormattedTimeByUnixtimeL(long unixtime) {
        String strTime = "";
        if (unixtime <= 0) {
            strTime = getFormattedTime(new Date());
        } else {
            strTime = getFormattedTime(new Date(unixtime * 1000));
        }
        return strTime;
    }

    /**
     * Same as the long variant, but a null or unparsable string leaves unix at 0, so the current
     * time is formatted.
     */
    public static String getFormattedTimeByUnixtime(String unixtime) {
        String strTime = "";
        long unix = 0;
        try {
            unix = Long.parseLong(unixtime);
        } catch (Exception ex) {
        }

        if (unix <= 0) {
            strTime = getFormattedTime(new Date());
        } else {
            strTime = getFormattedTime(new Date(unix * 1000));
        }
        return strTime;
    }

    /**
     * Builds a clock-style string with zero-padded fields. For example, 3725000 ms is 3725 s,
     * which is 62 min 5 s, which is 1 h 2 min, giving "01:02:05". Under a minute the result is
     * "00:ss", and the hour part appears only from 60 minutes on.
     */
    public static String getTimeByMillis(long millis) {
        long seconds = millis / 1000;
        String strTime = "";
        if (seconds < 60) {
            strTime = "00:" + getFormatStr(seconds);
        } else {
            long minutes = seconds / 60;
            long sec = seconds % 60;
            if (minutes < 60) {
                strTime = getFormatStr(minutes) + ":" + getFormatStr(sec);
            } else {
                long hour = minutes / 60;
                long min = minutes % 60;
                strTime = getFormatStr(hour) + ":" + getFormatStr(min) + ":" + getFormatStr(sec);
            }
        }
        return strTime;
    }

    /**
     * Left-pads single digits with one zero. Values of 10 or more, and negatives, are printed as
     * they are.
     */
    private static String getFormatStr(long data) {
        String str = "";
        if (data < 10) {
            str = "0" + data;
        } else {
            str = "" + data;
        }
        return str;
    }

    public static boolean isTopActivity(Context context) {
        // Ignores the context and answers from the persisted resume-stack size kept by
        // onResume/onPause.
        return isOpenUI();
    }

    public static String getTopActivity(Context context) {
        String ret = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single most recent task. Null or an empty list yields a null result.
        List<RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1); //获取正在运行的栈
        if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
            RunningTaskInfo tmp = runningTaskInfo.get(0); //获取栈顶的任务
            ret = tmp.topActivity.getClassName(); //获取到完整的activityName
        }
        return ret;
    }

    /**
     * The getLong, getInt, getFloat and getDouble helpers all return 0 for null, empty or
     * unparsable input, never throwing. Out-of-range numbers also fail to parse and give 0.
     */
    public static long getLong(String value) {
        long longValue = 0;

        if (!TextUtils.isEmpty(value)) {
            try {
                longValue = Long.valueOf(value);
            } catch (Exception e) {

            }
        }

        return longValue;
    }

    public static int getInt(String value) {
        int intValue = 0;

        if (!TextUtils.isEmpty(value)) {
            try {
                intValue = Integer.valueOf(value);
            } catch (Exception e) {

            }
        }

        return intValue;
    }

    public static float getFloat(String value) {
        float f = 0f;
        if (!TextUtils.isEmpty(value)) {
            try {
                f = Float.parseFloat(value);
            } catch (Exception e) {

            }
        }
        return f;
    }

    public static double getDouble(String value) {
        double d = 0;

        if (!TextUtils.isEmpty(value)) {
            try {
                d = Double.valueOf(value);
            } catch (Exception e) {

            }
        }
        return d;
    }

    /**
     * 当前的分辨率下dp对应的px
     *
     * @param context 上下文
     * @return 像素值pixel
     */
    public static float dp2px(Context context, float dp) {
        // Converts using the current display metrics. Unlike dpToPx, it keeps the fractional
        // result.
        float pixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
                .getResources().getDisplayMetrics());
        return pixel;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getScreensize(int width, int height) {
        String screenSize = "";
        // Returns "WIDTHxHEIGHT", for example "1080x1920". Out-of-range sizes give "".
        if ((width > 0 && width < 10000) && (height > 0 && width < 10000)) {
            screenSize = Integer.toString(width) + "x" + Integer.toString(height);
        }
        return screenSize;
    }

    /**
     * Returns true only if the stored time for this key falls between today's local midnight and
     * one day after it. Otherwise it records the current time and returns false. On the first call
     * for a key it stores the current time and returns false, so the next call on the same day
     * returns true. A stored time from yesterday gives a negative interval, which makes the check
     * false and refreshes the stored time.
     */
    public static boolean hasShownFreeWifiToday(Context context, String key) {
        boolean has = false;
        long last = PrefsUtil.getLong(context, key, 0l);
        if (last <= 0) {
            PrefsUtil.putLong(context, key, System.currentTimeMillis());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long todayMillis = calendar.getTimeInMillis();

            long interval = last - todayMillis;

            // 86400000 is the number of milliseconds in a day, so days is the fraction of a day
            // from midnight to the stored time.
            float days = interval / 86400000f;
            if (days >= 0f && days <= 1f) {
                has = true;
            } else {
                PrefsUtil.putLong(context, key, System.currentTimeMillis());
            }
        }

        return has;
    }

    public static int dpToPx(int dp, Context context) {
        int pxValue = 0;
        // Truncates toward zero. For example, 3 dp at density 2.75 gives 8.25, which becomes 8.
        // With a null context or missing metrics it falls back to the last cached density, which
        // is 0 before any successful call.
        if (context == null) {
            pxValue = (int) (dp * defdensity);
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics == null) {
                pxValue = (int) (dp * defdensity);
            } else {
                // Remembers this density for later calls that have no context.
                defdensity = displayMetrics.density;
                pxValue = (int) (dp * displayMetrics.density);
            }
        }
        return pxValue;
    }

    /**
     * Copies an asset into the given file in 4 KB chunks, creating or overwriting the file. It
     * returns true only if every chunk was written and flushed. Any exception is logged and gives
     * false, and both streams are closed either way.
     */
    public static boolean copyAssetsFile(Context context, String assetsName, File file) {
        boolean ret = false;

        AssetManager am = context.getAssets();

        InputStream fromInput = null;
        OutputStream toOut = null;

        try {
            fromInput = am.open(assetsName);
            toOut = new FileOutputStream(file);

            int READ_SIZE = 1024 * 4;

            byte data[] = new byte[READ_SIZE];
            int len;

            while ((len = fromInput.read(data)) != -1) {
                toOut.write(data, 0, len);
            }
            toOut.flush();
            ret = true;
        } catch (Exception ex) {
            Logger.i(TAG, ex.getMessage());
        } finally {
            IoUtils.closeQuietly(fromInput);
            IoUtils.closeQuietly(toOut);
        }
        return ret;
    }

    public static String getCurrentDateString() {
        Date curDate = new Date(System.currentTimeMillis());
        return DateUtils.compactDateFormat.format(curDate);
    }

    /**
     * Formats now with compactDateFormat and parses it back, so the timestamp is truncated to
     * whatever precision that format keeps. A parse failure returns 0.
     */
    public static Long getCurrentDateTimeStamp() {
        Long timeStamp = 0L;
        try {
            timeStamp = DateUtils.compactDateFormat.parse(Util.getCurrentDateString()).getTime();
        } catch (ParseException e) {
        }
        return timeStamp;
    }

    /**
     * Does nothing if the package has no launcher intent. Any exception from the lookup or the
     * start is swallowed.
     */
    public static void launchApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    public static void openInBrowser(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is added so this also works when the context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Uses InstalledAppCache once it is loaded. Before that it scans the full installed-package
     * list on every call, comparing names exactly.
     */
    public static boolean appInstalled(Context context, String packageName) {
        Logger.e(TAG, "dld appInstalled:" + packageName);
        if (!InstalledAppCache.isLoaded()) {
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        } else {
            return InstalledAppCache.isAppInstalled(packageName);
        }
    }

    /**
     * Chooses among three outcomes. If the target package is installed, it is launched. Otherwise,
     * if a particular store app is installed, a market details intent restricted to that store
     * package is opened. Otherwise, an in-app web page for appid is shown. Exceptions from the
     * store or web path are swallowed.
     */
    public static void showInZhushouOrLaunch(Context context, String packageName, String appid) {
        if (appInstalled(context, packageName)) {
            launchApp(context, packageName);
            return;
        }

        try {
            boolean installed = appInstalled(context, "com.qihoo.appstore");
            if (installed) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.qihoo.appstore");
                context.startActivity(intent);
            } else {
                String url = String.format("http://m.app.so.com/detail/wifi?id=%s", appid);

                WebActivity.showURL(context, url, "应用详情", false);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Changes the dialog window type so it can appear outside an activity. One vendor on API 19+
     * gets a raw type value set directly on its layout params, and every other case gets
     * TYPE_SYSTEM_ALERT. Null dialogs are ignored.
     */
    public static void adapterDialogAlert(final CustomDialog dlg) {
        if (dlg != null) {
            if (isXiaomi() && (Build.VERSION.SDK_INT >= 19)) {
                dlg.getWindow().getAttributes().type = 999999999;
            } else {
                dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
    }

    /**
     * 获取系统属性
     */
    public static String getSysProp(String name) {
        // Calls Build's private static getString(String) by reflection to read a system property.
        // On any reflection failure it prints the stack trace and returns "".
        String prop = "";

        try {
            Method methodOfBuild = Build.class.getDeclaredMethod("getString", String.class);
            methodOfBuild.setAccessible(true);
            prop = (String) methodOfBuild.invoke(null, name);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return prop;
    }

    /**
     * gps是否开
     */
    public static final boolean isGPSOpened(Context context) {
        // 获取GPS开关的当前状态
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }

        return false;
    }

    /**
     * True when the user-connected SSID string contains the stored connected SSID. An empty stored
     * SSID always gives false.
     */
    public static final boolean IsConnectedShareWifi(Context context) {
        String wifissid = PrefsUtil.getString(context, "connect_wifi_ssid", "");
        String userwifissid = PrefsUtil.getString(context, "user_connect_wifi_ssid", "");
        if (wifissid != null && userwifissid != null && wifissid.length() > 0) {
            return userwifissid.contains(wifissid);
        }
        return false;
    }


    public static boolean isXiaomi() {
        return IS_XIAOMI;
    }

    /**
     * 小米V6以上系统
     */
    public static boolean isXiaomiV6Upper() {
        // Parses the digits after the first 'V' (or 'v') of the UI version name property. For
        // example, "V8" gives start 0+1=1, then "8", then 8 >= 6, so the result is true. If
        // neither letter exists, start becomes 0 and the whole string is parsed. Non-numeric text
        // throws, which is logged, and the method returns false.
        boolean isV6Upper = false;
        if (isXiaomi()) {
            String value = Util.getSysProp("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(value)) {
                try {
                    int start = value.indexOf('V');
                    if (start == -1) {
                        start = value.indexOf('v');
                    }
                    start++;
                    String majorver = value.substring(start);
                    if (Integer.parseInt(majorver) >= 6) {
                        isV6Upper = true;
                    }
                } catch (Exception ex) {
                    Logger.d(TAG, "isXiaomiV6Upper vcode err: " + value);
                }
            }
        }
        return isV6Upper;
    }

    public static boolean isXiaomiV5() {
        boolean isV5 = false;
        if (isXiaomi()) {
            // Same parsing as isXiaomiV6Upper, but only a major version of exactly 5 gives true.
            String value = Util.getSysProp("ro.miui.ui.version.name");
            if (!TextUtils.isEmpty(value)) {
                try {
                    int start = value.indexOf('V');
                    if (start == -1) {
                        start = value.indexOf('v');
                    }
                    start++;
                    String majorver = value.substring(start);
                    if (Integer.parseInt(majorver) == 5) {
                        isV5 = true;
                    }
                } catch (Exception ex) {
                    Logger.d(TAG, "isXiaomiV6Upper vcode err: " + value);
                }
            }
        }

        return isV5;
    }

    public static boolean isVivo3xt() {
        return "vivo".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT >= 17;
    }

    public static boolean isHuaWei() {
        return "Huawei".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT >= 17;
    }

    /**
     * 获取渠道号
     *
     * @param context
     * @param isEC    是否为ec渠道
     */
    public static String getAppSharQid(Context context, BoolState isEC) {
        // Reduces the raw channel to a short id and reports through isEC whether it is an "ec"
        // channel. For example, "wf_ec_123" becomes "123" with isEC true, "wf_abc_456" becomes
        // "456", "qch_np_ec_77" is stripped to "ec_77" and becomes "77" with isEC true, and "x_12"
        // becomes "12". Because getAppChannel never returns empty, "0" reaches the last branch,
        // keeps no underscore, and stays "0" with isEC false.
        String qid = getAppChannel(context);
        if (qid == null || qid.length() == 0) {
            qid = "0";
        } else {
            if (isEC != null) {
                // Resets the flag before parsing, so only the ec branches below leave it enabled.
                isEC.setEnabled(false);
            }

            if (qid.startsWith("qch_np_")) {
                qid = qid.substring("qch_np_".length());
            }

            if (qid.startsWith("wf_")) {
                if (qid.length() > 3) {
                    qid = qid.substring(3);
                    if (qid.startsWith("ec_")) {
                        if (qid.length() > 3) {
                            qid = qid.substring(3);
                            if (isEC != null) {
                                isEC.setEnabled(true);
                            }
                        }
                    } else {
                        // Keeps only the part after the last underscore. A trailing underscore
                        // leaves the string unchanged.
                        int idx = qid.lastIndexOf('_');
                        if (idx >= 0 && idx + 1 < qid.length()) {
                            qid = qid.substring(idx + 1);
                        }
                    }
                }
            } else if (qid.startsWith("ec_")) {
                if (isEC != null) {
                    isEC.setEnabled(true);
                }
                if (qid.length() > 3) {
                    qid = qid.substring(3);
                }
            } else {
                int idx = qid.lastIndexOf('_');
                if (idx >= 0 && idx + 1 < qid.length()) {
                    qid = qid.substring(idx + 1);
                }
            }
        }

        return qid;
    }

    /**
     * 获取渠道号.
     */
    private static String getAppChannel(Context context) {
        String qid = "";
        // Double calls are serialized on sLock. The first call does the preference and APK read;
        // later calls return the cached value without further I/O.
        synchronized (sLock) {
            if (!TextUtils.isEmpty(sAppChannel)) {
                Logger.d(TAG, "getAppChannel sAppChannel=" + sAppChannel);
                return sAppChannel;
            }
            qid = getApkChannel(context);
            // An empty channel, or one starting with the default prefix (which includes read
            // errors rewritten by getApkChannel), is normalized to "0".
            if (TextUtils.isEmpty(qid) || qid.startsWith("qch_default")) {
                qid = "0";
            }
            sAppChannel = qid;
        }
        Logger.d(TAG, "getAppChannel=" + sAppChannel);
        return sAppChannel;
    }

    /**
     * 获取渠道号：先读缓存，没有再从安装包读取并缓存
     */
    private static String getApkChannel(Context context) {
        String channel = "";

        // Checks preferences first. Only when they are empty does it read the channel from the
        // installed APK file at sourceDir, and it then persists the result so the next launch
        // skips the file read.
        channel = loadApkChannel(context);
        Logger.d(TAG, "loadApkChannel=" + channel);
        if (TextUtils.isEmpty(channel)) {
            String sourceDir = context.getApplicationInfo().sourceDir;
            if (!TextUtils.isEmpty(sourceDir)) {
                String readChannel = Reader.loadChannel(sourceDir);
                if (!TextUtils.isEmpty(readChannel)) {
                    // A reader result like "err5" becomes "qch_default5". The rewritten value is
                    // saved too, and getAppChannel later maps it to "0".
                    if (readChannel.startsWith("err") && readChannel.length() > "err".length()) {
                        readChannel = "qch_default"
                                + readChannel.substring("err".length());
                    }
                    if (!TextUtils.isEmpty(readChannel)) {
                        saveApkChannel(context, readChannel);
                        Logger.d(TAG, "saveApkChannel=" + readChannel);
                        channel = readChannel;
                    }
                }
            }
        }
        Logger.d(TAG, "readApkChannel=" + channel);
        return channel;
    }

    private static String loadApkChannel(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APK_INFO, Context.MODE_PRIVATE);
        return sp.getString(APK_CHANNEL, null);
    }

    private static boolean saveApkChannel(Context context, String channel) {
        SharedPreferences sp = context.getSharedPreferences(APK_INFO, Context.MODE_PRIVATE);
        // Uses commit, so the write is synchronous and its success is returned, although the
        // caller ignores it.
        return sp.edit().putString(APK_CHANNEL, channel).commit();
    }

    public static String formatMonth(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return sdf.format(date);
    }

    public static boolean isNote3() {
        return "samsung".equalsIgnoreCase(Build.BRAND) && "SM-N9006".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isSamsung() {
        return "samsung".equalsIgnoreCase(Build.BRAND);
    }

    /**
     * 表单请求验证字符串
     */
    public static String getMDToken(String content, String secretKey) {
        // Hashes content concatenated with the key using MD5. Empty content returns "" without
        // hashing, and an empty key is replaced with a fixed default key.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        if (TextUtils.isEmpty(secretKey)) {
            secretKey = "md-default-key";
        }
        return MD5Utils.getMD5(content + secretKey);

    }

    /***
     * 用于判断app是否处于后台.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        // Looks up this app's process by its fixed process name. If found, anything other than
        // IMPORTANCE_FOREGROUND counts as background. If the process is not listed, the method
        // returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals("com.wifi.wn")) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 隐藏通知栏
     */
    public static void collapseStatusBar(Context context) {
        try {
            // The status bar service is not public API, so its collapse method is found by
            // reflection. API 16 and below name it collapse, and later versions use
            // collapsePanels. Failures are only printed.
            Object statusBarManager = context.getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarManager.getClass().getMethod("collapse");
            } else {
                collapse = statusBarManager.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarManager);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static void setSystemBarColor(Activity activity) {
        // Below KitKat this does nothing. From KitKat on it makes the status bar translucent and
        // tints only the status bar with the app's blue color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTint mTintManager = new SystemBarTint(activity);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(false);
            mTintManager.setTintColor(activity.getResources().getColor(R.color.blue));
        }
    }

    /**
     * A soft reference to the last toast shown on the main thread, so hideToast can cancel it
     * without keeping the toast alive.
     */
    private static SoftReference<Toast> sToastRef = null;

    public static void hideToast() {
        if (sToastRef != null) {
            Toast toast = sToastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text, boolean show) {
        if (show) {
            showToast(context, text, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastLong(Context context, int resId) {
        showToast(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String text, int duration) {
        // On the main thread it cancels the previous toast before showing the new one and
        // remembering it. From other threads it builds a ToastRunnable from context and text and
        // posts it to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast = Toast.makeText(context, text, duration);
            hideToast();
            toast.show();
            sToastRef = new SoftReference<Toast>(toast);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            ToastRunnable myRunnable = new ToastRunnable(context, text);
            handler.post(myRunnable);
        }
    }

    /**
     * 发送认证错误信息
     *
     * @param context
     * @param data    接入点数据实体
     */
    public static void sendAuthenticatingError(Context context, AccessPoint data) {
        // Reports only when collectConnectType is neither -1 nor 2. It sends the SSID, BSSID and
        // password right away when a network is available, and otherwise queues the report with a
        // delay.
        if (data != null && -1 != (data.collectConnectType) && 2 != (data.collectConnectType)) {
            SharedWifiInfo sharedWifiInfo = new SharedWifiInfo();
            sharedWifiInfo.bssid = data.bssid();
            sharedWifiInfo.ssid = data.ssid();
            sharedWifiInfo.password = data.password();
            Logger.d(TAG, "sendFailInfo send authenticating_error HTTP Msg");

            if (NetworkUtil.isNetworkAvailable(context)) {
                AccessReporter.getInstance().sendFailInfo(sharedWifiInfo, "0.0", "0.0", 1);
            } else {
                AccessReporter.getInstance().sendFailInfoDelay(context, sharedWifiInfo, "0.0", "0.0", 1);
            }
        }
    }

    /**
     * 移除网络.
     */
    public static boolean removeNetwork(WifiManager wifiManager, int networkId) {
        // The configuration is saved only when removal succeeded. The result reflects the removal,
        // not the save.
        boolean ret = wifiManager.removeNetwork(networkId);
        if (ret) {
            wifiManager.saveConfiguration();
        }
        return ret;
    }

    public static boolean disableNetwork(WifiManager wifiManager, int networkId) {
        boolean ret = false;
        // Unlike removeNetwork, a successful disable returns the result of saveConfiguration. A
        // failed disable returns false without saving.
        if (wifiManager.disableNetwork(networkId)) {
            ret = wifiManager.saveConfiguration();
        }
        return ret;
    }

    public static int getScreenStatus(Context context) {
        // Returns 0 if the power service cannot be queried, 1 if the screen is on and 2 if it is
        // off.
        int screen = 0; // unknown status
        try {
            PowerManager powerManager = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            screen = powerManager.isScreenOn() ? 1 : 2; // 1 open , 2 close
        } catch (Throwable e) {
        }

        return screen;
    }

    public static boolean isScreenOn(Context context) {
        int screenStatus = Util.getScreenStatus(context);
        // Treats the unknown status 0 as on, so only a confirmed off state returns false.
        return 1 == screenStatus ? true : (screenStatus == 0);
    }

    public static void startWifiService() {
        try {
            // Starts WifiService through an "am startservice" shell command for user 0. Only a
            // Throwable thrown from exec falls back to a direct startService call. The command's
            // exit status is not checked, and a failure in the fallback is ignored.
            Runtime.getRuntime().exec("am startservice --user 0 -n " + Application.getInstance().getPackageName() + "/"
                    + WifiService.class.getName());
        } catch (Throwable e) {
            try {
                Application.getInstance().startService(new Intent(Application.getInstance(), WifiService.class));
            } catch (Throwable e1) {
                // 此处异常不处理
            }
        }

    }

    public static String getmSearchUrl() {
        return mSearchUrl;
    }

    public static void setmSearchUrl(String url) {
        mSearchUrl = url;
    }

    /**
     * Optional override for the search prefix. When null or empty, getSearchUrl uses
     * SearchActivity.SEARCH_URL_PREFIX.
     */
    private static String mSearchUrl = null;

    /**
     * search url
     */
    public static String getSearchUrl(String url) {
        // URL-encodes the target in UTF-8 and appends it to the override prefix or the default
        // prefix. It then produces a signed request URL for the "Tool.jumpByUrl" action with that
        // value as the "url" parameter. If encoding fails, the raw url is used.
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(getmSearchUrl())) {
            params.add(new BasicNameValuePair("url", getmSearchUrl() + url));
        } else {
            params.add(new BasicNameValuePair("url", SearchActivity.SEARCH_URL_PREFIX + url));
        }
        return SignUtils.getSignUrl(ServerApi.BASE_URL, "Tool.jumpByUrl", params, "UTF-8");
    }

    /**
     * Gets local midnight by formatting today as yyyy-MM-dd and parsing it back. If parsing
     * failed, date would still be the current instant.
     */
    public static long getTodayTimeStamp() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(date);
        try {
            date = sdf.parse(today);
        } catch (ParseException e) {
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the local date as a yyyyMMdd integer, which fits in an int.
     */
    public static int getToday() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(date);
        return Util.getInt(today);
    }

    /**
     * Appends a random number from 1 to 100 to the current millisecond time, keeps the last 8
     * digits and prefixes "1". For example, millis ending in ...3456789 with r=42 gives
     * "...345678942", so the last 8 digits are "45678942" and the result is 145678942. The result
     * is always between 100000000 and 199999999, which fits in an int.
     */
    public static int genUniqID() {
        long millis = System.currentTimeMillis();
        double random = Math.random();
        int r = (int) (100 * random + 1);
        String time = String.valueOf(millis) + String.valueOf(r);
        String subtime = time.substring(time.length() - 8);
        return getInt("1" + subtime);
    }

    /**
     * Uses URLEncodedUtils when it is available. If that throws anything, including a missing
     * class, it falls back to QueryStringBuilder.
     */
    public static String urlEncode(List<? extends NameValuePair> nvps, String charset) {
        String str;
        try {
            str = URLEncodedUtils.format(nvps, charset);
        } catch (Throwable e) {
            str = QueryStringBuilder.encodeParams(nvps, charset);
        }
        return str;
    }

    /**
     * 保留2位小数.
     */
    public static String subcut2f(double f) {
        // Uses the default locale, so the decimal separator may vary.
        return String.format("%.2f", f);
    }


    /**
     * Stack of class names of resumed activities, created lazily. Its size is mirrored to
     * preferences on every change.
     */
    private static LinkedList<String> sActivityList = null;

    /**
     * Pushes the resumed activity's class name and persists the new stack size, which is what
     * isOpenUI reads.
     */
    public static synchronized void onResume(Activity topActivity) {
        if (sActivityList == null) {
            sActivityList = new LinkedList<String>();
        }
        if (topActivity != null) {
            String name = topActivity.getClass().getName();
            Logger.e("", "ccbb Util onResume name:" + name);
            sActivityList.add(name);
            PrefsUtil.putInt(Application.getInstance(), "activity_resume_list_size", sActivityList.size());
        }
    }

    public static synchronized void onPause(Activity topActivity) {
        if (sActivityList != null && topActivity != null) {
            String name = topActivity.getClass().getName();
            Logger.e("", "ccbb Util onPause name:" + name);
            // Pops names from the end until the paused activity's name (compared
            // case-insensitively) is removed or the stack runs out. Any entries above it are
            // dropped too. For example, stack [A, B, C] with B paused removes C then B, leaving
            // [A].
            String last = sActivityList.pollLast();
            Logger.e("", "ccbb Util onPause last:" + last);
            while (last != null && !name.equalsIgnoreCase(last)) {
                last = sActivityList.pollLast();
                Logger.e("", "ccbb Util onPause while last:" + last);
            }
            PrefsUtil.putInt(Application.getInstance(), "activity_resume_list_size", sActivityList.size());
        }
    }

    /**
     * Returns true when the persisted stack size is positive, meaning some tracked activity is
     * resumed and has not yet been paused.
     */
    public static synchronized boolean isOpenUI() {
        boolean ret = false;
        int size = PrefsUtil.getInt(Application.getInstance(), "activity_resume_list_size", 0);
        if (size > 0) {
            ret = true;
            Logger.e("", "ccbb Util isOpenUI size:" + size);
        }
        return ret;
    }

    public static boolean isAtSetting(Context context) {
        boolean ret = false;
        try {
            // On API 21+ the top-task query is not used. The foreground process name from
            // getCurrentPkgName is compared with the system Settings package instead. Any
            // exception, such as an empty task list, gives false.
            if (Build.VERSION.SDK_INT >= 21) {
                String currentApp = getCurrentPkgName(context);
                ret = "com.android.settings".equals(currentApp);
            } else {
                ActivityManager runTask = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // 获取当前运行的task
                List<RunningTaskInfo> taskList = runTask.getRunningTasks(1);
                RunningTaskInfo rt = taskList.get(0);
                ret = rt.topActivity.getPackageName().equals("com.android.settings");
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean isAtHome(Context context) {
        // Collects every package that can handle the HOME intent. The app is "at home" when the
        // current foreground package is one of them.
        List<String> launcherPkgs = new ArrayList<String>();
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        final List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            launcherPkgs.add(resolveInfo.activityInfo.packageName);
        }

        // On API 21+ it uses the foreground process name. Older versions read the top activity of
        // the most recent task.
        if (Build.VERSION.SDK_INT >= 21) {
            String currentApp = getCurrentPkgName(context);
            return launcherPkgs.contains(currentApp);
        }

        ActivityManager runTask = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 获取当前运行的task

        List<RunningTaskInfo> taskList = runTask.getRunningTasks(1);
        RunningTaskInfo rt = taskList.get(0);
        String topPkg = rt.topActivity.getPackageName();

        return launcherPkgs.contains(topPkg);
    }

    /**
     * android5.0以上获取current package
     */
    public static String getCurrentPkgName(Context context) {
        Field processStateField = null;
        try {
            // processState is a hidden field of RunningAppProcessInfo, read by reflection. If the
            // lookup fails, the field stays null and the getInt below throws, which is caught.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = am.
                getRunningAppProcesses();
        // Takes the first foreground process whose processState equals 2 and returns its process
        // name. If none matches, or the field cannot be read, it returns null.
        for (ActivityManager.RunningAppProcessInfo app : appList) {
            if (app.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer tmp = null;
                try {
                    tmp = processStateField.getInt(app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tmp != null && tmp == 2) {
                    currentInfo = app;
                    break;
                }
            }
        }
        String pkgname = null;
        if (currentInfo != null) {
            pkgname = currentInfo.processName;
        }
        return pkgname;
    }

    /**
     * 判断是否曾经下载了
     */
    public static boolean checkDownloadedApk(String pkg) {
        // The first call for a package records that it was asked. It then returns whether the app
        // is installed, or true if the SD card is not mounted. Every later call for the same
        // package finds the flag set and returns true.
        boolean installApp = true;  // 默认已下载。

        boolean isDLRecommendApp = PrefsUtil.getBoolean(Application.getInstance(), genDownloadApkKey(pkg), false);

        Logger.e(TAG, "dld checkDownloadApk isDLRecommendApp:" + isDLRecommendApp);

        if (!isDLRecommendApp) {
            PrefsUtil.putBoolean(Application.getInstance(), genDownloadApkKey(pkg), true);
            if (StorageUtils.isSdcardMounted()) {
                installApp = Util.appInstalled(Application.getInstance(), pkg);
            } else {
                Logger.e(TAG, "sdcard is not mounted");
                installApp = true;
            }
        }

        return installApp;
    }

    public static void downloadBrowser(Activity activity, String uri, String pkg) {
        HttpGet request = null;
        try {
            // Constructing HttpGet acts as a URI check. An invalid URI leaves request null and the
            // method does nothing.
            request = new HttpGet(uri);
        } catch (Exception ignore) {

        }
        if (request != null) {

            String fileMd = null;
            try {
                // The last path segment of the URI becomes the file name. For example,
                // ".../a/b/abc123" leads to ".../360freewifi/downloads/abc123.apk" on external
                // storage. A URI ending in "/" gives no usable name, so nothing happens.
                String[] fileNameArray = uri.split("/");
                fileMd = fileNameArray[fileNameArray.length - 1];
            } catch (Throwable ignored) {
            }
            if (!TextUtils.isEmpty(fileMd)) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + "360freewifi/downloads" + File.separator + fileMd + ".apk";
                File file = new File(path);
                Logger.e(TAG, "dld downloadBrowser file:" + file.exists() + "," + file.length());
                // 存在，直接安装
                if (file.exists() && file.length() > 0) {
                    openFile(path, pkg);
                } else {
                    if (!NetworkUtil.isMobileNetwork(Application.getInstance())) {
                        doDownloadApk(uri, pkg, path);
                    } else {
                        DialogHelper.showEmpty(activity, new DownloadClickListener(uri, pkg, path));
                    }
                }
            }
        }
    }

    public static void doDownloadApk(String url, String pkg, String path) {
        // Builds a non-resuming download task to path, attaches ApkDownloadCallback for this url,
        // path and pkg, queues it on the shared background manager and starts the manager.
        BackgroundDownloadTask task = new DownloadTaskBuilder(url, path).setResume(false).build();
        task.addListener(new ApkDownloadCallback(url, path, pkg));
        BackgroundDownloadManager manager = BackgroundDownloadManager.getInstance(Application.getInstance());
        manager.addTask(task);
        manager.start();
    }

    public static void openFile(String path, String pkg) {
        ApkInstaller.openApkFile(Application.getInstance(), path, pkg);
    }

    private static String genDownloadApkKey(String pkg) {
        // Builds the per-package preference key used by checkDownloadedApk, for example
        // "user_agreedownload_" followed by the package name.
        return "user_agree" + "download_" + pkg;
    }
}
