package unnamed;

import android.content.Context;

import com.qihoo.freewifi.Application;

import java.util.Date;

/**
 * The app's settings. Every value is kept by {@link SharedPrefStore} (rows of the shared-pref
 * provider), so all processes of the app see the same values. The helpers without a context use
 * the application context.
 */
public final class PrefsUtil {

    /** MD5 of the lobby home template that passed its check. */
    public static final String KEY_HOME_MD5 = "home_md5";
    /** URL the lobby home template was loaded from. */
    public static final String KEY_HOME_URL = "home_url";
    /** MD5 of the saved lobby page. */
    public static final String KEY_PAGE_MD5 = "page_md5";
    /** MD5 of the backup copy of the saved lobby page. */
    public static final String KEY_PAGE_MD5_BACKUP = "page_md5_backup";

    private static final String KEY_UPDATE_FLAG = "update_flag";
    private static final String KEY_UPDATE_BOOT_CHECK_DATE = "update_boot_check_date";
    private static final String KEY_MINE_ICON_STYLE = "mine_icon_style";
    private static final String KEY_SHOW_NOTICE = "show_notice";
    private static final String KEY_SHOW_FLOAT_NOTICE = "show_notice_float_bar_switch";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_DISABLE_NET = "disable_net";
    private static final String KEY_DELAY_TAKE_CARD = "delay_take_card";
    private static final String KEY_WIFI_ENABLED = "wifi_enabled";
    private static final String KEY_EASTER_EGG = "easter_egg_unlocked";
    private static final String KEY_SPECIAL_NOTICE = "special_notice_shown";
    private static final String KEY_POPUP_SHOWN = "card_popup_shown";
    private static final String KEY_TIME_WARNING = "time_warning_shown";
    private static final String KEY_CLOSE_MOBILE_DATA = "need_close_mobile_data";
    private static final String KEY_YYS = "yys_enabled";
    private static final String KEY_HIDDEN_MODE = "hidden_mode";

    private PrefsUtil() {
    }

    public static String getString(Context context, String key, String defValue) {
        return SharedPrefStore.getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPrefStore.putString(context, key, value);
    }

    /** Same as {@link #getString}. */
    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    /** Same as {@link #putString}. */
    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return SharedPrefStore.getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPrefStore.putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return SharedPrefStore.getInt(context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPrefStore.putInt(context, key, value);
    }

    /** Same as {@link #putInt}. */
    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return SharedPrefStore.getLong(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPrefStore.putLong(context, key, value);
    }

    /** Same as {@link #putLong}. */
    public static void setLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static double getDouble(Context context, String key, double defValue) {
        return SharedPrefStore.getDouble(context, key, defValue);
    }

    public static void putDouble(Context context, String key, double value) {
        SharedPrefStore.putDouble(context, key, value);
    }

    /** Kept as a double; read it back with {@link #getDouble}. */
    public static void putFloat(Context context, String key, float value) {
        SharedPrefStore.putDouble(context, key, value);
    }

    /** True when a value is stored under key. */
    public static boolean contains(Context context, String key) {
        return SharedPrefStore.getString(context, key, null) != null;
    }

    /** 1 while a newer version waits to be looked at in the settings, else 0. */
    public static int getUpdateFlag(Context context) {
        return getInt(context, KEY_UPDATE_FLAG, 0);
    }

    public static void setUpdateFlag(Context context, int flag) {
        putInt(context, KEY_UPDATE_FLAG, flag);
    }

    /** Marks (1) that a new version was found; the settings screen shows its tip until opened. */
    public static void setUpdateState(Context context, int state) {
        setUpdateFlag(context, state);
    }

    /**
     * True once a day: the first call of each day records the day and returns true, later calls
     * that day return false.
     */
    public static boolean shouldCheckUpdate() {
        Context context = Application.getContext();
        String today = DateUtils.compactDateFormat.format(new Date());
        if (today.equals(getString(context, KEY_UPDATE_BOOT_CHECK_DATE, ""))) {
            return false;
        }
        putString(context, KEY_UPDATE_BOOT_CHECK_DATE, today);
        return true;
    }

    /** Style of the right icon of the "mine" header; 0 is the plain icon. */
    public static int getMineIconStyle(Context context) {
        return getInt(context, KEY_MINE_ICON_STYLE, 0);
    }

    /** The Wi-Fi status notifications (notice settings, on by default). */
    public static boolean isNotificationEnabled() {
        return getBoolean(Application.getContext(), KEY_SHOW_NOTICE, true);
    }

    /** The floating notification bar (notice settings, on by default). */
    public static boolean isFloatNotificationEnabled() {
        return getBoolean(Application.getContext(), KEY_SHOW_FLOAT_NOTICE, true);
    }

    /** Whether push messages are handled (on by default). */
    public static boolean isPushEnabled() {
        return getBoolean(Application.getContext(), KEY_PUSH_ENABLED, true);
    }

    /** True when mobile data must be switched off after the current Wi-Fi login. */
    public static boolean isDisableNet() {
        return getBoolean(Application.getContext(), KEY_DISABLE_NET, false);
    }

    public static void setDisableNet(boolean disable) {
        putBoolean(Application.getContext(), KEY_DISABLE_NET, disable);
    }

    /** Whether the operator card is fetched only after the connection (off by default). */
    public static boolean isDelayTakeCard(Context context) {
        return getBoolean(context, KEY_DELAY_TAKE_CARD, false);
    }

    /** Same setting as {@link #isDelayTakeCard}. */
    public static boolean isDelayCardEnabled(Context context) {
        return isDelayTakeCard(context);
    }

    /** The Wi-Fi state the connect manager starts with (on by default). */
    public static boolean getWifiEnabled(Context context) {
        return getBoolean(context, KEY_WIFI_ENABLED, true);
    }

    public static boolean isEasterEggUnlocked(Context context) {
        return getBoolean(context, KEY_EASTER_EGG, false);
    }

    public static boolean isSpecialNoticeShown() {
        return getBoolean(Application.getContext(), KEY_SPECIAL_NOTICE, false);
    }

    public static void markSpecialNoticeShown() {
        putBoolean(Application.getContext(), KEY_SPECIAL_NOTICE, true);
    }

    public static boolean isPopupShown() {
        return getBoolean(Application.getContext(), KEY_POPUP_SHOWN, false);
    }

    public static void setPopupShown() {
        putBoolean(Application.getContext(), KEY_POPUP_SHOWN, true);
    }

    public static boolean isTimeWarningShown() {
        return getBoolean(Application.getContext(), KEY_TIME_WARNING, false);
    }

    public static void setTimeWarningShown() {
        putBoolean(Application.getContext(), KEY_TIME_WARNING, true);
    }

    /** True when the app switched mobile data on itself and must switch it off again. */
    public static boolean isNeedCloseMobileData() {
        return getBoolean(Application.getContext(), KEY_CLOSE_MOBILE_DATA, false);
    }

    public static void setNeedCloseMobileData(boolean need) {
        putBoolean(Application.getContext(), KEY_CLOSE_MOBILE_DATA, need);
    }

    /** Same setting as {@link #isNeedCloseMobileData}. */
    public static boolean isMobileDataCloseNeeded() {
        return isNeedCloseMobileData();
    }

    /** Records that the app opened (true) or closed again (false) mobile data. */
    public static void setMobileDataOpened(boolean opened) {
        setNeedCloseMobileData(opened);
    }

    /** Operator ("yys") login support, set by the business config. */
    public static void setYysEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_YYS, enabled);
    }

    /** Hidden-network scan mode, set by the business config. */
    public static void setHiddenMode(Context context, int mode) {
        putInt(context, KEY_HIDDEN_MODE, mode);
    }
}
