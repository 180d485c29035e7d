/*
 * Declares the calls a client makes on the Wi-Fi manager service: scan control, access-point
 * lists, saved-network handling, connecting and disconnecting, state queries, and registering
 * NBManagerCallback objects. Every method throws RemoteException, so callers must handle a failed
 * call or a service that has gone away.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.List;

/**
 * The Wi-Fi manager binder interface (descriptor com.qihoo.freewifi.service.INBManager).
 * NBManagerStub dispatches transaction codes 1 to 33 to these methods in the order declared here,
 * and NBManagerProxy sends them.
 */
public interface IWifiService extends IInterface {

    void startScan() throws RemoteException;

    /**
     * Both callback methods take the same NBManagerCallback type, so a client passes the object it
     * registered in order to unregister it.
     */
    void registerCallback(NBManagerCallback callback) throws RemoteException;

    void unregisterCallback(NBManagerCallback callback) throws RemoteException;

    boolean enableNetwork(String ssid) throws RemoteException;

    boolean isSsidSaved(String ssid) throws RemoteException;

    List<String> getSavedSsids() throws RemoteException;

    void connectTo(AccessPoint point) throws RemoteException;

    void stopScan() throws RemoteException;

    void removeSsid(String ssid) throws RemoteException;

    /**
     * Unlike removeSsid and isSsidSaved, this method and hasNetwork identify the network by an int
     * rather than an SSID string.
     */
    boolean removeNetwork(int value) throws RemoteException;

    boolean hasNetwork(int value) throws RemoteException;

    /**
     * The three access-point list methods all take the same includeCurrent flag.
     */
    List<AccessPoint> getAccessPoints(boolean includeCurrent) throws RemoteException;

    List<AccessPoint> getPublicAccessPoints(boolean includeCurrent) throws RemoteException;

    List<AccessPoint> getFilteredAccessPoints(boolean includeCurrent) throws RemoteException;

    void reconnect() throws RemoteException;

    void disconnect() throws RemoteException;

    boolean setWifiEnabled(boolean enabled) throws RemoteException;

    int getNetworkId() throws RemoteException;

    void forget(AccessPoint point) throws RemoteException;

    /**
     * Takes a SharedWifiInfo rather than an AccessPoint, unlike connectTo, forget and the other
     * per-network calls.
     */
    void saveConfig(SharedWifiInfo info) throws RemoteException;

    void clearCache() throws RemoteException;

    String getCurrentSsid() throws RemoteException;

    AccessPoint getCurrentAccessPoint() throws RemoteException;

    NBNetCheckResult getNetCheckResult() throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isWifiEnabled() throws RemoteException;

    boolean isScanning() throws RemoteException;

    boolean isPortalRequired() throws RemoteException;

    void disconnectFrom(AccessPoint point) throws RemoteException;

    void markAsPreferred(AccessPoint point) throws RemoteException;

    void openSettings() throws RemoteException;

    void refreshState() throws RemoteException;

    int getSignalLevel() throws RemoteException;
}
