/*
 * On a background thread, calls disConnect on the strategy's router task's wifi supplier, or posts
 * offline failure 3017 in section 4 when there is no router task; the result is always null.
 */
package unnamed;

import android.os.AsyncTask;

class CardDisconnectTask extends AsyncTask<Void, Void, Long> {
    final ChinaMobileStrategy owner;

    CardDisconnectTask(ChinaMobileStrategy cardloginstrategy) {
        super();
        owner = cardloginstrategy;
    }

    protected Long doDisconnect(Void avoid[]) {
        if (owner.routerTask != null) {
            owner.routerTask.wifiSupplier.disConnect();
        } else {
            owner.postResult(4, 3017, null, false);
        }
        return null;
    }

    @Override
    protected Long doInBackground(Void params[]) {
        return doDisconnect(params);
    }
}
