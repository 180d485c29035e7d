package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service binder handed to clients on bind (descriptor com.qihoo.freewifi.service.IWifiService).
 * WifiServiceStub dispatches the calls, WifiServiceProxy sends them from another process.
 */
public interface WifiServiceApi extends IInterface {

    IWifiService getWifiService() throws RemoteException;

    void reloadAccount() throws RemoteException;

    void startScan() throws RemoteException;

    void setLogEnabled(boolean enabled) throws RemoteException;

    void stopScan() throws RemoteException;

    void loadSavedSsids() throws RemoteException;

    void openSettings() throws RemoteException;

    void refreshState() throws RemoteException;
}
