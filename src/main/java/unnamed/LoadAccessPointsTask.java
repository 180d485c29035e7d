/*
 * Reads every access point row on a background thread into a fresh map keyed by BSSID. On the main
 * thread, it swaps that map into the cache and sets loaded. Listeners are notified only the first
 * time. Rows that fail to convert are skipped, and a later row with the same BSSID replaces an
 * earlier one.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.utils.Logger;

import java.util.HashMap;

class LoadAccessPointsTask extends
		AsyncTask<Void, Integer, HashMap<String, AccessPointRecord>> {

	final AccessPointCache owner;

	LoadAccessPointsTask(AccessPointCache cache) {
		owner = cache;
	}

	@Override
	protected HashMap<String, AccessPointRecord> doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(HashMap<String, AccessPointRecord> result) {
		applyRecords(result);
	}

	protected HashMap<String, AccessPointRecord> loadInBackground(
			Void... params) {
		AccessPointQuery query = new AccessPointQuery();
		AccessPointCursor cursor = query.query(
				owner.context.getContentResolver(), null, null, null, null);
		HashMap<String, AccessPointRecord> records = new HashMap<String, AccessPointRecord>();
		// An exception stops the read, and the rows gathered so far are still returned.
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						AccessPointRecord record = AccessPointRecord
								.fromCursor(cursor);
						if (record != null) {
							records.put(record.bssid, record);
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {

		} finally {
			// Wrapped so that a null cursor cannot throw here.
			try {
				cursor.close();
			} catch (Throwable e) {
			}
		}

		return records;
	}
	
	@Override
	protected void onCancelled() {
		Logger.d(AccessPointCache.tag, "cancel query database");
		// After a cancel, loaded stays false. The cache then keeps querying the provider and
		// ignoring writes.
		owner.loaded = false;
	}

	protected void applyRecords(HashMap<String, AccessPointRecord> records) {
		owner.records = records;
		// Notifies listeners only on the first switch to loaded.
		if (!owner.loaded) {
			owner.notifyListeners();
		}
		owner.loaded = true;
	}

}
