/*
 * Reads the SSID column of every black-list row in the background. On the main thread, it replaces
 * the manager's list with a copy of the result, sets loaded, and notifies listeners the first
 * time. Empty SSIDs are dropped, but duplicate SSIDs are kept.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

class LoadBlackListTask extends AsyncTask<Uri, Integer, ArrayList<String>> {

    final BlackListManager owner;

    LoadBlackListTask(BlackListManager manager) {
        owner = manager;
    }

    @Override
    protected ArrayList<String> doInBackground(Uri... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        applySsids(result);
    }

    protected ArrayList<String> loadInBackground(Uri... params) {
        WifiInfoQuery wifiInfoQuery = new WifiInfoQuery();
        Cursor wifiInfoCursor = wifiInfoQuery.query(owner.context.getContentResolver(), null);
        ArrayList<String> ssidList = new ArrayList<String>();
        try {
            // A null cursor or an empty table gives an empty list, and loading is still marked
            // complete.
            if (wifiInfoCursor != null && wifiInfoCursor.moveToFirst()) {
                do {
                    int ssidIndex = wifiInfoCursor.getColumnIndex("ssid");
                    String ssid = wifiInfoCursor.getString(ssidIndex);
                    if (!TextUtils.isEmpty(ssid)) {
                        ssidList.add(ssid);
                    }
                } while (wifiInfoCursor.moveToNext());
            }
        } catch (Exception e) {
            // On an exception, the SSIDs read so far are still returned.
            e.printStackTrace();
        } finally {
            if (wifiInfoCursor != null) {
                wifiInfoCursor.close();
            }
        }
        return ssidList;
    }

    protected void applySsids(ArrayList<String> result) {
        // The copy gives the manager its own list, separate from the task's result.
        owner.ssids = new ArrayList<String>(result);
        if (!owner.loaded) {
            owner.notifyListeners();
        }
        owner.loaded = true;
    }
}
