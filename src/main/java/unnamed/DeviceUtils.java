package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.client.HttpClient;
import org.json.JSONObject;

public class DeviceUtils {

    private static final String TAG = DeviceUtils.class.getSimpleName();

    public static int getUid(Context context) {
        return android.os.Process.myUid();
    }

    public static String getAppName(Context context) {
        PackageManager mPackageManager = context.getPackageManager();
        String packageManager = null;
        try {
            packageManager = (String) context.getApplicationInfo().loadLabel(mPackageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageManager;
    }

    public static String getSystemProperty(String key) {
        String value = null;
        try {
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Method get = c.getMethod("get", String.class);
            Object obj = get.invoke(c, key);
            if (obj != null && obj instanceof String) {
                value = (String) obj;
            }
        } catch (Exception e) {

        }
        return value;
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info != null;
    }

    public static String getRemoteString(Context context, String name, String packageName) {
        Context pluginContext = null;
        String outString = null;
        try {
            pluginContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            pluginContext = null;
            e.printStackTrace();
        }
        if (pluginContext != null) {
            try {
                Resources resources = pluginContext.getResources();
                int resId = resources.getIdentifier(name, "string", packageName);
                outString = resources.getString(resId);
            } catch (Exception e) {
                e.printStackTrace();
                outString = null;
            }
        }
        return outString;
    }

    public static String getImei(Context context) {
        String imei = "APP_DEFAULT_IMEI";
        if (null != context) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                try {
                    if (telephonyManager.getDeviceId() != null) {
                        imei = telephonyManager.getDeviceId();
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        return imei;
    }

    private static String getSerialNumber() {
        String mSerial = "";
        try {
            final Class<?> c = Class.forName("android.os.SystemProperties");
            final Method get = c.getMethod("get", String.class);
            mSerial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
        }
        return mSerial;
    }

    public static String getDeviceId(Context context) {
        String value = getImei(context) + Settings.System.getString(context.getContentResolver(), "android_id") + getSerialNumber();
        return Md5HexDigest.stringDigestHex(value);
    }

    private static byte[] encryptDes(String source, String key) {
        byte[] desdata = null;
        try {
            SecureRandom random = new SecureRandom();
            DESKeySpec desKey = new DESKeySpec(Md5HexDigest.bytesDigestHex(key.getBytes()).getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            desdata = cipher.doFinal(source.getBytes());
        } catch (Exception ex) {
        }
        return desdata;
    }

    // Reports a status to the server as DES-encrypted, Base64-encoded JSON.
    public static void postStatus(Context c, String type, String money, String cid, String status) {
        HttpClient httpClient = null;
        ByteArrayOutputStream baos = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("mid", getDeviceId(c));
            jo.put("imei", getImei(c));
            jo.put("time", System.currentTimeMillis() / 1000);
            jo.put("who", "-1");
            jo.put("appid", cid);
            jo.put("money", "-1");
            jo.put("status", status);

            String hostUrl = HttpRequester.getHostUrl(c);
            httpClient = HttpRequester.createClient(hostUrl);

            String encryptUrl = String.format("http://stats.example/hd/s.htm?p=app&hdid=20160118&param=%s",
                    Base64.encodeToString(encryptDes(jo.toString(), "DES_KEY_PLACEHOLDER"), Base64.NO_WRAP | Base64.NO_PADDING));

            baos = new ByteArrayOutputStream();
            HttpRequester.execute(httpClient, encryptUrl, "".getBytes(), baos, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) try {
                baos.close();
            } catch (Exception ie) {
            }
            if (httpClient != null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (Exception ie) {
                    ie.printStackTrace();
                }
            }
        }
    }
}
