/*
 * Reports steps of a Wi-Fi connection flow as statistics events, keyed find, get_pwd, wait_scan,
 * pop, click_connect, connect_result, req_portal and others. Each report method builds a
 * StatRequest with a fixed key and an optional JSON payload. sendEvent then turns that request
 * into a category "10" StatisticsEvent queued in StatisticsStore. The tid is read once when the
 * reporter is built and is reused for every event it sends. Lists of access points are written as
 * ssid and bssid pairs, with the text "null" for a null entry.
 */
package unnamed;

import android.net.NetworkInfo;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiEventReporter
{
    private static final String TAG = ClassNames.getCollectPopName();
    /**
     * Set only in the constructor; every event from this instance carries this value.
     */
    private String tid = null;

    /**
     * Reads the tid once and logs it at error level, so a tid changed later in StatisticsStore is
     * not picked up by this instance.
     */
    public WifiEventReporter()
    {
        tid = StatisticsStore.getTid( Application.getContext());
        Logger.e(TAG, "tid : " + tid);
    }

    /**
     * Does nothing; none of the report methods depend on it having been called.
     */
    public void start(){}

    /**
     * Snapshots device and app state as 0/1 flags and state names. A missing Wi-Fi or active
     * network is reported as UNKNOWN rather than left out. Any JSONException discards the whole
     * object and returns null. The show variable is reused for each flag, and every branch sets it
     * before it is put.
     */
    private JSONObject buildStatusJson()
    {
        JSONObject object = null;
        try
        {
            object = new JSONObject();
            // The preference defaults to true, so setting_enable is 1 until the stored value is
            // false.
            boolean showOneKey = PrefsUtil.getBoolean(Application.getContext(), "show_notice_one_key_connect", true);
            int show = 0;

            if (showOneKey) {
                show = 1;
            }
            object.put("setting_enable", show);

            NetworkInfo wifiInfo = DnsServerList.getWifiNetworkInfo( Application.getContext() );
            String wifiStatus;
            if( wifiInfo == null )
            {
                // String.valueOf on an enum yields its name, such as CONNECTED or UNKNOWN.
                wifiStatus = String.valueOf( NetworkInfo.State.UNKNOWN );
            }else{
                wifiStatus = String.valueOf( wifiInfo.getState() );
            }
            object.put("wifi_status", wifiStatus);

            NetworkInfo netInfo = NetworkUtil.getActiveNetworkInfo(Application.getContext());
            String netStatus;
            if( netInfo == null ){
                netStatus = String.valueOf(NetworkInfo.State.UNKNOWN);
            }else{
                netStatus = String.valueOf(netInfo.getState());
            }
            object.put("net_status", netStatus);

            if (Util.isOpenUI()){
                show = 1;
            }else{
                show = 0;
            }
            object.put("ui_open", show);

            if( Util.isAtHome(Application.getContext()) ){
                show = 1;
            }else{
                show = 0;
            }
            object.put("at_home", show);

            if( Util.isAtSetting( Application.getContext() ) ){
                show = 1;
            }else{
                show = 0;
            }
            object.put("at_setting", show);

            if( ApSecurityChecker.getInstance().isDownloading() ){
                show = 1;
            }else{
                show = 0;
            }
            object.put("download", show);

            if( ApFilter.isInHour() ){
                show = 1;
            }else{
                show = 0;
            }
            object.put("in_hour", show);

            if( ApFilter.isInDay() ){
                show = 1;
            }else{
                show = 0;
            }
            object.put("in_day", show);

            int tmpStatus = 0;
            if( OneKeyPopManager.checkLastPopCompletedInterval( Application.getContext() ) ){
                tmpStatus = 1;
            }
            object.put("over_interval", tmpStatus);

            object.put("screen_status", Util.getScreenStatus( Application.getContext() ) );
            // noticeSwitch is put with whatever type ConfigManager holds, without converting it to
            // 0/1.
            object.put("cloud_enable", ConfigManager.getInstance().noticeSwitch );
        }
        catch (JSONException e){
            e.printStackTrace();
            object = null;
        }
        return object;
    }

    public void reportFindLastWifi()
    {
        sendEvent( new StatRequest("find_last_wifi" ) );
    }

    /**
     * Only the size of each list is sent, with 0 for a null list; three business entries and a
     * null local list give business 3 and local 0.
     */
    public void reportFind(List<AccessPoint> business, List<AccessPoint> local,
                           List<AccessPoint> hq, List<AccessPoint> hadPwd, List<AccessPoint> getPwd  )
    {
        StatRequest request = new StatRequest("find");
        try{
            JSONObject object = new JSONObject();
            object.put("business", business == null ? 0 : business.size() );
            object.put("local", local == null ? 0 : local.size() );
            object.put("hq", hq == null ? 0 : hq.size() );
            object.put("hadpwd", hadPwd == null ? 0 : hadPwd.size() );
            object.put("getpwd", getPwd == null ? 0 : getPwd.size() );
            request.setParams( object );
        }catch( JSONException e ){
            e.printStackTrace();
        }
        sendEvent( request );
    }

    /**
     * A null or empty list sends nothing. Otherwise aps_size equals the input size, because null
     * entries still become "null" pairs.
     */
    public void reportGetPwd( List<AccessPoint> getPwd )
    {
        if( getPwd != null && !getPwd.isEmpty() )
        {
            StatRequest request = new StatRequest( "get_pwd" );
            try{
                JSONArray array = new JSONArray();
                for (AccessPoint ac : getPwd)
                {
                    JSONObject ap = new JSONObject();
                    ap.put("ssid", ac == null ? "null" : ac.ssid());
                    ap.put("bssid", ac == null ? "null" : ac.bssid());
                    array.put(ap);
                }

                JSONObject object = new JSONObject();
                object.put("aps", array);
                object.put("aps_size", array.length() );
                request.setParams( object );
            }catch( JSONException e ){
                e.printStackTrace();
            }
            sendEvent( request );
        }
    }

    /**
     * Null lists count as empty, so this event is sent even with no results. rc and mc both carry
     * the ok list size, and errno is passed through unchanged.
     */
    public void reportGetPwdResult( List<AccessPoint> okList, List<AccessPoint> errorList, int errno)
    {
        if( okList == null ){
            okList = new ArrayList<AccessPoint>();
        }
        if( errorList == null ){
            errorList = new ArrayList<AccessPoint>();
        }

        StatRequest request = new StatRequest( "get_pwd_result" );
        try{
            JSONObject object = new JSONObject();
            object.put( "rc", okList.size() );
            object.put( "mc", okList.size() );
            object.put( "errno", errno );

            JSONArray loopJSONArray = new JSONArray();
            for ( AccessPoint ac : okList )
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ssid", ac == null ? "null" : ac.ssid() );
                jsonObject.put("bssid", ac == null ? "null" : ac.bssid() );
                loopJSONArray.put(jsonObject);
            }
            object.put("ok_list", loopJSONArray);
            object.put("ok_list_size", loopJSONArray.length() );

            loopJSONArray = new JSONArray();
            for ( AccessPoint ac : errorList )
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ssid", ac == null ? "null" : ac.ssid() );
                jsonObject.put("bssid", ac == null ? "null" : ac.bssid() );
                loopJSONArray.put( jsonObject );
            }
            object.put("error_list", loopJSONArray);
            object.put("error_list_size", loopJSONArray.length() );
            request.setParams( object );
        }catch( JSONException e ){
            e.printStackTrace();
        }
        sendEvent( request );
    }

    /**
     * Same payload as reportGetPwd under the key pre_get_pwd, and a null or empty input likewise
     * sends nothing.
     */
    public void reportPreGetPwd( List<AccessPoint> accessPoints )
    {
        if( accessPoints != null && !accessPoints.isEmpty() )
        {
            StatRequest request = new StatRequest( "pre_get_pwd" );
            try{
                JSONArray array = new JSONArray();
                for (AccessPoint ac : accessPoints)
                {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ssid", ac == null ? "null" : ac.ssid());
                    jsonObject.put("bssid", ac == null ? "null" : ac.bssid());
                    array.put(jsonObject);
                }

                JSONObject object = new JSONObject();
                object.put("aps", array);
                object.put("aps_size", array.length());
                request.setParams( object );
            }catch( JSONException e ){
                e.printStackTrace();
            }
            sendEvent( request );
        }
    }

    /**
     * Unlike reportPreGetPwd, a null or empty list still sends an event, with rc and ok_list_size
     * of 0.
     */
    public void reportPreGetPwdResult( List<AccessPoint> accessPoints )
    {
        if( accessPoints == null ){
            accessPoints = new ArrayList<AccessPoint>();
        }

        StatRequest request = new StatRequest( "pre_get_pwd_result" );
        try{
            JSONObject object = new JSONObject();
            object.put( "rc", accessPoints.size() );

            JSONArray array = new JSONArray();
            for ( AccessPoint ac : accessPoints )
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ssid", ac == null ? "null" : ac.ssid() );
                jsonObject.put("bssid", ac == null ? "null" : ac.bssid() );
                array.put(jsonObject);
            }
            object.put("ok_list", array);
            object.put("ok_list_size", array.length() );
            request.setParams( object );
        }catch( JSONException e ){
            e.printStackTrace();
        }
        sendEvent( request );
    }

    public void reportWaitStart(int delay)
    {
        StatRequest request = new StatRequest("wait_start");
        try{
            JSONObject object = new JSONObject();
            object.put("wait", delay);
            request.setParams( object );
        }catch (JSONException e) {
            e.printStackTrace();
        }
        sendEvent( request );
    }

    /**
     * Attaches the buildStatusJson snapshot; if that returned null, the event goes out with no
     * params.
     */
    public void reportWaitScan()
    {
        StatRequest request = new StatRequest("wait_scan");
        JSONObject object = buildStatusJson();
        if( object != null ){
            request.setParams( object );
        }
        sendEvent( request );
    }

    public void reportWaitNoExist(){
        sendEvent( new StatRequest("wait_no_exist") );
    }

    /**
     * pop and popn share one payload format and differ only in the key.
     */
    public void reportPop( List<AccessPoint> accessPoints )
    {
        StatRequest request = new StatRequest("pop");
        reportPopList(request, accessPoints);
    }

    public void reportPopN( List<AccessPoint> accessPoints )
    {
        StatRequest request = new StatRequest("popn");
        reportPopList(request, accessPoints);
    }

    /**
     * Each entry also carries level from level(101) and stype from security(), with -1 for both on
     * a null entry. accessPoints itself must be non-null, because the NullPointerException from
     * iterating it is not caught by the JSONException handler.
     */
    private void reportPopList( StatRequest request, List<AccessPoint> accessPoints )
    {
        try
        {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();

            for ( AccessPoint ac : accessPoints )
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ssid", ac == null ? "null" : ac.ssid());
                jsonObject.put("bssid", ac == null ? "null" : ac.bssid());
                jsonObject.put("level", ac == null ? -1 : ac.level(101));
                jsonObject.put("stype", ac == null ? -1 : ac.security());
                array.put(jsonObject);
            }
            object.put("pop_list", array);
            object.put("pop_list_size", array.length());
            request.setParams( object );
        }catch ( JSONException e ){
            e.printStackTrace();
        }
        sendEvent( request );
    }

    public void reportClickConnectTypeOne( List<AccessPoint> aps )
    {
        reportClickConnect( 1, aps );
    }

    public void reportClickConnectTypeTwo( List<AccessPoint> aps )
    {
        reportClickConnect( 2, aps );
    }

    /**
     * type is 1 or 2, taken from the two public wrappers, and is repeated in every click_list
     * entry. aps must be non-null for the same reason as in reportPopList.
     */
    private void reportClickConnect( int type , List<AccessPoint> aps )
    {
        StatRequest request = new StatRequest("click_connect");
        try
        {
            JSONObject object = new JSONObject();
            JSONArray array = new JSONArray();

            for ( AccessPoint ac : aps )
            {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put( "type", type );
                jsonObject.put( "ssid", ac == null ? "null" : ac.ssid() );
                jsonObject.put( "bssid", ac == null ? "null" : ac.bssid() );
                jsonObject.put( "level", ac == null ? -1 : ac.level(101) );
                jsonObject.put( "stype", ac == null ? -1 : ac.security() );
                array.put(jsonObject);
            }
            object.put("click_list", array );
            object.put("click_list_size", array.length() );
            request.setParams( object );
        }catch ( JSONException e ){
            e.printStackTrace();
        }
        sendEvent( request );
    }

    /**
     * This and the other close and later events carry only their key.
     */
    public void reportClickClose(){
        sendEvent( new StatRequest("click_close") );
    }

    public void reportLater(){
        sendEvent( new StatRequest("later") );
    }

    public void reportBackClose(){
        sendEvent( new StatRequest("back_close") );
    }

    public void reportDelayClose( int delay )
    {
        StatRequest request = new StatRequest("delay_close");
        try{
            JSONObject object = new JSONObject();
            object.put("delay", delay);
            request.setParams( object );
        }catch (JSONException e){
            e.printStackTrace();
        }
        sendEvent(request);
    }

    public void reportNoExistClose(){
        sendEvent( new StatRequest("no_exist_close") );
    }

    /**
     * All six values are sent unchanged; nothing checks that idx lies within total.
     */
    public void reportConnectResult( String ssid, String bssid, int result, int detail, int idx, int total )
    {
        StatRequest request = new StatRequest("connect_result");
        try{
            JSONObject object = new JSONObject();
            object.put("ssid", ssid);
            object.put("bssid", bssid);
            object.put("result", result);
            object.put("detail", detail);
            object.put("total", total);
            object.put("idx", idx);
            request.setParams( object );
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        sendEvent(request);
    }

    /**
     * ap must be non-null, because its methods are called directly and a NullPointerException is
     * not caught by the JSONException handler.
     */
    public void reportReqPortal( AccessPoint ap )
    {
        StatRequest request = new StatRequest("req_portal");
        try{
            JSONObject object = new JSONObject();
            object.put( "ssid", ap.ssid() );
            object.put( "bssid", ap.bssid() );
            request.setParams( object );
        }catch (JSONException e){
            e.printStackTrace();
        }
        sendEvent( request );
    }

    public void reportPortal(){
        sendEvent( new StatRequest("portal") );
    }

    /**
     * Every event gets category "10", the request key and the current time in milliseconds. Params
     * are merged only when set, so key-only requests carry no payload. The event is logged at
     * error level before it is queued.
     */
    private void sendEvent( StatRequest request )
    {
        StatisticsEvent event = new StatisticsEvent( "10", request.key, System.currentTimeMillis(), tid );
        if( request.params != null ){
            event.fillCommonParams( request.params );
        }

        Logger.e( TAG, TAG + " event:" + event.toString() );
        StatisticsStore.addEvent( Application.getContext(), event );
    }
}
