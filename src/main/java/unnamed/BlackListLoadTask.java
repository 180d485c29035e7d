/*
 * Loads one page of blacklist rows off the UI thread and feeds them to BlackListActivity.
 * loadBlacklist queries up to 20 rows starting at the activity's currentPage offset. applyResults
 * then advances that offset and forwards the rows to the activity's load callback. It also stops
 * further pull loading after a short page and shows the empty view when nothing has been loaded.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;

import com.qihoo.freewifi.activity.BlackListActivity;
import com.wifi.wn.R;

import java.util.ArrayList;

public class BlackListLoadTask extends AsyncTask<Void, Void, ArrayList<BlacklistItem>> {
    final BlackListActivity activity;

    private BlackListLoadTask(BlackListActivity activity) {
        this.activity = activity;
    }

    public BlackListLoadTask(BlackListActivity activity, BlackListRefreshListener listener) {
        this(activity);
    }

    @Override
    protected ArrayList<BlacklistItem> doInBackground(Void... params) {
        return loadBlacklist(params);
    }

    @Override
    protected void onPostExecute(ArrayList<BlacklistItem> queryBlacklist) {
        applyResults(queryBlacklist);
    }

    // Loads the next page of 20 entries, newest first
    protected ArrayList<BlacklistItem> loadBlacklist(Void... params) {
        ArrayList<BlacklistItem> items = new ArrayList();
        // currentPage is used as a row offset, not a page number: it grows by the number of rows
        // each load returned.
        WifiInfoCursor cursor = new WifiInfoQuery().query(this.activity.getContentResolver(), null, "_id desc limit 20 offset " + this.activity.currentPage);
        // A null cursor yields an empty list, so applyResults gets a non-null list from this path.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                items.add(new BlacklistItem(cursor.getId(), cursor.getUpdateTime(), cursor.getSsid()));
            }
            cursor.close();
        }
        return items;
    }

    protected void applyResults(ArrayList<BlacklistItem> data) {
        BlackListActivity.setLoading(this.activity, false);
        // Example: a first load of 7 rows moves currentPage from 0 to 7, calls onLoaded and, since
        // 7 is under 20, disables pull loading. A first load of 0 rows calls onEmpty and shows the
        // empty view.
        if (data.size() > 0) {
            this.activity.currentPage += data.size();
            BlackListActivity.getLoadCallback(this.activity).onLoaded(data);
        } else {
            BlackListActivity.getLoadCallback(this.activity).onEmpty();
        }
        if (data.size() < 20) {
            this.activity.listView.setPullLoadEnable(false);
        }
        if (this.activity.currentPage <= 0) {
            this.activity.findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        }
    }
}
