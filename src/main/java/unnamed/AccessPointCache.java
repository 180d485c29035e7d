/*
 * Keeps an in-memory map of access point records keyed by BSSID, mirrored from a content-provider
 * table. The constructor starts LoadAccessPointsTask, which fills records, sets loaded and
 * notifies listeners. Until then, lookups go straight to the provider and save, update and delete
 * are ignored. Afterwards, writes are handed to background tasks, which change the provider first
 * and then the map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessPointCache {

	/**
	 * Log tag shared by every access point task.
	 */
	static final String tag = ClassNames.getWifiDatabaseName();

	Context context;
	/**
	 * Replaced wholesale by the load task, then edited by the add, update and delete tasks.
	 */
	HashMap<String, AccessPointRecord> records = new HashMap<String, AccessPointRecord>();
	/**
	 * Set by the load task once records is filled. It gates every write and picks map or provider
	 * for lookups.
	 */
	boolean loaded = false;
	private List<AccessPointListener> listeners;

	/**
	 * Adding a listener that is already present does nothing. A new listener added after loading
	 * triggers notifyListeners, which also calls every earlier listener again.
	 */
	public void addListener(AccessPointListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<AccessPointListener>();
		}

		if (!listeners.contains(listener)) {
			listeners.add(listener);
			if (loaded) {
				notifyListeners();
			}
		}
	}

	public void notifyListeners() {
		if (listeners != null) {
			for (AccessPointListener listener : listeners) {
				listener.onInited();
			}
		}
	}

	public AccessPointCache(Context context) {
		this.context = context;
		try {
			LoadAccessPointsTask loadTask = new LoadAccessPointsTask(this);
			// Any throwable from starting the load is swallowed, and loaded then stays false.
			loadTask.execute();
		} catch (Throwable t) {

		}
	}

	public void delete(AccessPoint ap) {
		if (ap == null) return;
		if (ap.bssid() == null) return;
		// Before loading completes, the delete is dropped entirely.
		if(loaded) {
			// Dropped from the map now, so lookups miss it while the provider delete runs.
			removeFromCache(ap.bssid());
			DeleteAccessPointTask deleteTask = new DeleteAccessPointTask(this);
			deleteTask.execute(new AccessPointRecord[] { AccessPointRecord.fromAccessPoint(ap) });
		}
	}

	public void removeFromCache(String bssid) {
		if(TextUtils.isEmpty(bssid)) return;
		if(records.containsKey(bssid)) {
			records.remove(bssid);
		}
	}

	public void update(AccessPoint ap) {
		if (ap == null) return;
		if (ap.bssid() == null) return;
		if(loaded) {
			AccessPointRecord record = AccessPointRecord.fromAccessPoint(ap);
			// A null password is stored as an empty string.
			if (record.password == null) {
				record.password = "";
			}
			UpdateAccessPointTask updateTask = new UpdateAccessPointTask(this);
			updateTask.execute(new AccessPointRecord[] { record });
		}
	}

	public AccessPointRecord getRecord(AccessPoint ap) {
		if (ap == null) return null;
		if (ap.bssid() == null) return null;
		return findRecord(ap.bssid());
	}

	/**
	 * Before loading, this reads the first matching provider row. After loading, it consults only
	 * the map, so an unknown BSSID gives null.
	 */
	public AccessPointRecord findRecord(String bssid) {
		if (!loaded) {
			return queryRecord(bssid);
		}
		return records.get(bssid);
	}

	public void save(AccessPoint ap) {
		if (ap == null) return;
		if (ap.bssid() == null) return;
		if(loaded) {
			AccessPointRecord record = AccessPointRecord.fromAccessPoint(ap);
			if (record.password == null) {
				record.password = "";
			}
			SaveAccessPointTask saveTask = new SaveAccessPointTask(this);
			saveTask.execute(new AccessPointRecord[] { record });
		}
	}

	/**
	 * Returns null for an empty BSSID, a null cursor or no matching row. The cursor is closed
	 * whenever it was opened.
	 */
	private AccessPointRecord queryRecord(String bssid) {
		AccessPointRecord record = null;
		if (!TextUtils.isEmpty(bssid)) {
			AccessPointQuery query = new AccessPointQuery();
			AccessPointCursor cursor = query.query(context.getContentResolver(), null, "bssid=?", new String[] { bssid }, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					record = AccessPointRecord.fromCursor(cursor);
				}
				cursor.close();
			}
		}
		return record;
	}

	/**
	 * The 0/1 flags become booleans here, and only the value 1 counts as true.
	 */
	static AccessPointUpdate toValues(AccessPointRecord record) {
		AccessPointUpdate values = new AccessPointUpdate();

		values.setBssid(record.bssid);
		values.setSsid(record.ssid);
		values.setPwd(record.password);
		values.setTestSpeed(record.testSpeed);
		values.setSharedSwitch(record.shared == 1);
		values.setConnectTimes(record.connectTimes);
		values.setSharedByMe(record.sharedByMe == 1);

		return values;
	}

}
