/*
 * Records Wi-Fi connection failures and reports them through WifiRequests. sendFailInfo sends one
 * failure at once as a one-item list. sendFailInfoSimple and sendFailInfoDelay only write a row
 * through FailInfoValues and the content resolver. resendFailInfos later reads every row through
 * FailInfoQuery, sends them all in one request, then runs a delete on the failinfo table of the
 * FreeWifiSQLiteOpenHelper database. Rows therefore pile up between calls to it. All times are
 * whole seconds since the epoch.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.qihoo.freewifi.provider.FreeWifiSQLiteOpenHelper;
import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;

public class AccessReporter
{
    private static final String TAG = UtilNames.getInfoUploadUtilsName();
    private static AccessReporter sInstance = null;

    /**
     * Lazily creates the shared instance on the first call; every later call returns that same
     * object.
     */
    public static AccessReporter getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new AccessReporter();
        }
        return sInstance;
    }

    public void sendFailInfo(SharedWifiInfo apInfo, String lat, String lon, int reason)
    {
        ArrayList<WifiResult> results = new ArrayList();
        // Integer division drops the milliseconds, so 5,999 ms becomes 5 s.
        long currentTimoStamp = System.currentTimeMillis() / 1000L;
        Logger.d(TAG, "sendFailInfo reason = " + reason);
        WifiResult ascAp = new WifiResult();
        ascAp.apInfo = apInfo;
        ascAp.latitude = lat;
        ascAp.longitude = lon;
        ascAp.time = currentTimoStamp;
        ascAp.reason = String.valueOf( reason );
        // No field is null-checked on this path, so apInfo must be non-null because its password
        // is read here.
        ascAp.password = apInfo.password;

        results.add(ascAp);
        // This immediate path passes true, while resendFailInfos passes false; the callback does
        // nothing with the outcome.
        WifiRequests.reportFailedAps(results, true, new FailInfoSendCallback(this));
    }

    public void sendFailInfoSimple(Context ctx, String ssid, String bssid, String lon, String lat, int reason)
    {
        SharedWifiInfo info = new SharedWifiInfo();
        info.ssid = ssid;
        info.bssid = bssid;
        // An empty password rather than null lets the row pass writeFailInfoToDb, which skips
        // entries whose password is null.
        info.password = "";
        sendFailInfoDelay( ctx, info, lon, lat, reason );
    }

    public void sendFailInfoDelay( final Context ctx, final SharedWifiInfo apInfo, String lon, String lat, final int reason )
    {
        Logger.d( TAG, "sendFailInfoDelay reason: " + reason );

        // Nothing is sent here; the row waits for the next resendFailInfos call.
        writeFailInfoToDb( ctx, apInfo, lon, lat, reason );
    }

    /**
     * Sends all stored failures in one request, then empties the table. The rows are deleted
     * without waiting for the callback, and even when the send failed.
     */
    public void resendFailInfos( final Context ctx )
    {
        FailInfoQuery query = new FailInfoQuery();
        FailInfoCursor cursor = query.query( ctx.getContentResolver(), null, null );
        ArrayList<WifiResult> results = new ArrayList();

        try
        {
            // With no rows, no request is made, but the delete below still runs.
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    WifiResult ascAp = new WifiResult();
                    SharedWifiInfo info = new SharedWifiInfo();
                    info.bssid = cursor.getBssid();
                    info.ssid = cursor.getSsid();
                    ascAp.apInfo = info;
                    // Coordinates come back as doubles, so a stored "40" is reported as "40.0".
                    ascAp.latitude = String.valueOf(cursor.getLatitude());
                    ascAp.longitude = String.valueOf(cursor.getLongitude());
                    ascAp.time = cursor.getConnectTime();
                    ascAp.reason = cursor.getFailInfo();
                    ascAp.password = cursor.getPassword();

                    results.add(ascAp);
                } while (cursor.moveToNext());

                // Rows are sent only when at least one was read.
                WifiRequests.reportFailedAps(results, false, new FailInfoSyncCallback(this));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Returning here skips the delete, so the rows stay for a later attempt.
            return;
        }
        finally
        {
            if (cursor != null){
                cursor.close();
            }
        }
        // Runs unless reading the rows or starting the send threw above.
        try
        {
            SQLiteDatabase db = FreeWifiSQLiteOpenHelper.getInstance(ctx).getWritableDatabase();
            String sql = "delete from failinfo";
            db.execSQL(sql);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeFailInfoToDb( Context ctx, SharedWifiInfo apInfo, String lon, String lat, final int reason )
    {
        try
        {
            FailInfoValues values = new FailInfoValues();
            long currentTimeStamp = System.currentTimeMillis() / 1000L;
            // A row is written only when apInfo and its bssid, ssid and password are all non-null;
            // otherwise the failure is dropped without a log.
            if (apInfo != null)
            {
                if (apInfo.bssid != null)
                {
                    if (apInfo.ssid != null)
                    {
                        if (apInfo.password != null)
                        {
                            values.setBssid(apInfo.bssid);
                            values.setSsid(apInfo.ssid);
                            values.setPassword(apInfo.password);
                            values.setConnectTime(currentTimeStamp);
                            // Double.valueOf throws on a null or non-numeric lat or lon; the catch
                            // below swallows that, so nothing is stored.
                            values.setLatitude(Double.valueOf(lat).doubleValue());
                            values.setLongitude(Double.valueOf(lon).doubleValue());
                            values.setFailInfo(String.valueOf(reason));

                            Logger.d(TAG, "sendFailInfo writeToDB apInfo.mac = " + apInfo.bssid + " reason = " + reason);
                            // A null Uri means the insert failed; this is only logged and not
                            // retried.
                            Uri insertedHotspotRecord = values.insert( ctx.getContentResolver() );
                            if (insertedHotspotRecord != null) {
                                Logger.d( TAG, "writeToDB success" );
                            } else {
                                Logger.d( TAG, "writeToDB failed" );
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
