/*
 * Persists one black-listed SSID in the background. BlackListManager.addSsid has already added the
 * SSID to its list, so this task undoes that add when the insert fails.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;

class AddBlackListTask extends AsyncTask<String, Integer, ArrayList<String>> {
    
    final BlackListManager owner;
    
    AddBlackListTask(BlackListManager manager) {
        owner = manager;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        return addInBackground(params);
    }

    /**
     * Does nothing when given no arguments, and the result is always null.
     */
    protected ArrayList<String> addInBackground(String... params) {
        if (params.length == 0) return null;
        
        String ssid = params[0];
        
        WifiInfoValues wifiInfo = new WifiInfoValues();
        wifiInfo.setSsid(ssid);
        // The row records the current time in milliseconds as its update time.
        wifiInfo.setUpdateTime(System.currentTimeMillis());
        if (wifiInfo.insert(owner.context.getContentResolver()) == null) {
            Logger.d(BlackListManager.tag,"add " + ssid + " to black list failed");
            // Rolls back the earlier in-memory add so the list matches the table.
            owner.ssids.remove(ssid);
        }
        
        return null;
    }

}
