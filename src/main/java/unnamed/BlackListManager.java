/*
 * Holds the black-listed SSIDs in memory. They are loaded from a provider table by
 * LoadBlackListTask, started in the constructor, which replaces ssids, sets loaded and notifies
 * listeners. addSsid and removeSsid change the list at once and then start a task to persist the
 * change. That task reverses the list change when the write fails. Unlike the access point cache,
 * writes here are not gated on loaded.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackListManager {

    static final String tag = ClassNames.getBlackListName();

    Context context;
    ArrayList<String> ssids = new ArrayList<String>();
    /**
     * Becomes true after the first load is applied, so listeners are notified once.
     */
    boolean loaded = false;
    private List<BlackListListener> listeners;

    public BlackListManager(Context context) {
        this.context = context;
        try {
            LoadBlackListTask loadTask = new LoadBlackListTask(this);
            loadTask.execute(new Uri[0]);
        } catch (Throwable t) {

        }
    }

    /**
     * Duplicates are ignored. A listener added after loading gets no callback.
     */
    public void addListener(BlackListListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<BlackListListener>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void notifyListeners() {
        if (listeners != null) {
            for (BlackListListener listener : listeners) {
                listener.onInited();
            }
        }
    }

    /**
     * Empty input or an empty list gives false.
     */
    public boolean isBlackListed(String ssid) {
        if (TextUtils.isEmpty(ssid)) return false;
        if (ssids == null || ssids.isEmpty()) return false;

        boolean blackListed = false;

        // Iterates a copy so that background tasks changing ssids cannot disturb the loop.
        ArrayList<String> ssidList = new ArrayList<String>(ssids);
        for (String s : ssidList) {
            if (ssid.equals(s)) {
                blackListed = true;
                break;
            }
        }
        return blackListed;
    }

    /*
     * Get the list of ssid in black list
     */
    public ArrayList<String> getSsids() {
        // Returns the live list rather than a copy.
        return ssids;
    }

    public void addSsid(String ssid) {
        // Empty and already-listed SSIDs are skipped, so no second row is inserted.
        if (!TextUtils.isEmpty(ssid) && !ssids.contains(ssid)) {
            ssids.add(ssid);
            AddBlackListTask addTask = new AddBlackListTask(this);
            addTask.execute(ssid);
        }
    }

    public void removeSsid(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // The delete task starts even when the SSID was not in the list.
            ssids.remove(ssid);
            RemoveBlackListTask removeTask = new RemoveBlackListTask(this);
            removeTask.execute(ssid);
        }
    }

}
