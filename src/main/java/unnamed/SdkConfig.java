/*
 * Keeps the SDK's process-wide settings in static fields with compiled-in defaults, and pairs most
 * of them with a getter that calls Ls under a fixed key with the field as the default, and a
 * setter that updates the field and then calls Ls.putLong under the same key. loadSettings copies
 * the stored sizes and feedback value into the fields and fills the defaultTimes map that the
 * per-level interval getters fall back on. A lazily cached device key and encoded package name
 * form the file names behind the ttimes count and the dcsdid value.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

public class SdkConfig {

    /**
     * Set only by init, from the application context; getAppContext returns null until init runs.
     */
    private static Context appContext;

    public static int initState = 0;
    /**
     * Both caches use the empty string to mean not yet computed.
     */
    private static String encodedPackageName = "";
    private static String deviceKey = "";

    public static final Object lock = new Object();

    private static long continueSessionMillis = 30 * 1000L;

    public static String pstatUrl = "http://fzb.stats.example/pstat/plog.php";
    public static String pstatBackupUrl = "http://fzb.stats.example/pstat/plog.php";
    public static String functionUrl = "http://fzb.stats.example/msl/sdk/function.gif";
    public static String functionBackupUrl = "http://fzb.stats.example/msl/sdk/function.gif";
    public static String statCtlUrl =
            "http://statctl.stats.example/ak/";
    public static String persistenceDir = "appvendor/sdk/persistence/";

    // 分包最大长度
    private static long packageMaxSize = 5 * 1024;

    // 使用协议位
    private static long reportProtocol = 1 + 4 + 16;

    private static long feedback = 0;

    // 备份最大长度
    private static long maxBackupSize = 2 * 1024 * 1024;

    // 剩余存储空间限制
    private static long minStorageSize = 50 * 1024 * 1024;

    private static long timeIntervalConfig = 24L;

    // 各事件上报间隔时间的缓存
    private static HashMap defaultTimes = new HashMap();

    // 后台上报间隔默认时间
    private static long timeIntervalBg = 8 * 3600;

    private static long reportToSleepTimes = 1L;

    private static long limitItems = 204151L;

    /**
     * Rebuilt by setLimitItems; getLimitItems builds its own ItemLimit and does not return this
     * one.
     */
    private static ItemLimit itemLimiter = new ItemLimit(limitItems);



    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so a short-lived component
        // such as an Activity is not held by this static field.
        appContext = context.getApplicationContext();
    }

    public static void loadSettings(Context context) {
        // Each getter passes the current field as its default, so until a setter has stored a
        // value the compiled defaults remain; the getCached methods return these fields without a
        // lookup and reflect stored values only after this runs.
        minStorageSize = getMinStorageSize(context);
        maxBackupSize = getMaxBackupSize(context);
        packageMaxSize = getPackageMaxSize(context);
        feedback = Ls.getLong(context, "Feedback", feedback);
        loadDefaultTimes(context);
    }

    public static String getM2(Context context) {
        return Ps.getString("QH_SDK_M2", context, "M2", "");
    }

    /**
     * Which protocols the upload uses, one digit per protocol in order ("1" main, "2" backup);
     * "12" until the server sets another.
     */
    public static String getNetworkConfig(Context context) {
        return Ps.getString("QH_SDK_NETWORK", context, "Network", "12");
    }

    public static void setM2(Context context, String M2) {
        Ps.putString("QH_SDK_M2", context, "M2", M2);
        StatSdkHelper.log("GlobalConfig", "SetM2=" + M2);
    }

    protected static String getEncodedPackageName(Context context) {
        if (encodedPackageName.length() == 0) {
            // Base64 of the package name's bytes in the platform default charset, on one line; for
            // example "ab" becomes "YWI=".
            encodedPackageName = new String(Base64.encode(context.getPackageName().getBytes(), Base64.NO_WRAP));
        }
        return encodedPackageName;
    }

    protected static String getDeviceKey(Context context) {
        if (deviceKey.length() == 0) {
            // Used as a path prefix for the ttimes and dcsdid files; if getRootDir returns an
            // empty string, it is asked again on every call.
            deviceKey = FileStore.getRootDir(context);
        }
        return deviceKey;
    }

    /**
     * 读取ttimes计数，首选项中为默认值时从文件读取
     */
    public static long getTtimes(Context context) {
        long result = Ps.getLong(context, "ttimes", 1L);
        // 1 doubles as "not stored": only then is the file named by device key plus encoded
        // package name read. Example: file "7" gives 7, while a null, empty or non-numeric read
        // leaves 1.
        if (result == 1) {
            String num = FileStore.readFile(getDeviceKey(context) + getEncodedPackageName(context));
            if (num != null && num.length() > 0) {
                result = 1L;
                try {
                    result = Long.parseLong(num);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * 保存ttimes计数到首选项和文件
     */
    public static void setTtimes(Context context, long times) {
        Ps.putLong(context, "ttimes", times);
        FileStore.writeFile(getDeviceKey(context) + getEncodedPackageName(context), "" + times);
    }


    private static void loadDefaultTimes(Context context) {
        try {
            // Defaults are 86 400 for every L1 key and 600, 300, 180 and 30 for the G2, G3, G4 and
            // W L5 keys, under the same group the interval getters read.
            defaultTimes.put("G2L1", Ls.getLong("QH_SDK_TIMES", context, "G2L1", 24 * 3600L));
            defaultTimes.put("G3L1", Ls.getLong("QH_SDK_TIMES", context, "G3L1", 24 * 3600L));
            defaultTimes.put("G4L1", Ls.getLong("QH_SDK_TIMES", context, "G4L1", 24 * 3600L));
            defaultTimes.put("WL1", Ls.getLong("QH_SDK_TIMES", context, "WL1", 24 * 3600L));
            defaultTimes.put("G2L5", Ls.getLong("QH_SDK_TIMES", context, "G2L5", 10 * 60L));
            defaultTimes.put("G3L5", Ls.getLong("QH_SDK_TIMES", context, "G3L5", 5 * 60L));
            defaultTimes.put("G4L5", Ls.getLong("QH_SDK_TIMES", context, "G4L5", 3 * 60L));
            defaultTimes.put("WL5", Ls.getLong("QH_SDK_TIMES", context, "WL5", 30L));
        } catch (Exception e) {
            // An exception stops at the failing key, leaving earlier entries in the map; it is
            // passed to ErrorReporter only when isEnabled accepts the feedback value with 2.
            if (StatSdkHelper.isEnabled(getFeedback(context), 2)) {
                ErrorReporter.report(context, StatSdkHelper.getStackTrace(e), "dcsdk");
            }
            e.printStackTrace();
        }
    }

    public static boolean isSampled(Context context, String taskName) {
        // updateSampling stores -1 for a winning draw and -2 otherwise; since -1 is also the
        // default here, a task with no stored result counts as sampled.
        return Ls.getLong(context, "SamplingResult_" + taskName, -1L) == -1;
    }

    public static void updateSampling(Context context, String taskName, long sampling) {
        long cSampling = Ls.getLong(context, "Sampling_" + taskName, -1L);
        // Draws again only when the percentage changes, so repeated calls with the same value keep
        // the earlier result.
        if (sampling != cSampling) {
            StatSdkHelper.log("GlobalConfig", taskName + "的采样比例设置为：" + sampling);
            Ls.putLong(context, "Sampling_" + taskName, sampling);
            if (sampling <= 0) {
                Ls.putLong(context, "SamplingResult_" + taskName, -2L);
            } else {
                int ran = new Random().nextInt(100);
                StatSdkHelper.log("GlobalConfig", taskName + "的采样抽签值为：" + ran);
                // nextInt(100) gives 0 to 99, so sampling 30 keeps draws 0 to 29, about 30
                // percent; 100 or more always keeps the task.
                if (ran < sampling) {
                    Ls.putLong(context, "SamplingResult_" + taskName, -1L);
                } else {
                    Ls.putLong(context, "SamplingResult_" + taskName, -2L);
                }
            }
        }
    }


    private static long getDefaultTime(String name, long defaultValue) {
        // Before loadSettings or putDefaultTime fills the map, the constant passed by each
        // interval getter applies.
        if (defaultTimes.containsKey(name)) {
            return (Long) defaultTimes.get(name);
        } else {
            return defaultValue;
        }
    }

    /**
     * 获取G2事件上报的时间间隔
     */
    public static long getG2Times(Context context, EventLevel level) {
        String key = "G2" + level.name();
        // The key is the prefix plus the level's name, so a level named L5 gives "G2L5"; the map
        // entry for that key, else 600, is passed as the default.
        return Ls.getLong("QH_SDK_TIMES", context, key, getDefaultTime(key, 10 * 60L));
    }

    /**
     * 获取G3事件上报的时间间隔
     */
    public static long getG3Times(Context context, EventLevel level) {
        String key = "G3" + level.name();
        // Same scheme with prefix G3 and fallback 300.
        return Ls.getLong("QH_SDK_TIMES", context, key, getDefaultTime(key, 5 * 60L));
    }

    /**
     * 获取G4事件上报的时间间隔
     */
    public static long getG4Times(Context context, EventLevel level) {
        String key = "G4" + level.name();
        // Same scheme with prefix G4 and fallback 180.
        return Ls.getLong("QH_SDK_TIMES", context, key, getDefaultTime(key, 3 * 60L));
    }

    /**
     * 获取W事件上报的时间间隔
     */
    public static long getWTimes(Context context, EventLevel level) {
        String key = "W" + level.name();
        // Same scheme with prefix W and fallback 30.
        return Ls.getLong("QH_SDK_TIMES", context, key, getDefaultTime(key, 30L));
    }

    public static long getTimeIntervalBg(Context context) {
        return Ls.getLong(context, "timeInterval_BG", timeIntervalBg);
    }

    public static void setTimeIntervalBg(Context context, long timeIntervalBgStr) {
        // The field is updated too, so later getter calls pass the new value as their default.
        timeIntervalBg = timeIntervalBgStr;
        Ls.putLong(context, "timeInterval_BG", timeIntervalBg);
    }

    public static long getTimeIntervalConfig(Context context) {
        return Ls.getLong(context, "timeInterval_Config", timeIntervalConfig);
    }

    public static void setTimeIntervalConfig(Context context, long timeIntervalConfigLong) {
        timeIntervalConfig = timeIntervalConfigLong;
        Ls.putLong(context, "timeInterval_Config", timeIntervalConfig);
    }

    public static long getReportToSleepTimes(Context context) {
        return Ls.getLong(context, "reportToSleepTimes", reportToSleepTimes);
    }

    public static void setReportToSleepTimes(Context context, long reportToSleepTimesString) {
        reportToSleepTimes = reportToSleepTimesString;
        Ls.putLong(context, "reportToSleepTimes", reportToSleepTimes);
    }

    public static long getContinueSessionMillis(Context context) {
        return Ls.getLong(context, "ContinueSessionMillis", continueSessionMillis);
    }

    public static void setContinueSessionMillis(Context context, long continueSessionMillisLong) {
        continueSessionMillis = continueSessionMillisLong;
        Ls.putLong(context, "ContinueSessionMillis", continueSessionMillis);
    }

    public static long getPackageMaxSize(Context context) {
        return Ls.getLong(context, "PackageMaxSize", packageMaxSize);
    }

    public static long getCachedPackageMaxSize() {
        return packageMaxSize;
    }

    public static void setPackageMaxSize(Context context, long packageMaxSizeStr) {
        packageMaxSize = packageMaxSizeStr;
        Ls.putLong(context, "PackageMaxSize", packageMaxSize);
    }

    public static long getMaxBackupSize(Context context) {
        return Ls.getLong(context, "MaxBackupSize", maxBackupSize);
    }

    public static long getCachedMaxBackupSize() {
        return maxBackupSize;
    }

    public static void setMaxBackupSize(Context context, long maxBackupSizeStr) {
        maxBackupSize = maxBackupSizeStr;
        Ls.putLong(context, "MaxBackupSize", maxBackupSize);
    }

    public static long getMinStorageSize(Context context) {
        return Ls.getLong(context, "MinStorageSize", minStorageSize);
    }

    public static long getCachedMinStorageSize() {
        return minStorageSize;
    }

    public static void setMinStorageSize(Context context, long minStorageSizeStr) {
        minStorageSize = minStorageSizeStr;
        Ls.putLong(context, "MinStorageSize", minStorageSize);
    }

    public static long getReportProtocol(Context context) {
        return Ls.getLong(context, "ReportPortocol", reportProtocol);
    }

    public static void setReportProtocol(Context context, long reportProtocolString) {
        reportProtocol = reportProtocolString;
        Ls.putLong(context, "ReportPortocol", reportProtocol);
    }

    public static long getFeedback(Context context) {
        // Unlike the other getters, this ignores context and returns the field, so a stored value
        // applies only after loadSettings or setFeedback.
        return feedback;
    }

    public static void setFeedback(Context context, long num) {
        feedback = num;
        Ls.putLong(context, "Feedback", feedback);
    }

    public static ItemLimit getLimitItems(Context context) {
        // A new ItemLimit is built from the looked-up count on each call; the itemLimiter field is
        // not used here.
        return new ItemLimit(Ls.getLong(context, "LimitItems", limitItems));
    }

    public static void setLimitItems(Context context, long limitItemsLong) {
        limitItems = limitItemsLong;
        itemLimiter = new ItemLimit(limitItemsLong);
        Ls.putLong(context, "LimitItems", limitItems);
        StatSdkHelper.log("GlobalConfig", "LimitItems:" + limitItems);
    }

    public static void putDefaultTime(Context context, String name, long value) {
        // Map and stored group are updated together, so getDefaultTime and the interval getters
        // see the same value; name must take the form the getters build, such as "G3L5", for them
        // to find it.
        defaultTimes.put(name, value);
        Ls.putLong("QH_SDK_TIMES", context, name, value);
        StatSdkHelper.log("GlobalConfig", name + ":" + value);
    }

    /**
     * 获取唯一标识,不能变，不能变，不能变
     */
    public static String getDcsdid(Context context) {
        try {
            String filename = getDeviceKey(context) + "dcsdid.dat";
            String ret = FileStore.readFile(filename);
            // A null or empty read creates a random UUID with dashes removed, 32 hex characters,
            // and writes it, so later calls read the same value back; any exception returns an
            // empty string without writing.
            if (ret == null || ret.length() == 0) {
                ret = UUID.randomUUID().toString().replace("-", "");
                FileStore.writeFile(filename, ret);
            }
            return ret;
        } catch (Exception e) {
            return "";
        }
    }

    public static float getTimeZoneOffsetHours() {
        // The raw offset leaves out daylight saving; for example 19 800 000 ms gives 5.5 and -18
        // 000 000 ms gives -5.0.
        return TimeZone.getDefault().getRawOffset() / 60f / 60f / 1000f;
    }


    public static Context getAppContext() {
        return appContext;
    }
}
