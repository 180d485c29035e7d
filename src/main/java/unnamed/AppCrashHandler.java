package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Process-wide handler for uncaught exceptions: writes a JSON crash log, asks for WifiService to
 * start again, then kills the process.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = ClassNames.getCrashHandlerName();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private static AppCrashHandler instance = new AppCrashHandler();

    private Context context;

    private Map<String, String> deviceInfo = new HashMap<String, String>();

    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private AppCrashHandler() {
    }

    public static AppCrashHandler getInstance() {
        return instance;
    }

    /**
     * Keeps the context for crash time, when it is used to read package info and start
     * WifiService. The handler installed before this call is kept as the fallback.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {

        // The previous handler runs only when handleException returns false, which happens only
        // for a null throwable; every real crash ends in killProcess and exit.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Returns false only for null. Device info is collected before the log is written so the log
     * can include it.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        ex.printStackTrace();
        Logger.e("crash_log", "收集设备参数信息");
        collectDeviceInfo(context);
        saveCrashLog(ex);
        Logger.i("crash_log", "Crash and restart service");
        // Requests WifiService before uncaughtException kills this process.
        Intent serviceIntent = new Intent(context, WifiService.class);
        context.startService(serviceIntent);
        return true;
    }

    /**
     * Fills deviceInfo with versionName, versionCode and every declared field of Build by name.
     * The map is reused, so a later call overwrites values under the same keys.
     */
    public void collectDeviceInfo(Context ctx) {


        try {
            PackageManager pm = ctx.getPackageManager();

            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the literal "null".
                String versionName = pi.versionName == null ? "null"
                        : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (Throwable e) {
            Logger.e(TAG, "an error occured when collect package info" + e.toString());
        }

        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    // A field whose value is null throws here; the per-field catch skips it, so
                    // the loop goes on.
                    deviceInfo.put(field.getName(), field.get(null).toString());
                    Log.d(TAG, field.getName() + " : " + field.get(null));
                } catch (Exception e) {
                    Log.e(TAG, "an error occured when collect crash info" + e.toString());
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Builds JSON {class, file, line, method, data} from the top stack frame, device info and the
     * trace. Writes it under /com.wifi.wn/log/ and returns the file name, or null if writing
     * failed.
     */
    private String saveCrashLog(Throwable ex) {
        FileOutputStream fos = null;
        String sign = null;
        JSONObject object = new JSONObject();
        //log-----data数据填充
        PrintWriter printWriter = null;
        Logger.e("crash_log", "crash...data.");
        StringWriter writer = null;
        String class_name = null, filename = null, linenumber = null, methodname = null;
        try {
            StringBuffer sb = new StringBuffer();
            // An empty stack trace throws here; sign then stays null and the JSON stays empty.
            StackTraceElement element = ex.getStackTrace()[0];
            class_name = element.getClassName();
            filename = element.getFileName();
            linenumber = String.valueOf(element.getLineNumber());
            methodname = element.getMethodName();
            Logger.d(TAG, class_name);
            Logger.d(TAG, filename);
            Logger.d(TAG, linenumber);
            Logger.d(TAG, methodname);
            object.put("class", class_name);
            object.put("file", filename);
            object.put("line", linenumber);
            object.put("method", methodname);

            Logger.e("crash_log", class_name);
            Logger.e("crash_log", filename);
            Logger.e("crash_log", linenumber);
            Logger.e("crash_log", methodname);
            sign = class_name + "-" + filename + linenumber + methodname;
            for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key + "=" + value + "\n");
            }
            writer = new StringWriter();
            printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            String result = writer.toString();
            sb.append(result);
            object.put("data", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(writer);
            IoUtils.closeQuietly(printWriter);
        }
        //log-------save
        String logString = object.toString();
        String filePath = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            String code;
            if (context != null) {
                // The version code prefix is used only when init() has set a context.
                code = "" + AppVersion.getVersionCode();
            } else {
                code = "";
            }
            String fileName = code + "-crash-" + time + "-" + timestamp + ".log";

            // When the top frame is known the name carries no time, so repeated crashes at one
            // place overwrite one file, e.g. "<code>-crash-a.B-B.java42run.log". Otherwise the
            // name uses time plus millis.
            if (sign != null && sign.length() > 0) {
                fileName = code + "-crash-" + sign + ".log";
            }
            File file = StorageUtils.createFile("/com.wifi.wn/log/", fileName);
            if (file != null) {
                fos = new FileOutputStream(file);
                fos.write(logString.getBytes());
            }
            Logger.e("crash_log", logString);
            // Records when the file was last written, keyed by its file name.
            PrefsUtil.putString(context, fileName, time + "-" + timestamp);
            filePath = fileName;
        } catch (Exception e) {
            Logger.e(TAG, "an error occured while writing file..." + e.toString());
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return filePath;
    }

}
