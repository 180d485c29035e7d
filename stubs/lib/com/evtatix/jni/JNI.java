/*
 * Stand-in for the native signing library of the outside "wifiin" SDK (com.evtatix.jni), which has
 * no served package and runs native code that cannot load here. The codes are MD5 digests of the
 * inputs, computed in Java.
 */
package com.evtatix.jni;

import android.content.Context;

import java.security.MessageDigest;

public class JNI {
    private static final JNI instance = new JNI();

    public static JNI getInstance() {
        return instance;
    }

    public String getVerifyCode(String deviceId, String time) {
        return md5(deviceId + time);
    }

    public String getKeyHash(Context context) {
        return md5(context.getPackageName());
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
