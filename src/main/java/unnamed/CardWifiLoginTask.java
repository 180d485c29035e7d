/*
 * On a background thread, calls prepareConnect and then the supplier's connect, passing the
 * session's login id, duration and open area, the ssid, province, device id and stored location.
 * This happens only if the access point, supplier and session all exist; otherwise login failure
 * -1 is posted in section 3.
 */
package unnamed;

import android.os.AsyncTask;

class CardWifiLoginTask extends AsyncTask<Void, Void, Long> {
    final RouterTask owner;

    CardWifiLoginTask(RouterTask routertask) {
        super();
        owner = routertask;
    }

    protected Long doConnect(Void avoid[]) {
        if (owner.owner.mAccessPoint != null && owner.wifiSupplier != null && owner.owner.session != null) {
            LogHelper.log(ChinaMobileStrategy.TAG, "LoginWifiIn");
            owner.prepareConnect();
            owner.wifiSupplier.connect(owner.owner.session.getLoginId(), owner.owner.session.updateDuration(), owner.owner.session.openArea, owner.owner.mAccessPoint.ssid(), owner.owner.province, "", owner.owner.getDeviceId(), "", "", LocationStore.getLatitude(owner.owner.context), LocationStore.getLongitude(owner.owner.context));
        } else {
            owner.owner.postResult(3, -1, null, false);
        }
        return null;
    }

    @Override
    protected Long doInBackground(Void params[]) {
        return doConnect(params);
    }
}
