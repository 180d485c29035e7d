/*
 * Turns UI actions into statistics events. Each public method picks a fixed key and wraps its
 * three strings in a FuncEvent. sendFuncItem then converts that to JSON and queues a category "4"
 * event with the current tid in StatisticsStore.
 */
package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;

import org.json.JSONObject;

public class StatReporter
{
    private static final String TAG = ClassNames.getCollectFuncName();

    public static void uiClick( String c, String cId, String s ){
        reportUiEvent( "ui_click", c, cId, s );
    }

    public static void uiEnter( String c, String cId, String s ){
        reportUiEvent( "ui_enter", c, cId, s );
    }

    public static void uiListRefresh( String c, String cId, String s ){
        reportUiEvent( "ui_list_refresh", c, cId, s );
    }

    public static void uiShow( String c, String cId, String s ){
        reportUiEvent( "ui_show", c, cId, s );
    }

    /** Any other event of a screen or module (c), item (cId) and value (s). */
    public static void report( String c, String cId, String s ){
        reportUiEvent( "report", c, cId, s );
    }

    /**
     * c is passed as the FuncEvent's cId parameter and cId as its c parameter, so the JSON "cid"
     * field carries the c argument and "c" carries cId.
     */
    private static void reportUiEvent( String key, String c, String cId, String s )
    {
        sendFuncItem(new FuncEvent(key, c, cId, s));
    }

    /**
     * A JSON error is swallowed and the event is still queued. The key is not put in the payload;
     * it becomes the StatisticsEvent key instead.
     */
    private static void sendFuncItem( final FuncEvent event )
    {
        JSONObject json = new JSONObject();
        try{
            Logger.d(TAG, " CollectFuncItem -> " + event.toString());
            json.put("devtype", event.devType);
            json.put("time", event.time);
            json.put("cid", event.cid);
            json.put("c", event.cValue);
            json.put("s", event.sValue);
        }catch (Exception e)
        {

        }

        String tid = StatisticsStore.getTid( Application.getContext() );
        StatisticsEvent smodEvent = new StatisticsEvent("4", event.key, System.currentTimeMillis(), tid);
        if (smodEvent != null)
        {
            smodEvent.fillCommonParams(json);
            StatisticsStore.addEvent(Application.getContext(), smodEvent);
        }
    }
}
