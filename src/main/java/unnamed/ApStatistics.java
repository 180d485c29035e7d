/*
 * Turns Wi-Fi connection attempts into statistics events queued in StatisticsStore. onConnectStart
 * logs an ap_click event and queues a PendingConnect that carries the current tid. onConnectResult
 * matches a result against that queue by BSSID, then by SSID, logs an ap_result event for each
 * entry it settles and removes those entries. The queue is a static list shared by all callers and
 * guarded by sLock, so an attempt is matched only if onConnectStart ran before onConnectResult.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApStatistics
{
    /**
     * Pending attempts are kept in start order and are read or changed only while sLock is held.
     */
    private static List<PendingConnect> sConnectList = new ArrayList<PendingConnect>();
    private static Object sLock = new Object();

    /**
     * The queue is walked from newest to oldest, so removing index i never shifts entries that are
     * still to be visited. A BSSID match reports result unchanged, and an SSID-only match reports
     * result plus 1000000, so 1 becomes 1000001. Once anything has matched, older entries that
     * match neither are reported with 4 and dropped. Null entries are skipped and stay in the
     * list.
     */
    public static void onConnectResult( AccessPoint ap, int result)
    {
        if ((ap == null) || (TextUtils.isEmpty(ap.bssid())))
        {
            return;
        }
        String bssid = ap.bssid();
        String ssid = ap.ssid();
        boolean bMatch = false;
        synchronized (sLock)
        {
            int i = sConnectList.size() - 1;
            while (i >= 0)
            {
                PendingConnect pendingConnect = sConnectList.get(i);
                if (pendingConnect == null)
                {
                    --i;
                    continue;
                }

                if (bssid.equals(pendingConnect.bssid))
                {
                    reportConnectInfo(pendingConnect.accessPoint, pendingConnect.tid, result);
                    sConnectList.remove(i);
                    bMatch = true;
                }else{
                    if (ssid.equals(pendingConnect.ssid))
                    {
                        reportConnectInfo(pendingConnect.accessPoint, pendingConnect.tid, result + 1000000);
                        sConnectList.remove(i);
                        bMatch = true;
                    }else {
                        if ( bMatch )
                        {
                            reportConnectInfo(pendingConnect.accessPoint, pendingConnect.tid, 4);
                            if ((i >= 0) && (i < sConnectList.size()))
                            {
                                sConnectList.remove(i);
                            }
                        }
                    }
                }
                --i;
            }
        }
        // When nothing was queued and result is 1, the result is still reported, with the tid from
        // StatisticsStore and collectConnectType set to 2.
        if ((!bMatch) && (1 == result))
        {
            String tid = "";
            if (TextUtils.isEmpty( tid ))
            {
                tid = StatisticsStore.getTid( Application.getContext());
            }
            // This sets the field on the caller's AccessPoint object, so later events about that
            // object also carry type 2.
            ap.collectConnectType = 2;

            reportConnectInfo(ap, tid, result );
        }
    }

    /**
     * A JSON error is swallowed, and the event is still sent with whatever keys were added before
     * the error.
     */
    private static void reportConnectInfo( AccessPoint ap, String tid, int result)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("mac", ap.bssid());
            jsonObject.put("ssid", ap.ssid());

            jsonObject.put("signal", ap.level(101));
            jsonObject.put("type", ap.collectConnectType);
            jsonObject.put("wifitype",getWifiType(ap));
            jsonObject.put("result", result);
        }
        catch (Exception e)
        {

        }
        sendEvent(jsonObject, tid);
    }

    public static void reportCollectEvent( JSONObject jsonObject )
    {
        sendEvent( jsonObject, StatisticsStore.getTid( Application.getContext() ));
    }

    /**
     * Stamps category "2", key ap_result and the current time in milliseconds, merges the payload
     * and queues the event. reportCollectEvent reuses this method, so its events also carry key
     * ap_result.
     */
    public static void sendEvent( JSONObject jsonObject, String tid )
    {
        StatisticsEvent event = new StatisticsEvent("2", "ap_result", System.currentTimeMillis(), tid);
        if (event != null)
        {
            event.fillCommonParams(jsonObject);
            Logger.e( "CollectConnectResult", "CollectConnectResult event:" + event.toString() );
            StatisticsStore.addEvent(Application.getContext(), event);
        }
    }

    /**
     * The tid is read before the lock is taken. Expired entries are flushed with result 4, the new
     * attempt is queued, and the click is logged outside the lock.
     */
    public static void onConnectStart(AccessPoint ap)
    {
        if ((ap == null) || (TextUtils.isEmpty(ap.bssid())) || (TextUtils.isEmpty(ap.bssid())))
        {
            return;
        }
        String tid = StatisticsStore.getTid( Application.getContext() );
        synchronized (sLock)
        {
            if (sConnectList == null)
            {
                sConnectList = new ArrayList();
            }
            int size = sConnectList.size();
            int i = 0;
            while (i < size)
            {
                PendingConnect pending = sConnectList.get( i );

                // Removing at i shifts later items down, so size and i are both decremented to
                // check the same index again. For example, removing index 2 of 5 leaves 4 items
                // and index 2 is checked next.
                if( pending != null && pending.isExpired() ){
                    reportConnectInfo(pending.accessPoint, pending.tid, 4);
                    sConnectList.remove( i );
                    --size;
                    --i;
                }
                ++i;
            }
            sConnectList.add(new PendingConnect( ap, tid) );
        }
        reportClickEvent(ap, tid);
    }

    private static void reportClickEvent( AccessPoint ap,String tid)
    {
        if( ap != null ){
            JSONObject json = new JSONObject();
            try{
                json.put("mac", ap.bssid());
                json.put("ssid", ap.ssid());
                json.put("signal", ap.level(101));
                json.put("type", ap.collectConnectType);
            }catch (Exception e) {}

            StatisticsEvent event = new StatisticsEvent("2", "ap_click", System.currentTimeMillis(), tid);
            if( event != null )
            {
                event.fillCommonParams(json);
                StatisticsStore.addEvent(Application.getContext(), event);
            }
        }
    }

    /**
     * An open network, where security() is 0, takes its type from getConnectType; a secured
     * network gives 2 when shared() is true and 3 otherwise.
     */
    private static int getWifiType( AccessPoint ap )
    {
        int type = 1;
        if (ap.security() == 0)
        {
            type = getConnectType(ap);
        }else{
            if(ap.shared()){
                type = 2;
            }else
            {
                type = 3;
            }
        }
        return type;
    }

    /**
     * Three carrier lookups give 21, 22 and 23, compared by identity. Any other SSID parses
     * apInfo().wifiType, and any exception there is swallowed. A result of 0 or below becomes 1.
     */
    private static int getConnectType(AccessPoint ap )
    {
        int type = 0;
        ParcelablePair carrierPair = CarrierLookup.carrierForSsid( ap.ssid() );
        if (CarrierLookup.CMCC == carrierPair )
        {
            type = 21;
        }else if (CarrierLookup.CHINA_UNICOM == carrierPair )
        {
            type = 22;
        }else if (CarrierLookup.CHINANET == carrierPair )
        {
            type = 23;
        }else{
            try
            {
                type = Util.getInt(ap.apInfo().wifiType);
            }
            catch (Throwable e){}
        }

        if (type <= 0)
        {
            type = 1;
        }
        return type;
    }
}
