/*
 * Builds the parameter maps sent with handshake and login requests, and reads saved account values
 * for them. buildBaseParams gathers device identifiers, OS version and model, a fixed client
 * version, the platform code, the current time, a verify value computed natively from the device
 * id and that time, and a native signature. buildLoginParams starts from that map and adds the
 * language, a login type, and the saved SDK partner key and user id. The two saved-value getters
 * turn an empty stored string into "0".
 */
package com.evtatix.tools;

import android.content.Context;
import android.widget.Toast;

import com.evtatix.common.util.DeviceInfoUtils;
import com.evtatix.core.AppConstants;
import com.evtatix.core.UserPreferences;
import com.evtatix.jni.JNI;

import java.util.HashMap;
import java.util.Map;

/***
 * 登陆请求的一下通用的信息获取及编码
 * 
 */
public class LogInDataUtils {
    static String logTag = "LogInDataUtils";

    /***
     * 握手的基本信息
     */
    public static Map buildBaseParams(Context context) {
        // 接口相关参数
        Map params = new HashMap();
        // 设备相关信息
        // 设备号
        params.put("deviceId", DeviceInfoUtils.getDeviceId(context));
        // imei
        params.put("imei", DeviceInfoUtils.getImei(context));
        // mac
        params.put("mac", DeviceInfoUtils.getMacAddress(context));
        // 操作系统
        params.put("os", 0);
        // os版本
        params.put("osVersion", DeviceInfoUtils.getOsVersion(context));
        // 制造商
        params.put("manufacture", DeviceInfoUtils.getManufacturer());
        // 设备型号
        params.put("deviceType", DeviceInfoUtils.getDeviceModel());

        // 客户端版本
        params.put("clientVersion", "2.4.10.1005");
        // 平台编号
        params.put("promoPlatformCode", AppConstants.promoPlatformCode);

        // 获取时间
        String time = DeviceInfoUtils.getTime();
        // The same time string is both sent and fed into the verify computation below, so the two
        // values match.
        params.put("time", time);

        // verify值为本地返回的值
        String verify = JNI.getInstance().getVerifyCode(DeviceInfoUtils.getDeviceId(context), time);
        params.put("verify", verify);

        // signature 通过本地的函数，得到
        String signature = JNI.getInstance().getKeyHash(context);
        params.put("signature", signature);

        return params;
    }

    /**
     * 弹出Toast
     */
    public static void showToast(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, such as the main thread.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 组装产品登陆的参数值
     */
    public static Map buildLoginParams(Context context) {
        // Starts from a fresh base map, so every call recomputes the time, verify and signature.
        Map params = buildBaseParams(context);

        // 语言版本
        params.put("lang", DeviceInfoUtils.getLanguage(context));
        // 登陆方式，暂时为　－1
        params.put("loginType", -1);
        // sdk渠道号
        params.put("sdkPartnerKey", UserPreferences.getString(context,
            "sdkpartnerkey"));
        // sdk渠道用户号
        params.put("sdkPartnerUserId", UserPreferences.getString(context,
            "sdkpartneruserid"));

        // signature 通过本地的函数，得到
        String signature = JNI.getInstance().getKeyHash(context);
        // Replaces the signature buildBaseParams already stored with a freshly computed one under
        // the same key.
        params.put("signature", signature);

        return params;
    }

    /***
     * 获取平台本地保存的正号
     */
    public static String getSavedAccount(Context context) {
        String userAccount = UserPreferences.getAccount(context);
        // 此处要对空值进行处理，有可能这个地方为空
        if ("".equals(userAccount)) {
            // Only the empty string is replaced; a null from UserPreferences is returned as it is.
            userAccount = "0";
        }
        return userAccount;
    }

    /**
     * 获取本地保存的用户号
     */
    public static String getSavedUserId(Context context) {
        String userId = UserPreferences.getString(context, "KEY_USERID");
        // Same rule as getSavedAccount: empty becomes "0", null passes through.
        if ("".equals(userId)) {
            userId = "0";
        }
        return userId;
    }
}
