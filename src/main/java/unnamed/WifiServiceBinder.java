/*
 * Exposes a WifiService to callers through WifiServiceStub. Each overridden method forwards to the
 * service held in the final field, either through WifiService static helpers that take the
 * service, through its scan manager, or through the object WifiService.getWifiService returns.
 * reloadAccount reloads the AccountManager singleton and then updates the floater. setLogEnabled
 * alone uses no service and only switches LogUtil.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiServiceBinder extends WifiServiceStub {
    final WifiService service;

    /**
     * The public constructor delegates here, so the service field is always set.
     */
    private WifiServiceBinder(WifiService obj) {
        service = obj;
    }

    public WifiServiceBinder(WifiService wifiservice,
            WifiServiceListener wifiservicelistener) {
        this(wifiservice);
    }

    @Override
    public IWifiService getWifiService() {
        return WifiService.getWifiService(service);
    }

    @Override
    public void reloadAccount() {
        AccountManager.getInstance().reloadAccount();
        WifiService.updateFloater(service);
    }

    @Override
    public void startScan() {
        WifiService.startScan(service);
    }

    @Override
    public void setLogEnabled(boolean flag) {
        LogUtil.setEnabled(flag);
    }

    @Override
    public void stopScan() {
        service.getScanManager().stopScan();
    }

    @Override
    public void loadSavedSsids() {
        service.getScanManager().getSavedSsids();
    }

    @Override
    public void openSettings() {
        WifiService.getWifiService(service).openSettings();
    }

    @Override
    public void refreshState() {
        WifiService.getWifiService(service).refreshState();
    }
}
