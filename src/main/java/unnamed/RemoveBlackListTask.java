/*
 * Deletes the black-list rows with a given SSID in the background. If the delete reports a
 * negative count, it adds the SSID back to the manager's list.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;

class RemoveBlackListTask extends AsyncTask<String, Integer, ArrayList<String>> {
    final BlackListManager owner;
    
    RemoveBlackListTask(BlackListManager manager) {
        owner = manager;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        return removeInBackground(params);
    }

    protected ArrayList<String> removeInBackground(String... params) {
        // Does nothing when given no arguments, and the result is always null.
        if (params.length == 0) return null;
        
        String ssid = params[0];
        
        WifiInfoQuery wifiInfoQuery = new WifiInfoQuery();
        wifiInfoQuery.whereSsid(ssid);
        int erased = wifiInfoQuery.delete(owner.context.getContentResolver());
        // Only a negative count re-adds the SSID. Zero deleted rows is not treated as a failure.
        if (erased < 0) {
            Logger.d(BlackListManager.tag,"remove " + ssid + " from black list failed");
            owner.ssids.add(ssid);
        }
        
        return null;
    }
}
