/*
 * On a background thread, calls disConnect on the router task's supplier. Unlike
 * CardDisconnectTask, it posts nothing when there is no supplier, and its result is always null.
 */
package unnamed;

import android.os.AsyncTask;

class WifiDisconnectTask extends AsyncTask<Void, Void, Long> {
    final RouterTask owner;

    WifiDisconnectTask(RouterTask routertask) {
        super();
        owner = routertask;
    }

    protected Long doDisconnect(Void avoid[]) {
        if (owner.wifiSupplier != null) {
            owner.wifiSupplier.disConnect();
        }
        return null;
    }

    @Override
    protected Long doInBackground(Void params[]) {
        return doDisconnect(params);
    }
}
