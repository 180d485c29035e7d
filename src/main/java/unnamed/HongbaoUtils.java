/*
 * Static helpers for a red-envelope feature: counting and loading rows of the hongbao_history
 * table through HongbaoDbWrapper, formatting and parsing times, and handling the app's
 * notification access. getAccessMode picks a notification listener on API 18 and later or an
 * accessibility service on API 16 and 17. needsNotificationAccess checks whether the chosen one is
 * enabled, and openNotificationAccess opens the matching system settings screen, showing a
 * full-screen guide toast first on the listener path. Database errors are logged and turned into 0
 * or false, and failed settings launches return false.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qihoo360.mobilesafe.paysafe.hongbao.HongbaoDbWrapper;
import com.wifi.wn.R;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class HongbaoUtils {

    /**
     * GET_UNINSTALLED_PACKAGES also finds packages removed while keeping their data; an empty name
     * or a lookup failure gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return installed;
    }

    public static int getHongbaoSuccessCount(Context context) {
        int count = 0;
        HongbaoDbWrapper wrapper = HongbaoDbWrapper.getInstance(context);
        Cursor cursor = null;
        try {
            // The count query yields a single row, so the loop leaves that row's value in count;
            // any failure leaves it at 0.
            cursor = wrapper.rawQuery("select count(*) as count from hongbao_history where result = 0 ", null);
            final int countIndex = cursor.getColumnIndex("count");
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                count = cursor.getInt(countIndex);
            }
        } catch (Exception e) {
            HongbaoLog.logError("HongbaoUtils", "getHongbaoSuccessCount: " + e);
        } finally {
            // Runs whether or not the query succeeded, including when cursor was never assigned.
            CursorUtils.close(cursor);
        }
        return count;
    }

    /**
     * The query arguments go straight to hongbao_history, and rows are appended to outList without
     * clearing it. The result is true only when readHistory succeeds; the finally block closes the
     * cursor after readHistory has copied every row.
     */
    public static boolean loadHongbaoHistory(Context context, List<HongbaoRecord> outList, String[] columns,
                                             String selection, String[] selectionArgs, String groupBy,
                                             String having, String orderBy) {
        HongbaoDbWrapper wrapper = HongbaoDbWrapper.getInstance(context);
        Cursor cursor = null;
        try {
            cursor = wrapper.query("hongbao_history", columns, selection, selectionArgs, groupBy, having, orderBy);
            return readHistory(cursor, outList);
        } catch (Exception e) {
            HongbaoLog.logError("HongbaoUtils", "getHongbaoHistory: " + e);
        } finally {
            CursorUtils.close(cursor);
        }
        return false;
    }

    /**
     * Expects appId, sender, date and money columns in the cursor. A null argument or an exception
     * gives false, and records added before the exception remain in outList.
     */
    public static boolean readHistory(Cursor cursor, List<HongbaoRecord> outList) {
        if (cursor != null && outList != null) {
            try {
                final int appIdIndex = cursor.getColumnIndex("appId");
                final int senderIndex = cursor.getColumnIndex("sender");
                final int dateIndex = cursor.getColumnIndex("date");
                final int moneyIndex = cursor.getColumnIndex("money");

                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    HongbaoRecord record = new HongbaoRecord(cursor.getLong(appIdIndex),
                            cursor.getString(senderIndex),
                            cursor.getLong(dateIndex),
                            cursor.getDouble(moneyIndex));
                    outList.add(record);
                }
                return true;
            } catch (Exception e) {
                HongbaoLog.logError("HongbaoUtils", "getHongbaoHistory: " + e);
            }
        }
        return false;
    }

    public static String formatTime(long timeInMillis) {
        // A new formatter on each call, using the default locale and time zone; the output has no
        // year, e.g. "03/05 14:07".
        DateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        String dateTime = format.format(timeInMillis);

        return dateTime;
    }

    public static boolean needsNotificationAccess(Context context) {
        boolean needs = false;
        // Mode 1, below API 16, matches no case, so needs stays false.
        switch (getAccessMode(context)) {
            case 3: {
                needs = !isNotificationListenerEnabled(context);
                break;
            }
            case 2: {
                needs = !AccessibilityUtils.isAccServiceEnabled(context);
                break;
            }
        }
        return needs;
    }

    /**
     * Below API 16 this does nothing; API 16 and 17 open accessibility settings, and API 18 and
     * later open notification listener settings.
     */
    public static void openNotificationAccess(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            boolean isApi18 = isApi18OrLater(context);
            if (isApi18) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    startNotificationListenerSettings(context);
                } else {
                    openAccessibilitySettings(context);
                }
            } else {
                openAccessibilitySettings(context);
            }
        }
    }

    // 1: unsupported, 2: accessibility service, 3: notification listener
    public static int getAccessMode(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return 1;
        }
        boolean isApi18 = isApi18OrLater(context);
        if (!isApi18) {
            return 2;
        }
        // isApi18 is already true at this point, so this returns 3.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ? 3 : 2;
    }

    public static void openAccessibilitySettings(Context context) {
        startAccessibilitySettings(context);
    }

    /**
     * Returns true only if startActivity did not throw. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start the settings screen.
     */
    public static boolean startAccessibilitySettings(Context context) {
        boolean started = false;
        Intent intent;
        try {
            intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            started = true;
        } catch (Throwable e) {
            ;
        }

        return started;
    }

    /**
     * The guide toast is shown before the launch so it appears over the settings screen; an
     * exception from the toast also skips the launch and returns false.
     */
    public static boolean startNotificationListenerSettings(Context context) {
        boolean started = false;
        Intent intent;
        try {
            showGuideToast(context);
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            started = true;
        } catch (Throwable e) {
            ;
        }

        return started;
    }

    /**
     * Same launch as startNotificationListenerSettings without the guide toast, started through
     * the application context.
     */
    public static boolean startNotificationSettingsFromAppContext(Context context) {
        boolean started = false;
        Intent intent;
        try {
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
            started = true;
        } catch (Throwable e) {
            ;
        }

        return started;
    }

    /**
     * Expects exactly six dash-separated integers in the order year, month, day, hour, minute,
     * second, and returns null for any other shape or a non-numeric part. The text's 1-based month
     * becomes Calendar's 0-based month, so "Y-1-..." means January. Milliseconds keep the current
     * time's value because set leaves that field alone.
     */
    public static Calendar parseCalendar(String text) {
        Calendar calendar = null;
        if (!TextUtils.isEmpty(text) && text.contains("-")) {
            String[] list = text.split("-");
            if (list != null && list.length == 6) {
                try {
                    calendar = Calendar.getInstance();
                    calendar.set(Integer.valueOf(list[0]).intValue(),
                            Integer.valueOf(list[1]).intValue() - 1,
                            Integer.valueOf(list[2]).intValue(),
                            Integer.valueOf(list[3]).intValue(),
                            Integer.valueOf(list[4]).intValue(),
                            Integer.valueOf(list[5]).intValue());
                } catch (Exception e) {
                    calendar = null;
                }
            }
        }
        return calendar;
    }

    /**
     * Both bounds are exclusive: a current time equal to either bound gives false, and
     * Calendar.after and before return false for a null argument.
     */
    public static boolean isNowBetween(Calendar startTime, Calendar endTime) {
        Calendar current = Calendar.getInstance();
        return current.after(startTime) && current.before(endTime);
    }

    /**
     * Shows the nl_guide_tip layout as a long toast. Through reflection it swaps the toast's
     * hidden window params for full-screen, top-left ones. If those hidden fields are missing or
     * inaccessible, the Throwable is ignored and the toast shows with its default params.
     */
    public static void showGuideToast(Context context) {
        Toast toast = new Toast(context);
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflate.inflate(R.layout.nl_guide_tip, null, false);
        try {
            // Swap the toast's window params via reflection so the guide fills the screen
            Field mTN = toast.getClass().getDeclaredField("mTN");
            mTN.setAccessible(true);
            Object mTnObject = mTN.get(toast);
            Field mParams = mTnObject.getClass().getDeclaredField("mParams");
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // -1 is MATCH_PARENT for both width and height, and -3 below is
            // PixelFormat.TRANSLUCENT.
            params.height = -1;
            params.width = -1;
            params.format = -3;
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.setTitle("Toast");
            // 128 is FLAG_KEEP_SCREEN_ON; on KitKat and later a translucent status bar is added so
            // the guide can draw beneath it.
            int flags = 128;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                flags = 128 | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            params.flags = flags;
            params.x = 0;
            params.y = 0;
            mParams.setAccessible(true);
            mParams.set(mTnObject, params);
        } catch (Throwable e) {
            ;
        }

        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * The context is unused; only the running API level matters.
     */
    public static boolean isApi18OrLater(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Reads the secure setting holding the enabled listeners as colon-separated flattened
     * component names, such as "a.b/.X:c.d/.Y". Returns true as soon as one entry belongs to this
     * app's package. Below API 18, with an empty setting, or on any exception, it returns false.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        boolean isEnabled = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return isEnabled;
        }

        try {
            String pkgName = context.getPackageName();
            final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (!TextUtils.isEmpty(flat)) {
                final String[] names = flat.split(":");

                for (int i = 0; i < names.length; ++i) {
                    final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                    if (cn != null && TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {

        }

        return isEnabled;
    }
}
