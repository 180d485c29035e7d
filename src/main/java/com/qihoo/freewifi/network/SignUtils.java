/*
 * Builds signed request URLs and cookie strings for server calls, and stores and loads the keys
 * used to sign them. getSignUrl merges caller parameters with device, account and time fields and
 * adds method and location fields when a server key is given. It then picks a secret key by target
 * URL and server key, signs the parameter list with getSign and appends the lowercase signature as
 * "sign". Secret keys are held encrypted in preferences under two names, one for the config server
 * and one for everything else, and are decrypted on each use. The two AtomicBoolean flags stop a
 * second user-config or control-config fetch from starting while one is still running.
 */
package com.qihoo.freewifi.network;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.SecurityUtils;
import com.qihoo.freewifi.utils.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.DesCipherUtils;
import unnamed.BoolState;
import unnamed.AppVersion;
import unnamed.LocationStore;
import unnamed.NetworkUtil;
import unnamed.PrefsUtil;
import unnamed.UtilNames;
import unnamed.ChannelUtils;
import unnamed.AccountManager;
import unnamed.CardApi;
import unnamed.ServerApi;
import unnamed.ApiClient;
import unnamed.UserConfigCallback;
import unnamed.ControlConfigCallback;
import unnamed.ServerType;
import unnamed.SignLock;
import unnamed.SharedPrefStore;

public class SignUtils
{

    public static final String TAG = UtilNames.getSignUtilsName();
    /**
     * Set to true by initUserConfig when a fetch starts; nothing in this class sets it back to
     * false.
     */
    public static AtomicBoolean mIsGettingUserConfig = new AtomicBoolean();
    public static AtomicBoolean mIsGettingControlConfig = new AtomicBoolean();
    public static final String KEY_VER = "v";
    public static final String KEY_OS = "os";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_MANUFACTURER = "manufacturer";
    public static final String KEY_MODEL = "model";
    public static final String KEY_NETWORK_TYPE = "nettype";
    public static final String KEY_DEV_TYPE = "devtype";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_QID = "qid";
    public static final String KEY_ACTIVE_QID = "inviter_qid";
    public static final String KEY_AC = "ac";
    public static final String KEY_TIME = "time";
    public static final String KEY_SSID = "ssid";
    public static final String KEY_BSSID = "bssid";
    public static final String KEY_RSSI = "rssi";
    public static final String KEY_RES_CODE = "res";
    public static final String KEY_ERR_CODE = "err";
    public static final String KEY_NANCE = "nance";
    public static final String KEY_LINK_MODE = "linkmode";
    public static final String KEY_IS_INACTIVITY = "tp";
    public static final String KEY_LOGIN_MODE = "login_mode";
    public static final String KEY_DCONF = "dconf";
    public static final String KEY_METHOD = "method";
    public static final String KEY_LAST_LOCATION = "lld";
    public static final String KEY_HEART_NUMBER = "num";
    public static final String KEY_HEART_NANO_NUMBER = "nnum";
    public static final String KEY_SESSION_TID = "tid";
    public static final String KEY_SESSION_RATE = "rate";
    public static final String KEY_POSITION = "position";
    public static final String KEY_POSITION_COUNTRY = "country";
    public static final String KEY_POSITION_PROVINCE = "province";
    public static final String KEY_POSITION_CITY = "city";
    public static final String KEY_M2 = "m2";
    public static final String KEY_IS_NEW = "is_new";
    public static final String KEY_SESSION_ID = "t";
    public static final String KEY_SRC = "src";
    public static final String KEY_USERCENTER_T = "ut";
    private static final String DEFAULT_ENCODING = "UTF-8";
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    private static final int NOT_FOUND = -1;

    /**
     * The user config counts as loaded once a non-empty raw key is stored under the general
     * preference name.
     */
    private static boolean isGotUserConfig()
    {
        return !TextUtils.isEmpty(getRawSecretKey());
    }

    public static boolean isGettingUserConfig()
    {
        return mIsGettingUserConfig.get();
    }

    public static void initUserConfig()
    {
        // compareAndSet lets only the first caller start a fetch, so concurrent callers do not
        // send duplicate requests while the key is still missing.
        if (!isGotUserConfig() && mIsGettingUserConfig.compareAndSet(false, true))
        {
            ServerApi.fetchUserConfig(new UserConfigCallback());
        }
    }

    private static boolean isGotControlConfig()
    {
        return !TextUtils.isEmpty(getRawSecretKey(ServerType.CONFSERVER));
    }

    public static boolean isGettingControlConfig()
    {
        return mIsGettingControlConfig.get();
    }

    public static void initControlConfig()
    {
        // Same guard as initUserConfig, but it checks the config-server key and uses the
        // control-config flag.
        if (!isGotControlConfig() && mIsGettingControlConfig.compareAndSet(false, true))
        {
            ServerApi.fetchControlConfig(new ControlConfigCallback());
        }
    }

    public static String getPosition(String country, String province, String city, String serverKey)
    {
        StringBuilder sb = new StringBuilder();
        // Values are joined without URL encoding, e.g. "country=X&province=Y&city=Z", and the
        // whole string is encrypted with serverKey.
        sb.append(KEY_POSITION_COUNTRY).append("=").append(country).append("&");
        sb.append(KEY_POSITION_PROVINCE).append("=").append(province).append("&");
        sb.append(KEY_POSITION_CITY).append("=").append(city);
        return DesCipherUtils.encryptWithKey(sb.toString(), serverKey);
    }

    private static String getLastLocation(String serverKey)
    {
        // The stored last location string is encrypted with the same server key that is sent as
        // the "method" value.
        return DesCipherUtils.encryptWithKey(LocationStore
                .getLastAmapLocation(Application.getInstance().getBaseContext()), serverKey);
    }
    
    public static String getSignUrl(final String url, final String serverKey, 
            final List<NameValuePair> params, final String encoding)
    {
        // Defaults isAdd to true, so the real user id and the inviter id are sent.
        return getSignUrl(url, serverKey, params, encoding, true);
    }

    public static String getSignUrl(final String url, final String serverKey,
            List<NameValuePair> params, String encoding, boolean isAdd)
    {
        // An empty or null url gives null and not a URL, so callers must handle null.
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        String encodingForURI = encoding;
        if (TextUtils.isEmpty(encoding))
        {
            encodingForURI = DEFAULT_ENCODING;
        }
        List<NameValuePair> tempList;
        String userId = AccountManager.getInstance().getUserId();
        Logger.d(TAG, "QID = " + userId);
        Context context = Application.getInstance().getBaseContext();
        BoolState boolState = new BoolState();
        // BoolState is filled in by the lookup; when it reports enabled, the inviter id is reset
        // to "0".
        String inviterQid = Util.getAppSharQid(Application.getInstance(), boolState);
        if(boolState.isEnabled()){
        	inviterQid = "0";
        }

        // For the banner path, a user already marked active by an inviter sends "0" so the inviter
        // id is not reported twice.
        if(ApiClient.BANNER_PATH.equals(serverKey) && inviterQid != null && !inviterQid.equals("0"))
        {
            if(SharedPrefStore.getBoolean(context, "user_active_by_qid", false))
            {
                inviterQid = "0";
            }
        }

        // With isAdd false, qid is always "0" and no inviter_qid pair is added. The "nance" value
        // is the current millisecond time, so two calls give different parameters and signatures.
        if(isAdd)
            tempList = generateNameValuePairList(params, KEY_QID, AccountManager.getInstance().getUserId(), KEY_DEV_TYPE,
                "android_qn", KEY_NETWORK_TYPE, NetworkUtil.getNetworkType(context), KEY_MANUFACTURER,
                android.os.Build.MANUFACTURER, KEY_MODEL, android.os.Build.MODEL, KEY_OS,
                android.os.Build.VERSION.RELEASE, KEY_CHANNEL, ChannelUtils.getChannel(), KEY_VER,
                String.valueOf(AppVersion.getVersionCode()), KEY_M2, DeviceIDUtils
                        .getIMEI2(Application.getInstance()), KEY_NANCE, 
                String.valueOf(System.currentTimeMillis()), KEY_ACTIVE_QID, inviterQid);
        else 
            tempList = generateNameValuePairList(params, KEY_QID, "0", KEY_DEV_TYPE,
                    "android_qn", KEY_NETWORK_TYPE, NetworkUtil.getNetworkType(context), KEY_MANUFACTURER,
                    android.os.Build.MANUFACTURER, KEY_MODEL, android.os.Build.MODEL, KEY_OS,
                    android.os.Build.VERSION.RELEASE, KEY_CHANNEL, ChannelUtils.getChannel(), KEY_VER,
                    String.valueOf(AppVersion.getVersionCode()), KEY_M2, DeviceIDUtils
                            .getIMEI2(Application.getInstance()), KEY_NANCE, 
                    String.valueOf(System.currentTimeMillis()));
        
    
        // Method and encrypted location are added only when a server key is given, so they are
        // part of the signed set.
        if (!TextUtils.isEmpty(serverKey))
        {
            tempList.add(new BasicNameValuePair(KEY_METHOD, serverKey));
            String location = getLastLocation(serverKey);
            tempList.add(new BasicNameValuePair(KEY_LAST_LOCATION, location));
        }
        boolean isForeground = Util.isTopActivity(context);
        // "tp" is "1" when the app's activity is on top and "0" otherwise.
        tempList.add(new BasicNameValuePair(KEY_IS_INACTIVITY, isForeground ? "1" : "0"));
        
        String secretKey = "";
        // Key choice: config URL with heartbeat path signs with an empty key, config URL otherwise
        // uses the config-server key, the user-config call uses an empty key, and everything else
        // uses the general key.
        if (url.equals(ServerApi.confUrl))
        {
            tempList.add(new BasicNameValuePair(KEY_DCONF, "true"));
            if(ApiClient.HEARTBEAT_PATH.equals(serverKey))
            {
                secretKey = "";
            }
            else
            {
                secretKey = getSecretKey(ServerType.CONFSERVER);
            }
        }
        else
        {
            if(CardApi.userConfigKey.equals(serverKey))
            {
                secretKey = "";
            }
            else
            {
                secretKey = getSecretKey();
            }
        }
        // The signature covers every pair added so far; "sign" itself is added only after this, so
        // it is never part of its own input.
        String sign = getSign(tempList, secretKey);
        tempList.add(new BasicNameValuePair(KEY_SIGN, sign));
        // Pairs are URL-encoded with the caller's encoding or UTF-8, while the signature was
        // computed over the encode() form.
        return url + "?" + Util.urlEncode(tempList, encodingForURI);
    }

    public static String getEncodeParam(NameValuePair nvp)
    {
        String key = nvp.getName();
        // A null value encodes to null and becomes "", so "k" with null signs as "k=".
        String value = encode(nvp.getValue(), null);
        if (value == null)
            value = "";
        return key + "=" + value;
    }

    /**
     * Returns "" for a null list. A non-empty list is needed because the last character, the
     * trailing '&', is cut off.
     */
    public static String getSign(final List<NameValuePair> params, String key)
    {
        String sign = "";
        if (params == null)
            return sign;
        
        List<String> encodeParams = new ArrayList<String>();
        for (NameValuePair nvp : params)
        {
            encodeParams.add(getEncodeParam(nvp));
        }
        // The sort is on the whole "key=value" text, not on the key alone. For example, "a=1"
        // comes before "ab=2" because '=' sorts before 'b'. The result is the same whatever order
        // the caller added the pairs in.
        Collections.sort(encodeParams);

        StringBuilder sb = new StringBuilder();
        for (String param : encodeParams)
        {
            sb.append(param).append("&");
        }
        String sorted = sb.toString();// key=value&key=value
        String secure = sorted.substring(0, sorted.length() - 1);
        sign = getSign(Application.getInstance().getBaseContext(), secure, key);
        return sign;
    }

    /**
     * An empty input string gives "" without calling SecurityUtils.
     */
    private static String getSign(Context context, String string, String key)
    {
        String sign = "";
        if (TextUtils.isEmpty(string))
            return sign;
        
        // Both signing calls run under one shared lock, so only one thread signs at a time.
        synchronized(SignLock.LOCK)
        {
            // An empty key switches to getConfigString, which takes no key. This is the path used
            // for heartbeat and user-config requests.
            if(TextUtils.isEmpty(key))
                sign = SecurityUtils.getConfigString(context, string);
            else 
                sign = SecurityUtils.signString(context, string, key);
            sign = sign.toLowerCase();
        }
        
        return sign;
    }

    /**
     * kv is read as key, value, key, value. Its length must be even, or kv[i + 1] runs past the
     * end; every call here passes an even count.
     */
    private static List<NameValuePair> generateNameValuePairList(
            List<NameValuePair> srcList, String... kv)
    {
        List<NameValuePair> resultList = new ArrayList<NameValuePair>();
        // The caller's list is copied, not changed, so the extra fields never leak back into it.
        if (null != srcList)
            resultList.addAll(srcList);
        if (null == kv || 0 == kv.length)
            return resultList;
        for (int i = 0, len = kv.length; i < len; i = i + 2)
            resultList.add(new BasicNameValuePair(kv[i], kv[i + 1]));
        return resultList;
    }

    /**
     * A missing raw key or a failed decryption both give "". The config-server key is decrypted
     * with the heartbeat path string and the others with the user-config key.
     */
    private static String getSecretKey(ServerType pingMode)
    {
        String secretKey = "";
        String rawSecretKey = getRawSecretKey(pingMode);
        if (!TextUtils.isEmpty(rawSecretKey))
        {
            try
            {
                if (pingMode.equals(ServerType.CONFSERVER))
                    secretKey = DesCipherUtils.decryptWithKey(rawSecretKey,
                            ApiClient.HEARTBEAT_PATH);
                else
                    secretKey = DesCipherUtils.decryptWithKey(rawSecretKey, CardApi.userConfigKey);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return secretKey;
    }

    /**
     * Any server type other than CONFSERVER reads the same preference as the no-argument
     * getRawSecretKey.
     */
    private static String getRawSecretKey(ServerType pingServer)
    {
        String key = "";
        Context context = Application.getInstance().getBaseContext();
        if (pingServer.equals(ServerType.CONFSERVER))
        {
            key = PrefsUtil.getString(context, "conf_qlink_secret_key", key);
        }
        else 
        {
            key = PrefsUtil.getString(context, "qlink_secret_key", key);
        }
        System.out.println("DEV--- get conf raw key byserver " + pingServer);
        return key;
    }

    /**
     * Same as getSecretKey(ServerType) for non-config servers: it decrypts the general key and
     * gives "" on failure.
     */
    private static String getSecretKey()
    {
        String secretKey = "";
        String rawSecretKey = getRawSecretKey();
        if (!TextUtils.isEmpty(rawSecretKey))
        {
            try
            {
                secretKey = DesCipherUtils.decryptWithKey(rawSecretKey, CardApi.userConfigKey);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return secretKey;
    }

    private static String getRawSecretKey()
    {
        Context context = Application.getInstance();
        String key = PrefsUtil.getString(context, "qlink_secret_key", "");
        return key;
    }

    /**
     * Stores the key still encrypted; it is decrypted only when read back by getSecretKey.
     */
    public static void setRawSecretKey(ServerType server, String key)
    {
        Context context = Application.getInstance().getBaseContext();
        if(server.equals(ServerType.CONFSERVER))
        {
            PrefsUtil.putString(context, "conf_qlink_secret_key", key);
        }
        else
        {
            PrefsUtil.putString(context, "qlink_secret_key", key);
        }
    }
    
    public static void setRawSecretKey(String key)
    {
        Context context = Application.getInstance().getBaseContext();
        PrefsUtil.putString(context, "qlink_secret_key", key);
    }

    public static String genCookieString(List<NameValuePair> cookie, String encodingForURI)
    {
        // With no cookie list given, it builds Q and T from the account; user id "0" gives empty Q
        // and T values.
        if (cookie == null)
        {
            cookie = new ArrayList<NameValuePair>();
            if ("0".equals(AccountManager.getInstance().getUserId()))
            {
                cookie.add(new BasicNameValuePair("Q", ""));
                cookie.add(new BasicNameValuePair("T", ""));
            }
            else
            {
                cookie.add(new BasicNameValuePair("Q", AccountManager.getInstance().getUserName()));
                cookie.add(new BasicNameValuePair("T", AccountManager.getInstance().getUserToken()));
            }
        }
        StringBuilder sb = new StringBuilder("");
        for (NameValuePair n : cookie)
        {
            try
            {
                // Names and values are joined without encoding, and each pair ends with ';', e.g.
                // "Q=name;T=token;".
                sb.append(n.getName()).append("=").append(n.getValue()).append(";");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Percent-encodes every character outside [A-Za-z0-9_-.~] and the extra allow set, using UTF-8
     * bytes. It works in alternating runs of kept and encoded characters. For example, "a b" keeps
     * "a", encodes " " as "%20" and keeps "b", giving "a%20b". "é" gives "%C3%A9".
     */
    public static String encode(String s, String allow)
    {
        if (s == null)
        {
            return null;
        }
        StringBuilder builder = null;
        int startSplice = 0, endSplice = 0, len = s.length();

        char c = 0;
        while (startSplice < len)
        {
            // 从前往后，寻找需要被转码的起始位置
            for (endSplice = startSplice; endSplice < len; endSplice++)
            {
                c = s.charAt(endSplice);
                if (!isAllowed(c, allow))
                {
                    break;
                }
            }

            // 剩余部分没有需要转码的字符
            if (endSplice == len)
            {
                // startSplice is 0 only when nothing was encoded, so the input is returned as it
                // is and no builder is created.
                if (startSplice != 0)
                {
                    s = builder.append(s, startSplice, endSplice).toString();
                }
                return s;
            }

            // 有需要转码的字符
            if (builder == null)
            {
                builder = new StringBuilder();
            }
            // 保存没有转码的字符串
            if (endSplice > startSplice)
            {
                builder.append(s, startSplice, endSplice);
            }

            // 寻找不需要被转码的字符，获取需要转码的字符串（endSplice，startSplice）
            for (startSplice = endSplice + 1; startSplice < len; startSplice++)
            {
                c = s.charAt(startSplice);
                if (isAllowed(c, allow))
                {
                    break;
                }
            }

            String toEncode = s.substring(endSplice, startSplice);
            try
            {
                byte[] data = toEncode.getBytes(DEFAULT_ENCODING);
                for (byte b : data)
                {
                    builder.append('%');
                    // b is sign-extended to an int, but masking with 0xF0 before the shift keeps
                    // the index in 0..15, even for bytes above 0x7F.
                    builder.append(HEX_DIGITS[(b & 0xF0) >> 4]);
                    builder.append(HEX_DIGITS[b & 0x0F]);
                }
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 is always supported by Java, so this branch is not expected to run.
                throw new AssertionError(e);
            }
        }

        // Reached when the string ends with an encoded run, so startSplice equals len and the loop
        // ends without the early return.
        return builder != null ? builder.toString() : s;
    }

    /**
     * Together with the allow string this covers the unreserved set of RFC 3986, so these
     * characters are kept as they are.
     */
    private static boolean isAllowed(char c, String allow)
    {
        // allow [a-zA-Z0-9]
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                // allow [_-.~]
                || "_-.~".indexOf(c) != NOT_FOUND
                // allow [allow]
                || (allow != null && allow.indexOf(c) != NOT_FOUND);
    }
}
