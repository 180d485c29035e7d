/*
 * Picks the connection strategy for an access point. Carrier networks recognized by CarrierLookup
 * get their fixed strategy classes. Other points may get a class loaded from a downloaded plugin
 * file, matched by the point's shop partner id. Anything left falls back to
 * DefaultConnectStrategy. A plugin is used only if its path and class name are set, the file is
 * non-empty and its MD5 matches the stored one; otherwise the partner's download status is reset
 * to 0. A successfully built class loader is kept in a static map and reused for later calls with
 * the same plugin path.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.qihoo.freewifi.nb.NBIConnectCallback;
import com.qihoo.freewifi.nb.NBIConnectStrategy;
import com.qihoo.freewifi.nb.shanghu.utils.BusinessInfoDBHelper;
import com.qihoo.freewifi.utils.MD5Utils;
import com.qihoo.freewifi.wifi.AccessPoint;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ConnectStrategyFactory {
    // Plugin class loaders cached per plugin file path.
    private static HashMap<String, DexClassLoader> _pluginLoaderHM;

    /**
     * Returns null only when apInfo is null; every other input yields a strategy. Carriers are
     * compared by reference against the CarrierLookup constants and checked first, so a carrier
     * network never consults downloaded plugins.
     */
    public static NBIConnectStrategy createStrategy(ConnectStrategyManager connectManager2, NBIConnectCallback scanner, AccessPoint apInfo) {
        if (apInfo == null) {
            return null;
        }
        ParcelablePair carrier = CarrierLookup.carrierForAccessPoint(apInfo);
        if (carrier == CarrierLookup.CHINANET) {
            return new ChinaNetConnectStrategy(connectManager2.context, connectManager2.getWifiManager(), scanner, apInfo);
        }
        if (carrier == CarrierLookup.CMCC) {
            return new ChinaMobileStrategy(connectManager2.context, connectManager2.getWifiManager(), scanner, apInfo);
        }
        if (carrier == CarrierLookup.CHINA_UNICOM) {
            return new ChinaUnicomConnectStrategy(connectManager2.context, connectManager2.getWifiManager(), scanner, apInfo);
        }
        // Null here means no matching plugin, a plugin that failed validation or one that failed
        // to load; all of these fall back to the default strategy.
        NBIConnectStrategy instance = createDownloadedStrategy(connectManager2, scanner, apInfo);
        if (instance == null) {
            return new DefaultConnectStrategy(connectManager2.context, connectManager2.getWifiManager(), scanner, apInfo);
        }
        return instance;
    }

    /**
     * Looks up the download record by partner id, validates the file, then instantiates the plugin
     * class with the same four constructor arguments the built-in strategies receive.
     */
    private static NBIConnectStrategy createDownloadedStrategy(ConnectStrategyManager connectManager2, NBIConnectCallback scanner, AccessPoint ap) {
        BusinessStrategyInfo downloadInfo = findDownloadedInfo(connectManager2.context, ap);
        if (downloadInfo == null) {
            return null;
        }
        if (!isDownloadValid(downloadInfo)) {
            // Marks the partner's download status as 0 in the database before falling back.
            BusinessInfoDBHelper.getInstance(connectManager2.context).updateSDKDownloadStatus(downloadInfo.partnerType, 0);
            return null;
        }
        return (NBIConnectStrategy) newPluginInstance(downloadInfo.buildSdkPath(), downloadInfo.sdkClassName, connectManager2.context, connectManager2.getWifiManager(), scanner, ap);
    }

    /**
     * Checks run in order: non-empty path and class name, then an existing non-empty file, then
     * the file's MD5 equal to sdkMd5. An IOException while hashing counts as invalid. This relies
     * on buildSdkPath returning the same path on each call.
     */
    private static boolean isDownloadValid(BusinessStrategyInfo downloadInfo) {
        if (TextUtils.isEmpty(downloadInfo.buildSdkPath()) || TextUtils.isEmpty(downloadInfo.sdkClassName)) {
            return false;
        }
        File file = new File(downloadInfo.buildSdkPath());
        if (!file.exists() || file.length() == 0) {
            return false;
        }
        try {
            if (MD5Utils.getMD5(file).equals(downloadInfo.sdkMd5)) {
                return true;
            }
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Matches the scanned shop partner id exactly against partnerType, and the first matching
     * entry in the downloaded list wins. Returns null when there is no scan info, the partner id
     * is empty or the list is empty.
     */
    private static BusinessStrategyInfo findDownloadedInfo(Context context, AccessPoint ap) {
        SharedWifiInfo scanResult = ap.apInfo();
        if (scanResult == null) {
            return null;
        }
        String partnerId = scanResult.shopPartnerId;
        if (TextUtils.isEmpty(partnerId)) {
            return null;
        }
        List<BusinessStrategyInfo> downLists = BusinessInfoDBHelper.getInstance(context).getDownloadedList();
        if (downLists == null || downLists.isEmpty() || ap == null || ap.apInfo() == null) {
            return null;
        }
        for (BusinessStrategyInfo downloadInfo : downLists) {
            if (partnerId.equals(downloadInfo.partnerType)) {
                return downloadInfo;
            }
        }
        return null;
    }

    /**
     * Reflectively calls the public constructor taking (Context, WifiManager, NBIConnectCallback,
     * AccessPoint). A missing loader, or any exception from loading, lookup or construction, gives
     * null; exceptions are printed first.
     */
    @SuppressLint({"NewApi"})
    public static Object newPluginInstance(String jarFile, String className, Context context, WifiManager wifiManager, NBIConnectCallback scanner, AccessPoint ap) {
        Object obj = null;
        DexClassLoader classLoader = getPluginLoader(jarFile, context);
        if (classLoader == null) {
            return null;
        }
        try {
            return classLoader.loadClass(className).getConstructor(new Class[]{Context.class, WifiManager.class, NBIConnectCallback.class, AccessPoint.class}).newInstance(new Object[]{context, wifiManager, scanner, ap});
        } catch (Exception e) {
            e.printStackTrace();
            return obj;
        }
    }

    /**
     * Restores the plugin into jarFile + ".dex" through FileTrailerVerifier.restoreFile, so
     * "/x/p.jar" gives "/x/p.jar.dex". It then loads that file with the app class loader as parent
     * and the private "dex" directory for optimized output.
     */
    private static DexClassLoader getPluginLoader(String jarFile, Context context) {
        if (_pluginLoaderHM == null) {
            _pluginLoaderHM = new HashMap<>();
        }
        // A cache hit returns the stored loader without reading the file again. A plugin replaced
        // later at the same path keeps its old loader for as long as the static map lives.
        if (_pluginLoaderHM.containsKey(jarFile)) {
            return _pluginLoaderHM.get(jarFile);
        }
        DexClassLoader ret = null;
        String dexFile = jarFile + ".dex";
        if (FileTrailerVerifier.restoreFile(jarFile, dexFile)) {
            File dex = new File(dexFile);
            if (dex.exists()) {
                String optimizedDirectory = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
                ret = new DexClassLoader(dex.getAbsolutePath(), optimizedDirectory, null, context.getClassLoader());
                // Stored only when the restored dex file existed.
                _pluginLoaderHM.put(jarFile, ret);
                // The restored dex file is only needed while the loader is created.
                if (dex != null && dex.exists()) {
                    dex.delete();
                }
            }
        }
        return ret;
    }
}
