/*
 * Builds a connect key from the app version code, the second IMEI and the user id, creates and
 * initialises the owner's Wi-Fi supplier if there is none, and connects to the current SSID with
 * the stored location.
 */
package unnamed;

import com.qihoo.freewifi.utils.DeviceIDUtils;

class WifiOpenKeyRunnable implements Runnable {
    final ChinaNetConnectStrategy owner;

    WifiOpenKeyRunnable(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String imei = DeviceIDUtils.getIMEI2(this.owner.context);
        String userId = AccountManager.getInstance().getUserId();
        // Plain concatenation with no separators, so a null IMEI or user id appears as "null" in
        // the key.
        String openKey = "" + String.valueOf(AppVersion.getVersionCode()) + "" + imei + "" + userId;
        // the key itself is not written to the log
        LogHelper.log(ChinaNetConnectStrategy.TAG, "openkey length:" + openKey.length());
        LogHelper.log(ChinaNetConnectStrategy.TAG, "mWiFiSupplier : " + this.owner.wifiSupplier);
        // A new supplier is initialised with the owner's callback and marked logged out before its
        // first connect; an existing one is reused as it is.
        if (this.owner.wifiSupplier == null) {
            this.owner.wifiSupplier = new WifiSupplierImpl();
            this.owner.wifiSupplier.setDebugMode(false);
            this.owner.wifiSupplier.init(this.owner.context, this.owner.wifiCallback);
            this.owner.wifiSupplier.markLogout();
        }
        // Requires mAccessPoint to be set; longitude comes before latitude in this call.
        this.owner.wifiSupplier.connect(imei, openKey, this.owner.mAccessPoint.ssid(), Double.valueOf(LocationStore.getLongitude(this.owner.context)), Double.valueOf(LocationStore.getLatitude(this.owner.context)));
    }
}
