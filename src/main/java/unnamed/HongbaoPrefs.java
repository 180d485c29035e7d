package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class HongbaoPrefs {
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("hongbao_pref", Context.MODE_MULTI_PROCESS).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("hongbao_pref", Context.MODE_MULTI_PROCESS).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences("hongbao_pref", Context.MODE_MULTI_PROCESS).getString(key, def);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("hongbao_pref", Context.MODE_MULTI_PROCESS);
    }

    public static int getInt(Context context, String key, int def) {
        return getPrefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static boolean isUpgradeDone(Context context) {
        return getPrefs(context).getBoolean("hongbao_upgrade_done", false);
    }

    public static void setUpgradeDone(Context context, boolean value) {
        putBoolean(context, "hongbao_upgrade_done", value);
    }

    public static String getCurrentVersion(Context context) {
        return getPrefs(context).getString("ms_cur_ver", "0.0.0");
    }

    public static void putBooleanIfAbsent(Context context, String key, boolean defVal) {
        if (!getPrefs(context).contains(key)) {
            putBoolean(context, key, defVal);
        }
    }

    public static void putStringIfAbsent(Context context, String key, String defVal) {
        if (!getPrefs(context).contains(key)) {
            putString(context, key, defVal);
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void putIntIfAbsent(Context context, String key, int defVal) {
        if (!getPrefs(context).contains(key)) {
            putInt(context, key, defVal);
        }
    }

    public static void initDefaults(Context context) {
        putBooleanIfAbsent(context, "hongbao_have_entered_hongbao", false);
        putBooleanIfAbsent(context, "hongbao_alipay_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_qihoo_appstore_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_sina_weibo_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_qq_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_enable_auto_get_switch", false);
        putBooleanIfAbsent(context, "hongbao_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_auto_get_switch", true);
        putBooleanIfAbsent(context, "hongbao_auto_get_screen_lock_switch", true);
        putBooleanIfAbsent(context, "hongbao_fast_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_screen_lock_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_function_switch", true);
        putBooleanIfAbsent(context, "hongbao_voice_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_wechat_notify_switch", true);
        putBooleanIfAbsent(context, "hongbao_undisturb_time_notify_switch", true);
        putStringIfAbsent(context, "hongbao_undisturb_time_notify_start", "1:00");
        putStringIfAbsent(context, "hongbao_undisturb_time_notify_end", "7:00");
        putIntIfAbsent(context, "hongbao_yellow_bar_click_time", 1);
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                new File(Environment.getExternalStorageDirectory() + File.separator + "360" + File.separator + "ms_hongbao_enable").createNewFile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
