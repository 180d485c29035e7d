package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Sorts the scanned access points for the one-key-connect pop-up: business (shop and carrier)
 * points, saved points and shared ("high quality") points, which of them can be connected at
 * once, and the cloud-controlled pop hours, dates and counts.
 */
public class ApFilter
{
    private static final String TAG = "ApFilter";

    /**
     * Cloud value "con_count": how many points are tried and named in the notification. Read
     * from the prefs on first use and on {@link #syncConnectCount()}.
     */
    private static int connectCount = -1;

    private static final int DEFAULT_CONNECT_COUNT = 3;

    /**
     * Business, saved and shared points of the list, each once, blacklisted SSIDs left out,
     * best first.
     */
    public static ArrayList<AccessPoint> filterCandidates(List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list == null)
        {
            return result;
        }
        List<String> blacklist = ConfigManager.getInstance() == null ? null : ConfigManager.getInstance().wifiBlacklist;
        for (AccessPoint ap : list)
        {
            if (ap == null || (blacklist != null && blacklist.contains(ap.ssid())) || contains(result, ap))
            {
                continue;
            }
            if (isBusiness(ap) || ap.isConfiged() || ap.shared())
            {
                result.add(ap);
            }
        }
        Collections.sort(result, AccessPoint.Comparator());
        return result;
    }

    private static boolean contains(List<AccessPoint> list, AccessPoint ap)
    {
        for (AccessPoint other : list)
        {
            if (TextUtils.equals(other.bssid(), ap.bssid()) && TextUtils.equals(other.ssid(), ap.ssid()))
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isBusiness(AccessPoint ap)
    {
        return ap.isShangHu() || CarrierLookup.isCarrierAccessPoint(ap);
    }

    /**
     * Shop and carrier points.
     */
    public static ArrayList<AccessPoint> getBusinessAps(List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list != null)
        {
            for (AccessPoint ap : list)
            {
                if (isBusiness(ap))
                {
                    result.add(ap);
                }
            }
        }
        return result;
    }

    /**
     * Points saved on the device.
     */
    public static ArrayList<AccessPoint> getSavedAps(List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list != null)
        {
            for (AccessPoint ap : list)
            {
                if (ap.isConfiged())
                {
                    result.add(ap);
                }
            }
        }
        return result;
    }

    /**
     * Points shared by other users (the server knows how to join them).
     */
    public static ArrayList<AccessPoint> getHighQualityAps(List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list != null)
        {
            for (AccessPoint ap : list)
            {
                if (ap.shared())
                {
                    result.add(ap);
                }
            }
        }
        return result;
    }

    /**
     * Points that need no password or whose password is already known.
     */
    public static ArrayList<AccessPoint> getApsWithPassword(List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list != null)
        {
            for (AccessPoint ap : list)
            {
                if (ap.isNoPassword() || ap.isConfiged() || !TextUtils.isEmpty(ap.password()))
                {
                    result.add(ap);
                }
            }
        }
        return result;
    }

    /**
     * Shared points whose password still has to be fetched from the server.
     */
    public static ArrayList<AccessPoint> getNeedPrefetchAps(List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list != null)
        {
            for (AccessPoint ap : list)
            {
                if (ap.shared() && !ap.isNoPassword() && !ap.isConfiged() && TextUtils.isEmpty(ap.password()))
                {
                    result.add(ap);
                }
            }
        }
        return result;
    }

    /**
     * Points that can be joined without going on line first: open, saved, shop points and
     * points whose password is known.
     */
    public static ArrayList<AccessPoint> getConnectable(List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list != null)
        {
            for (AccessPoint ap : list)
            {
                if (ap.isNoPassword() || ap.isConfiged() || ap.isShangHu() || !TextUtils.isEmpty(ap.password()))
                {
                    result.add(ap);
                }
            }
        }
        return result;
    }

    /**
     * Points the pop-up may offer: free ones (saved, open, shared or shop).
     */
    public static ArrayList<AccessPoint> getCandidates(List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list != null)
        {
            for (AccessPoint ap : list)
            {
                if (ap.free())
                {
                    result.add(ap);
                }
            }
        }
        return result;
    }

    /**
     * Points of the list that the latest Wi-Fi scan still sees.
     */
    public static ArrayList<AccessPoint> getExistingAps(Context context, List<AccessPoint> list)
    {
        ArrayList<AccessPoint> result = new ArrayList<AccessPoint>();
        if (list == null || list.isEmpty())
        {
            return result;
        }
        List<ScanResult> scanResults = getScanResults(context);
        for (AccessPoint ap : list)
        {
            for (ScanResult scanResult : scanResults)
            {
                if (scanResult != null && TextUtils.equals(scanResult.BSSID, ap.bssid()))
                {
                    result.add(ap);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The latest Wi-Fi scan results; empty when there are none or they may not be read.
     */
    public static List<ScanResult> getScanResults(Context context)
    {
        List<ScanResult> results = null;
        try
        {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null)
            {
                results = wifiManager.getScanResults();
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "getScanResults: " + e);
        }
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    public static int getMaxConnectCount()
    {
        if (connectCount < 0)
        {
            syncConnectCount();
        }
        return connectCount;
    }

    public static int getNotifyCount()
    {
        return getMaxConnectCount();
    }

    /**
     * Reads the cloud "con_count" stored by the config sync.
     */
    public static void syncConnectCount()
    {
        int count = PrefsUtil.getInt(Application.getContext(), "n_connect_count", 0);
        connectCount = count > 0 ? count : DEFAULT_CONNECT_COUNT;
    }

    /**
     * Reloads the cloud pop-up settings after a config sync.
     */
    public static void reload()
    {
        if (ConfigManager.getInstance() != null)
        {
            ConfigManager.getInstance().reloadConfig();
        }
        syncConnectCount();
    }

    /**
     * Whether the current hour is inside one of the cloud hour ranges ("8-22"; a range whose
     * start is after its end runs over midnight).
     */
    public static boolean isInHour()
    {
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager == null || configManager.hourRanges.isEmpty())
        {
            return true;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (String range : configManager.hourRanges)
        {
            String[] parts = range.trim().split("-");
            int start = Util.getInt(parts[0].trim());
            int end = Util.getInt(parts[1].trim());
            boolean inside = start <= end ? (hour >= start && hour < end) : (hour >= start || hour < end);
            if (inside)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether today is one of the cloud pop dates (yyyyMMdd); no dates means every day.
     */
    public static boolean isInDay()
    {
        ConfigManager configManager = ConfigManager.getInstance();
        if (configManager == null || configManager.dayRanges.isEmpty())
        {
            return true;
        }
        String today = DateUtils.compactDateFormat.format(new Date());
        for (String day : configManager.dayRanges)
        {
            if (today.equals(day.trim()))
            {
                return true;
            }
        }
        return false;
    }

    public static boolean isInPopHours()
    {
        return isInHour();
    }

    public static boolean isInPopDates()
    {
        return isInDay();
    }

    public static void printAps(List<AccessPoint> list)
    {
        if (list == null)
        {
            return;
        }
        for (AccessPoint ap : list)
        {
            Logger.d(TAG, ap.ssid() + ", " + ap.bssid() + ", level:" + ap.level(101) + ", configured:" + ap.isConfiged()
                + ", shared:" + ap.shared() + ", shop:" + ap.isShangHu());
        }
    }
}
