/*
 * Deletes the provider rows for one BSSID in the background. It removes the map entry only when at
 * least one row was deleted.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.utils.Logger;

class DeleteAccessPointTask extends AsyncTask<AccessPointRecord, Integer, Void> {

	final AccessPointCache owner;

	DeleteAccessPointTask(AccessPointCache cache) {
		owner = cache;
	}

	@Override
	protected Void doInBackground(AccessPointRecord... params) {
		return deleteInBackground(params);
	}

	protected Void deleteInBackground(AccessPointRecord... params) {
		// Only the first record is used.
		String bssid = params[0].bssid;

		AccessPointQuery query = new AccessPointQuery();
		query.whereBssidIn(bssid);
		// Stays -1 if the delete throws, so an exception is logged as a failure.
		int result = -1;
		try {
			result = query.delete(owner.context.getContentResolver());
		} catch (Exception e) {}
		if(result > 0) {
			owner.records.remove(bssid);
			Logger.d(AccessPointCache.tag, "delete access point : " + params[0]);
		} else {
			Logger.d(AccessPointCache.tag, "delete access point failed");
		}

		return null;
	}

}
