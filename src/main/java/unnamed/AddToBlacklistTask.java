/*
 * Blacklists the access point shown by a detail fragment on a background thread, then reports the
 * result on the UI thread. doInBackground calls addCurrentToBlacklist. That method reads the
 * access point from the fragment, drops the current connection if it has the same SSID, disables
 * the saved network and adds the SSID to the blacklist. onPostExecute hands the Boolean to
 * onBlacklistResult for a toast and a list refresh.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.lang.ref.WeakReference;

public class AddToBlacklistTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Held weakly so a pending task does not keep a closed fragment alive; each read has to allow
     * for null.
     */
    private WeakReference<AccessPointDetailFragment> fragmentRef;

    /**
     * Private, so create is the only way to build the task and fragmentRef is set before it runs.
     */
    private AddToBlacklistTask() {
    }

    public static AddToBlacklistTask create(AccessPointDetailFragment fragment) {
        AddToBlacklistTask task = new AddToBlacklistTask();
        task.fragmentRef = new WeakReference<>(fragment);
        return task;
    }

    protected Boolean addCurrentToBlacklist(Void... params) {
        if (fragmentRef.get() != null) {
            AccessPoint ap = AccessPointDetailFragment.getAccessPoint(fragmentRef.get());
            if (ap == null) {
                return false;
            }
            AccessPoint curr = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
            if (curr != null && ap.ssid().equals(curr.ssid())) {
                WifiConnectionManager.getExistingInstance().disconnect();
            }
            WifiConnectionManager.getExistingInstance().disableNetwork(ap.networkId());
            return WifiConnectionManager.getExistingInstance().addToBlacklist(ap.ssid());
        }
        return false;
    }

    protected void onBlacklistResult(Boolean result) {
        super.onPostExecute(result);
        if (result && fragmentRef != null
                && fragmentRef.get() != null
                && fragmentRef.get().getActivity() != null) {

            ToastUtil.show(fragmentRef.get().getActivity(), R.string.add_to_black_success, Toast.LENGTH_SHORT);
            WifiConnectionManager.getExistingInstance().notifyListChanged();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return addCurrentToBlacklist(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onBlacklistResult(result);
    }
}
