/*
 * Tracks the SSIDs of access points joined without a saved configuration and without a typed
 * password, and later asks WifiReceiverManager to remove those networks. Every operation is gated
 * by an enabled flag read from PrefsUtil key "n_cpd", which defaults to 1. The list lives only in
 * memory in the singleton. The SSID the app currently connected to is kept in PushPrefs and
 * excluded from bulk removal. checkDirtyAp records candidates, storeDirtySsid updates the current
 * SSID and removes the previous one, and forgetOtherDirtySsids removes the rest.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirtyApManager {
    private static DirtyApManager instance;
    private final String TAG = "NBDirtyApManager";
    private final int offValue = 0;
    private final int onValue = 1;
    private List<String> dirtySsids = new ArrayList<>();
    /**
     * -1 means the flag has not been read yet; isEnabled reads it once and caches it.
     */
    private int enabledState = -1;
    private Context context = Application.getContext();
    private WifiReceiverManager dirtyStore = WifiReceiverManager.getInstance(this.context);
    private final int unsetValue = -1;

    /**
     * Created on the first call; every later call returns the same instance.
     */
    public static DirtyApManager getInstance() {
        if (instance == null) {
            instance = new DirtyApManager();
        }
        return instance;
    }

    /**
     * Records only points that have no saved configuration and whose password did not come from
     * PasswordSource.INPUT. A null point or a disabled flag does nothing.
     */
    public void checkDirtyAp(AccessPoint ap) {
        if (isEnabled() && ap != null) {
            Logger.e("NBDirtyApManager", "cPwd checkDirtyAp ssid:" + ap.ssid() + ", passwordFrom:" + ap.passwordFrom() + ",isConfiged:" + ap.isConfiged());
            if (!ap.isConfiged() && PasswordSource.INPUT != ap.passwordFrom()) {
                addDirtySsid(ap.ssid());
            }
        }
    }

    private void addDirtySsid(String ssid) {
        if (isEnabled()) {
            Logger.e("NBDirtyApManager", "cPwd addDirtySSID :" + ssid);
            // Duplicates are skipped, so each SSID appears at most once.
            if (!this.dirtySsids.contains(ssid)) {
                Logger.e("", "cPwd addDirtySSID ssid:" + ssid);
                this.dirtySsids.add(ssid);
            }
        }
    }

    /**
     * When disabled, returns an empty immutable list. A null ap returns the live internal list;
     * otherwise it returns a new list without ap's SSID, so [A,B] with ap A gives [B].
     */
    private List<String> getDirtySsidList(AccessPoint ap) {
        if (!isEnabled()) {
            return Collections.emptyList();
        }
        Logger.e("NBDirtyApManager", "cPwd getDirtySSIDList ");
        if (ap == null) {
            return this.dirtySsids;
        }
        List<String> list = new ArrayList<>();
        for (String string : this.dirtySsids) {
            if (!ap.ssid().equals(string)) {
                list.add(string);
            }
        }
        return list;
    }

    private void persistDirtySsid(String ssid) {
        if (isEnabled()) {
            List<String> ssids = new ArrayList<>();
            ssids.add(ssid);
            this.dirtyStore.removeNetworks(ssids);
        }
    }

    /**
     * Example: the stored current SSID is "A", and "B" is recorded and is not ap's SSID. The pref
     * becomes "B", then "A" is removed. If ssid equals the stored current SSID, nothing happens.
     */
    public void storeDirtySsid(String ssid, AccessPoint ap) {
        if (isEnabled()) {
            Logger.e("NBDirtyApManager", "cPwd storeDirtySSID ssid:" + ssid);
            if (!TextUtils.isEmpty(ssid)) {
                String cSSID = PushPrefs.getString2(this.context, "pref_key_current_connected_ap_by_app");
                if (!ssid.equals(cSSID)) {
                    Logger.e("NBDirtyApManager", "cPwd storeDirtySSID getAppConnectWifiSSIDs:" + getDirtySsidList(ap) + ", cSSID:" + ssid);
                    if (getDirtySsidList(ap).contains(ssid)) {
                        PushPrefs.setString(this.context, "pref_key_current_connected_ap_by_app", ssid);
                        Logger.e("NBDirtyApManager", "cPwd storeDirtySSID putString cSSID:" + ssid);
                    }
                    // Uses the value read before the update, so the previously stored SSID is
                    // removed even when the pref was not changed.
                    persistDirtySsid(cSSID);
                }
            }
        }
    }

    public void forgetOtherDirtySsids(AccessPoint ap) {
        if (isEnabled()) {
            // Copied before the reset because, with a null ap, getDirtySsidList returns the very
            // list that resetDirtySsids clears.
            List<String> dirtySsidList = new ArrayList<>(getInstance().getDirtySsidList(ap));
            getInstance().resetDirtySsids(ap);
            String cSSID = PushPrefs.getString2(this.context, "pref_key_current_connected_ap_by_app");
            if (!TextUtils.isEmpty(cSSID)) {
                // Dropped from the copy so the current connection is not removed.
                dirtySsidList.remove(cSSID);
            }
            this.dirtyStore.removeNetworks(dirtySsidList);
        }
    }

    /**
     * Clears the list but keeps ap's SSID if it was recorded, so [A,B,C] with ap B gives [B].
     */
    private void resetDirtySsids(AccessPoint ap) {
        if (isEnabled()) {
            String ssid = null;
            if (ap != null && this.dirtySsids.contains(ap.ssid())) {
                ssid = ap.ssid();
            }
            this.dirtySsids.clear();
            if (!TextUtils.isEmpty(ssid)) {
                this.dirtySsids.add(ssid);
            }
        }
    }

    /**
     * Forces a reread, unlike isEnabled, which reads only while the value is -1.
     */
    public void loadEnabledState() {
        this.enabledState = PrefsUtil.getInt(this.context, "n_cpd", 1);
    }

    /**
     * Any stored value other than 1 counts as disabled.
     */
    public boolean isEnabled() {
        if (-1 == this.enabledState) {
            this.enabledState = PrefsUtil.getInt(this.context, "n_cpd", 1);
        }
        return 1 == this.enabledState;
    }
}
