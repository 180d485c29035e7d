/*
 * Decides whether a record is new by scanning every stored row for its BSSID. It then starts
 * UpdateAccessPointTask for a known BSSID or AddAccessPointTask for a new one. The chosen task is
 * started from this task's background thread, and the cache map changes only inside that task.
 */
package unnamed;

import android.os.AsyncTask;

class SaveAccessPointTask extends AsyncTask<AccessPointRecord, Integer, Void> {

	final AccessPointCache owner;

	SaveAccessPointTask(AccessPointCache cache) {
		owner = cache;
	}

	@Override
	protected Void doInBackground(AccessPointRecord... params) {
		return saveInBackground(params);
	}

	protected Void saveInBackground(AccessPointRecord... params) {
		AccessPointRecord item = params[0];
		AccessPointQuery accessPointQuery = new AccessPointQuery();
		AccessPointCursor accessPointCursor = accessPointQuery.query(
				owner.context.getContentResolver(), null, null, null, null);
		// Stays false when the cursor is null or empty, or when reading throws, so all those cases
		// lead to an insert.
		boolean bssidInDatabase = false;
		try {
			if (accessPointCursor != null) {
				if (accessPointCursor.moveToFirst()) {
					do {
						int bssidIndex = accessPointCursor
								.getColumnIndex("bssid");
						String bssid = accessPointCursor.getString(bssidIndex);
						// item.bssid is non-null, because the cache checks it before starting this
						// task.
						if (item.bssid.equals(bssid)) {
							bssidInDatabase = true;
							break;
						}
					} while (accessPointCursor.moveToNext());
				}
			}
		} catch (Exception e) {

		} finally {
			try {
				accessPointCursor.close();
			} catch (Throwable e) {
			}
		}

		if (bssidInDatabase) {
			new UpdateAccessPointTask(owner).execute(new AccessPointRecord[] { item });
		} else {
			// A new row starts at one connection.
			item.connectTimes = 1;
			new AddAccessPointTask(owner).execute(new AccessPointRecord[] { item });
		}

		return null;
	}

}
