/*
 * Inserts one new access point row in the background. On success, it puts the record into the
 * cache map under its BSSID. SaveAccessPointTask starts it when the BSSID is not yet stored.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.utils.Logger;

class AddAccessPointTask extends AsyncTask<AccessPointRecord, Integer, Void> {

	final AccessPointCache owner;

	AddAccessPointTask(AccessPointCache cache) {
		owner = cache;
	}

	@Override
	protected Void doInBackground(AccessPointRecord... params) {
		return insertInBackground(params);
	}

	/**
	 * Only params[0] is used. A null insert result is logged as a failure, and an exception is
	 * printed; both leave the map unchanged.
	 */
	protected Void insertInBackground(AccessPointRecord... params) {
		AccessPointRecord item = params[0];
		AccessPointUpdate values = AccessPointCache.toValues(item);
		try {
			if (values.insert(owner.context.getContentResolver()) != null) {
				owner.records.put(item.bssid, item);
				Logger.d(AccessPointCache.tag, "add access point : " + item);
			} else {
				Logger.d(AccessPointCache.tag, "add access point failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
