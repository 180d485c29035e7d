package unnamed;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.qihoo.freewifi.nb.shanghu.utils.BusinessInfoDBHelper;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Looks access points up in the bloom files the config sync downloads: the HQ file
 * (ConfigManager.downloadUrl, hotspots known to be safe) and the merchant file of each stored
 * strategy (BusinessStrategyInfo.buildBusinessPath). Files are read on first use and kept until
 * clearBloom or refreshBloom.
 * <p>
 * Bloom file layout (big-endian): int k, the number of hash functions (HashFunctions types 0 to
 * k-1, 1..8); int m, the number of bits; then (m + 7) / 8 bytes, bit i in byte i / 8 under mask
 * 1 << (i % 8). A key is in the filter when the bit (hash & 0x7fffffff) % m is set for every
 * function. Keys are BSSIDs in lower case ("aa:bb:cc:dd:ee:ff"), UTF-8.
 */
public class ApSecurityChecker {

    private static final String TAG = "ApSecurityChecker";
    private static ApSecurityChecker instance;

    private boolean loaded = false;
    private boolean loading = false;
    private Bloom hqBloom;
    private final List<ShopFilter> shopFilters = new ArrayList<ShopFilter>();

    private ApSecurityChecker() {
    }

    public static synchronized ApSecurityChecker getInstance() {
        if (instance == null) {
            instance = new ApSecurityChecker();
        }
        return instance;
    }

    /**
     * A merchant point as a shop AccessPoint (apInfo with the partner id and brand, marked shanghu);
     * null when no stored strategy matches.
     */
    public synchronized AccessPoint lookup(ScanResult result) {
        if (result == null || TextUtils.isEmpty(result.BSSID)) {
            return null;
        }
        ensureLoaded();
        String key = toKey(result.BSSID);
        for (ShopFilter filter : shopFilters) {
            if (filter.matches(result.SSID, key)) {
                AccessPoint ap = AccessPoint.getAccessPoint(result);
                SharedWifiInfo info = new SharedWifiInfo();
                info.bssid = result.BSSID;
                info.ssid = result.SSID;
                info.shopPartnerId = filter.info.partnerType;
                info.shopExtra = filter.info.partnerBrandName == null ? "" : filter.info.partnerBrandName;
                ap.setApInfo(info);
                ap.setIsShanghu(true);
                return ap;
            }
        }
        return null;
    }

    /**
     * True for a shop point and for a BSSID in the HQ filter.
     */
    public synchronized boolean isTrusted(AccessPoint ap) {
        if (ap == null) {
            return false;
        }
        if (ap.isShangHu()) {
            return true;
        }
        if (TextUtils.isEmpty(ap.bssid())) {
            return false;
        }
        ensureLoaded();
        return hqBloom != null && hqBloom.contains(toKey(ap.bssid()));
    }

    /**
     * Drops the loaded filters; the files are read again on next use.
     */
    public synchronized void clearBloom() {
        hqBloom = null;
        shopFilters.clear();
        loaded = false;
    }

    /**
     * Reads the filters again now, after a new HQ file was downloaded.
     */
    public synchronized void refreshBloom() {
        clearBloom();
        ensureLoaded();
    }

    /**
     * True while the config sync downloads HQ or merchant files, or while the filters are read.
     */
    public boolean isDownloading() {
        ConfigManager manager = ConfigManager.getInstance();
        if (manager != null && (manager.configDownloader != null || manager.strategyDownloader != null)) {
            return true;
        }
        return loading;
    }

    private void ensureLoaded() {
        if (loaded) {
            return;
        }
        loading = true;
        try {
            ConfigManager manager = ConfigManager.getInstance();
            if (manager != null && !TextUtils.isEmpty(manager.downloadPath) && !TextUtils.isEmpty(manager.downloadUrl)) {
                hqBloom = Bloom.load(new File(ConfigManager.getDownloadPath(manager.downloadPath, manager.downloadUrl)));
            }
            List<BusinessStrategyInfo> infos = BusinessInfoDBHelper.getInstance(ConfigManager.getContext()).getDownloadedList();
            for (BusinessStrategyInfo info : infos) {
                Bloom bloom = null;
                if (info.needsBloom()) {
                    if (!info.isDownloaded()) {
                        continue;
                    }
                    bloom = Bloom.load(new File(info.buildBusinessPath()));
                    if (bloom == null) {
                        continue;
                    }
                }
                shopFilters.add(new ShopFilter(info, bloom));
            }
            loaded = true;
        } catch (Exception e) {
            Logger.e(TAG, "load bloom failed: " + e);
        } finally {
            loading = false;
        }
    }

    private static String toKey(String bssid) {
        return bssid.toLowerCase(Locale.US);
    }

    /**
     * One stored strategy: match type 1 matches the SSID list, 0 the bloom, 2 both.
     */
    private static class ShopFilter {
        final BusinessStrategyInfo info;
        final Bloom bloom;

        ShopFilter(BusinessStrategyInfo info, Bloom bloom) {
            this.info = info;
            this.bloom = bloom;
        }

        boolean matches(String ssid, String key) {
            boolean ssidOk = !info.needsSsid() || info.matchesSsid(ssid);
            boolean bloomOk = !info.needsBloom() || (bloom != null && bloom.contains(key));
            return ssidOk && bloomOk;
        }
    }

    private static class Bloom {
        final int hashCount;
        final int bitCount;
        final byte[] bits;

        Bloom(int hashCount, int bitCount, byte[] bits) {
            this.hashCount = hashCount;
            this.bitCount = bitCount;
            this.bits = bits;
        }

        /**
         * Null when the file is missing or not in the layout above.
         */
        static Bloom load(File file) {
            if (file == null || !file.isFile()) {
                return null;
            }
            DataInputStream in = null;
            try {
                in = new DataInputStream(new FileInputStream(file));
                int k = in.readInt();
                int m = in.readInt();
                if (k < 1 || k > 8 || m < 1) {
                    return null;
                }
                int size = (int) ((m + 7L) / 8);
                if (file.length() != 8L + size) {
                    return null;
                }
                byte[] data = new byte[size];
                in.readFully(data);
                return new Bloom(k, m, data);
            } catch (IOException e) {
                return null;
            } finally {
                IoUtils.closeQuietly(in);
            }
        }

        boolean contains(String key) {
            byte[] bytes;
            try {
                bytes = key.getBytes("UTF-8");
            } catch (IOException e) {
                return false;
            }
            for (int type = 0; type < hashCount; type++) {
                int bit = (HashFunctions.hash(bytes, type) & 0x7fffffff) % bitCount;
                if ((bits[bit >> 3] & (1 << (bit & 7))) == 0) {
                    return false;
                }
            }
            return true;
        }
    }
}
