/*
 * Reads device identifiers from the telephony service, the settings provider and system
 * properties, then joins them and hashes the text into one device ID. On failure, getImei falls
 * back to DEFAULT_IMEI and getSerialNumber to an empty string, so either failure still leaves
 * getDeviceUniqueId a value to join.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * 获取系统信息，如IMEI.
 */
public final class SystemUtils {
    private static final String TAG = "SystemUtils";

    private static final String DEFAULT_IMEI = "EXAMPLE_DEFAULT_IMEI";

    /**
     * Copied once when the class loads, so later changes to LogUtils.enabled have no effect here.
     */
    private static final boolean debugEnabled = LogUtils.enabled;

    public static String getImei(Context ctx) {
        if (ctx != null) {
            TelephonyManager mTelephonyManager = (TelephonyManager) ctx
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                try {
                    // Any exception from the telephony call, such as a missing permission, is
                    // caught and logged, and the method falls through to DEFAULT_IMEI.
                    if (null != mTelephonyManager.getDeviceId()) {
                        return mTelephonyManager.getDeviceId();
                    }
                } catch (Exception ex) {
                    if (debugEnabled) Log.e(TAG, ex.getMessage(), ex);
                }
            }
        }
        return DEFAULT_IMEI;
    }

    /**
     * 获取序列号
     */
    private static String getSerialNumber() {
        String ret = "";
        try {
            // The receiver passed to invoke is ignored for this static method; any lookup or call
            // failure leaves the empty string.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            ret = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
        }
        return ret;
    }


    public static String getImsi(Context ctx) {
        TelephonyManager mTelephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // ctx must be non-null; a missing telephony service gives null.
        return (mTelephonyManager != null) ? mTelephonyManager.getSubscriberId() : null;
    }

    /**
     * 由IMEI、ANDROID_ID和序列号计算设备唯一标识
     */
    public static String getDeviceUniqueId(Context ctx) {
        // Plain concatenation: a null ANDROID_ID becomes the text "null". The result is then
        // hashed by Md5HexDigest.stringDigestHex.
        String un_id = getImei(ctx) + Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID)
                + getSerialNumber();
        un_id = Md5HexDigest.stringDigestHex(un_id);

        return un_id;
    }

}
