/*
 * Adds one to the stored connection count for a BSSID and writes all of the record's fields back
 * to the provider. On success, it replaces the cache map entry.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.utils.Logger;

class UpdateAccessPointTask extends
		AsyncTask<AccessPointRecord, Integer, Void> {

	final AccessPointCache owner;

	UpdateAccessPointTask(AccessPointCache cache) {
		owner = cache;
	}

	@Override
	protected Void doInBackground(AccessPointRecord... params) {
		return updateInBackground(params);
	}

	protected Void updateInBackground(AccessPointRecord... params) {
		AccessPointRecord item = params[0];

		// update
		AccessPointQuery query = new AccessPointQuery();
		query.whereBssidIn(item.bssid);

		// Stays 0 when the cursor is null or has no row.
		int connectTimes = 0;
		AccessPointCursor cursor = query.queryAll(owner.context
				.getContentResolver());
		int newConnectTimes = item.connectTimes;
		if (cursor != null) {
			if (cursor.moveToNext()) {
				int connectTimesIndex = cursor
						.getColumnIndex("connect_times");
				connectTimes = cursor.getInt(connectTimesIndex);
			}
			cursor.close();
		}

		// count this connection on top of the stored value if it differs from the record's
		if (connectTimes != newConnectTimes) {
			// Both branches give stored count + 1. For example, stored 5 and record 3 saves 6, and
			// stored 5 and record 5 also saves 6.
			++connectTimes;
			item.connectTimes = connectTimes;
		} else {
			++item.connectTimes;
		}

		AccessPointUpdate values = AccessPointCache.toValues(item);

		try {
			// Uses the same BSSID filter as the read above.
			int result = values.update(owner.context.getContentResolver(),
					query);
			if (result > 0) {
				owner.records.put(item.bssid, item);
				Logger.d(AccessPointCache.tag, "update access point: " + item);
			} else {
				Logger.d(AccessPointCache.tag, "update access point failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
