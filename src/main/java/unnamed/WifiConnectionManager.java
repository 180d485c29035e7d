/*
 * Singleton front end over a bound Wi-Fi service. Once attachService receives the service proxy,
 * most public methods forward one call to the IWifiService; while no service is attached they log
 * and return a default value, an empty list or nothing. Connection requests pass through
 * connectWithPrompts, which may stop to post a login, exchange or free-AP prompt on the main
 * looper, and otherwise reach connectUserChoice and doConnect. Messages handled by
 * WifiEventHandler come back through the static dispatch methods into the notify methods, which
 * fan out to the registered listeners. pendingScanResumes remembers resume requests made before
 * the service attached, so that attachService can replay one.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WifiConnectionManager {
    private static final String tag = ClassNames.getNBManagerName();
    private static WifiConnectionManager instance;
    private Context context;
    private WifiManager wifiManager;
    /**
     * Null until attachService gets a non-null service. Every method that uses it checks for null
     * first, except doConnect, whose broad catch absorbs that case.
     */
    private IWifiService service;
    /**
     * Held apart from service because account reload, setLogEnabled, background scan start/stop
     * and loadSavedSsids go to the proxy itself. It can stay set even when the proxy returned no
     * service.
     */
    private WifiServiceApi serviceProxy;
    /**
     * Passed to registerCallback on every attachService that obtains a service.
     */
    private NBManagerCallbackStub serviceCallback = new ServiceCallbackForwarder(this);
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the manager. That thread must have a Looper, and the listener callbacks it
     * dispatches run there.
     */
    Handler handler = new WifiEventHandler(this);

    /**
     * Kept free of duplicates by addListener. The notify loops iterate it directly, so a listener
     * must not add or remove listeners from inside a callback, or the loop throws
     * ConcurrentModificationException.
     */
    private ArrayList<WifiStateListener> listeners = new ArrayList<>();
    /**
     * Static count of resumeWifiScan calls made while no service was attached. attachService
     * replays a single resume when it is above zero, and a resume with a service or any pause
     * resets it to 0.
     */
    private static int pendingScanResumes = 0;

    // Entry points for the handler and dialog callbacks, which cannot reach the private members.
    static void dispatchNetworkEvent(WifiConnectionManager manager, int i) {
        manager.forwardNetworkEvent(i);
    }

    static void dispatchUserChoice(WifiConnectionManager manager, AccessPoint point) {
        manager.connectUserChoice(point);
    }

    static void dispatchConnectFailure(WifiConnectionManager manager, AccessPoint point, NBFailReason reason) {
        manager.forwardConnectFailure(point, reason);
    }

    static void dispatchStateChanged(WifiConnectionManager manager, WifiState state) {
        manager.notifyStateChanged(state);
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore their
     * argument.
     */
    public static WifiConnectionManager getInstance(Context paramContext) {
        if (instance == null)
        {
            instance = new WifiConnectionManager(paramContext);
            return instance;
        }
        return instance;
    }

    /**
     * Returns null if getInstance has never been called.
     */
    public static WifiConnectionManager getExistingInstance() {
        return instance;
    }

    WifiConnectionManager(Context paramContext) {
        this.context = paramContext;
        this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
    }

    void attachService(WifiServiceApi paramITMNetworkService) {
        // Does nothing until Application reports the context initialized; the service stays
        // detached in that case.
        if(!Application.isInitialized(this.context)) {
            return;
        }
        try {
            if (paramITMNetworkService != null) {
                this.serviceProxy = paramITMNetworkService;
                // The account is reloaded before the service is fetched, so the order is
                // reloadAccount, getWifiService, registerCallback, then the Wi-Fi-enabled steps.
                this.serviceProxy.reloadAccount();
                this.service = paramITMNetworkService.getWifiService();
                // If the proxy yields no service, the proxy stays stored but listeners are not
                // told the service is ready.
                if (this.service != null) {
                    this.service.registerCallback(this.serviceCallback);
                    if (this.service.isWifiEnabled()) {
                        try {
                            // Failures here are ignored so that the pending resume and the ready
                            // notification still happen.
                            this.service.reconnect();
                        } catch(Throwable ex) {

                        }
                        // Replays requests that arrived before the service existed. resumeWifiScan
                        // then resets the counter to 0.
                        if (pendingScanResumes > 0) {
                            resumeWifiScan();
                        }
                    }
                    // Runs whether or not Wi-Fi is enabled. Listeners registered earlier hear it
                    // now; later ones get it from addListener.
                    notifyServiceReady();
                    return;
                }
            } else {
                // A null proxy detaches the manager, so later calls fall back to their no-service
                // defaults.
                this.serviceProxy = null;
                this.service = null;
            }
            return;
        } catch (RemoteException ex) {
            // A RemoteException stops the sequence at the failing step, so later steps, including
            // the ready notification, are skipped.
            ex.printStackTrace();
        }
    }

    private void notifyStateChanged(WifiState paramGWifiState) {
        notifyStateListeners(paramGWifiState);
    }

    private void forwardNetworkEvent(final int paramInt) {
        notifyNetworkEvent(paramInt);
    }

    private void forwardConnectFailure(AccessPoint paramAccessPoint, NBFailReason paramNBFailReason) {
        notifyConnectFailed(paramAccessPoint, paramNBFailReason);
    }

    /**
     * Connects without any prompt or account check and marks the point with collectConnectType 4.
     * Unlike connectUserChoice, it does not record the BSSID in preferences.
     */
    public void connect(AccessPoint paramAccessPoint) {
        if (service == null) {
            Logger.w(tag, "connect while service is null");
            return;
        }

        if (paramAccessPoint == null)
        {
            Logger.w(tag, "connect while accessPoint is null");
            return;
        }
        paramAccessPoint.collectConnectType = 4;
        doConnect(paramAccessPoint);
    }

    /**
     * Runs the pre-connection checks in order and stops at the first one that posts a prompt to
     * the main looper. A login prompt is posted when no phone number is known, the point needs
     * login or is a carrier point, and no account is logged in. A web login starts for shop points
     * whose account lacks a login id. An exchange prompt is posted when a carrier point has no
     * remaining time-card minutes, and a free-AP prompt when a free point's level is below 50.
     * Only if none applies does it call connectUserChoice.
     */
    public void connectWithPrompts(final Context paramContext, final AccessPoint paramAccessPoint) {
        if (service == null)  {
            Logger.w(tag, "connect while service is null");
            return;
        }
        if (paramAccessPoint == null) {
            Logger.w(tag, "connect while accessPoint is null");
            return;
        }
        if (paramContext == null) {
            Logger.w(tag, "connect while context is null");
            return;
        }
        if (TextUtils.isEmpty(DeviceIDUtils.getPhoneNumber(paramContext)))
        {
            if ((paramAccessPoint.getNeedLogin()) || (CarrierLookup.isCarrierAccessPoint(paramAccessPoint)))
            {
                if (!AccountManager.getInstance().isLoggedIn())
                {
                    new Handler(Looper.getMainLooper()).post(new LoginPromptRunnable(this, paramContext));

                    return;
                }
            }
        }
        SharedWifiInfo apInfo = paramAccessPoint.apInfo();
        UserAccount userAccount = AccountManager.getInstance().loadAccount();
        // Shop access points send an account without a login id to the web login first
        if ((apInfo != null) && (apInfo.isInShopList()) && (userAccount != null) && (!userAccount.hasLoginId())) {
            try {
                // The context must be a MainActivity here. Any other context makes the cast throw;
                // the trace is printed and the checks continue as if no shop rule applied.
                MainActivity mainActivity = (MainActivity) paramContext;
                mainActivity.pendingPoint = paramAccessPoint.copy();
                AccountManager.getInstance().startWebLogin(mainActivity);
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Zero or negative remaining minutes count as none left.
        if (CarrierLookup.isCarrierAccessPoint(paramAccessPoint) && TimeCardUtils.getRemainMinutes() <= 0L) {
            new Handler(Looper.getMainLooper()).post(new ExchangePromptRunnable(this, paramContext));
            return;
        } else if ((paramAccessPoint.free()) && (paramAccessPoint.level(101) < 50)) {
            new Handler(Looper.getMainLooper()).post(new FreeApPromptRunnable(this, paramContext, paramAccessPoint));
            return;
        }
        connectUserChoice(paramAccessPoint);
    }

    /**
     * Searches the free list, preferring a case-insensitive BSSID match over an SSID match. No
     * match reports result 11 and a carrier match reports 12, each on a new thread and without
     * connecting. Any other match is tagged collectConnectType 3 and sent through
     * connectWithPrompts. bssid must be non-null when the list is non-empty, and so must ssid when
     * no BSSID matches.
     */
    public void connectByBssidOrSsid(Context context, String bssid, String ssid, String password) {
        AccessPoint result = null;
        AccessPoint accessPoint;
        List<AccessPoint> list = getFreeList(true);

        // Match by BSSID first, then fall back to the SSID
        for (AccessPoint ap : list) {
            if (bssid.equalsIgnoreCase(ap.bssid())) {
                result = ap;
                break;
            }
        }
        if (result == null) {
            for (AccessPoint ap2 : list) {
                if (ssid.equalsIgnoreCase(ap2.ssid())) {
                    result = ap2;
                    break;
                }
            }
        }
        accessPoint = result;

        if (accessPoint == null)
            reportConnectResult(bssid, ssid, 11, accessPoint);
        else if (CarrierLookup.isCarrierAccessPoint(accessPoint))
            reportConnectResult(bssid, ssid, 12, accessPoint);
        else
        {
            accessPoint.collectConnectType = 3;
            connectWithPrompts(context, accessPoint);
        }
    }

    /**
     * Maps collectConnectType 8 to the QR-code password source, 9 to web-shop and anything else to
     * unknown, then looks the SSID up case-sensitively in the full list. Returns true once a match
     * is handed to connectWithPrompts, even if a prompt then stops the connection. Returns false
     * when no point has that SSID.
     */
    public boolean connectWithSource(Context context, final String ssid, String password, int collectConnectType)
    {
        PasswordSource source = PasswordSource.UNKNOWN;
        if (8 == collectConnectType) {
            source = PasswordSource.QR_CODE;
        } else if (9 == collectConnectType) {
            source = PasswordSource.WEB_SHOP;
        }
        boolean z = false;
        final AccessPoint accessPoint = findAccessPoint(ssid, password, source);
        if (accessPoint != null) {
            accessPoint.collectConnectType = collectConnectType;
            connectWithPrompts(context, accessPoint);
            z = true;
        }
        return z;
    }

    /**
     * Shared last step for prompted connections and dialog choices. A point still at
     * collectConnectType -1 is tagged 1, its BSSID is saved under the preference key
     * user_connect_wifi_ssid, and the connect goes to the service. A null point does nothing.
     */
    private void connectUserChoice(AccessPoint paramAccessPoint) {
        if (paramAccessPoint != null)
        {
            if (-1 == paramAccessPoint.collectConnectType) {
                paramAccessPoint.collectConnectType = 1;
            }
            PrefsUtil.putString(this.context, "user_connect_wifi_ssid", paramAccessPoint.bssid());
            doConnect(paramAccessPoint);
        }
    }

    /**
     * Has no service check of its own. The catch of Exception also covers a detached service, so
     * the trace is printed and no connect is made.
     */
    private void doConnect(AccessPoint paramAccessPoint) {
        try {
            service.connectTo(paramAccessPoint);
        } catch (Exception localRemoteException) {
            localRemoteException.printStackTrace();
        }
    }

    /**
     * Forwards to the service's stopScan. disconnectIfNeedTimecard calls it when a portal is
     * required.
     */
    public void disconnect() {
        if (service == null) {
            Logger.w(tag, "disconnect while service is null");
            return;
        }
        try {
            service.stopScan();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Forwards to the service's startScan.
     */
    public void checkState() {
        if (service == null) {
            Logger.w(tag, "checkState while service is null");
            return;
        }
        try {
            service.startScan();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the service's getNetworkId result as an index into WifiState.values(); for example, 0
     * gives the first declared state. With no service, or on a RemoteException, the result is
     * IDLE.
     */
    public WifiState getState() {
        WifiState state;
        if (service == null)
        {
            Logger.w(tag, "getState while service is null");
            return WifiState.IDLE;
        }
        try {
            state = WifiState.values()[service.getNetworkId()];
        } catch (RemoteException ex) {
            ex.printStackTrace();
            state = WifiState.IDLE;
        }

        return state;
    }

    /**
     * Returns null when no service is attached or when the call throws. Both cases are written to
     * LogHelper, and the missing-service case also goes to Logger.
     */
    public AccessPoint getCurrentAccessPoint()
    {
        AccessPoint ap = null;
        if (service == null) {
            LogHelper.log(tag, "getCurrentAccessPoint while service is null");
            Logger.w(tag, "getCurrentAccessPoint while service is null");
        } else {
            try {
                ap = service.getCurrentAccessPoint();
            } catch(Throwable ex) {
                LogHelper.log(tag, "getCurrentAccessPoint Throwable " + ex.getMessage());
            }
        }
        return ap;
    }

    public SharedWifiInfo getCurrentApInfo() {
        AccessPoint ap = this.getCurrentAccessPoint();
        if(ap != null)
            return ap.apInfo();
        else
            return null;
    }

    /**
     * Forwards the info to the service's saveConfig. Without a service, or if the call throws,
     * nothing is saved and the caller is not told.
     */
    public void setCurrentApInfo(SharedWifiInfo apInfo)
    {
        if (service == null) {
            Logger.w(tag, "setCurrentAPInfo while service is null");
        } else {
            try {
                service.saveConfig(apInfo);
            } catch(Throwable ex) {

            }
        }
    }

    /**
     * Forwards to the service's clearCache and ignores failures.
     */
    public void refreshApInfo() {
        if (service == null) {
            Logger.w(tag, "refreshAPInfo while service is null");
        } else {
            try {
                service.clearCache();
            } catch(Throwable ex) {

            }
        }
    }

    /**
     * Returns NBNetCheckResult.DEFAULT when there is no service or any failure.
     */
    public NBNetCheckResult getCurrentCheckResult() {
        NBNetCheckResult result;

        if(service == null){
            Logger.w(tag, "getCurrentCheckResult while service is null");
            return NBNetCheckResult.DEFAULT;
        }

        try {
            result = service.getNetCheckResult();

        } catch(Throwable th) {
            result = NBNetCheckResult.DEFAULT;
        }
        return result;
    }

    /**
     * Passes the flag to getAccessPoints unchanged. With no service, or on any failure, it returns
     * Collections.emptyList(), which is immutable, so callers must not modify the result.
     */
    public List<AccessPoint> getAllList(boolean paramBoolean) {
        List<AccessPoint> result;

        if (service == null) {
            Logger.w(tag, "getAllList while service is null");
            result = Collections.emptyList();
        } else {
            try {
                result = service.getAccessPoints(paramBoolean);
            } catch(Throwable ex) {
                result =  Collections.emptyList();
            }
        }
        return result;
    }

    /**
     * This is the source list for connectByBssidOrSsid, with the same fallback as getAllList.
     */
    public List<AccessPoint> getFreeList(boolean paramBoolean) {
        List<AccessPoint> result;
        if (service == null) {
            Logger.w(tag, "getFreeList while service is null");
            result = Collections.emptyList();
        } else {
            try {
                result = service.getPublicAccessPoints(paramBoolean);
            } catch(Throwable ex) {
                result = Collections.emptyList();
            }
        }
        return result;
    }

    /**
     * Same fallback as getAllList, over the service's filtered list.
     */
    public List<AccessPoint> getOtherList(boolean paramBoolean) {
        List<AccessPoint> result;
        if (service == null) {
            Logger.w(tag, "getOtherList while service is null");
            result = Collections.emptyList();
        } else {
            try {
                result = service.getFilteredAccessPoints(paramBoolean);
            } catch(Throwable ex) {
                result = Collections.emptyList();
            }
        }
        return result;
    }

    /**
     * Returns the service's answer, or false when no service is attached or the call fails. A
     * SecurityException also shows a toast to the user.
     */
    public boolean setWifiEnabled(boolean enabled)
    {
        boolean result = false;
        if (service == null) {
            Logger.w(tag, "setWifiEnabled while service is null");
        } else {
            try {
                result = service.setWifiEnabled(enabled);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (SecurityException ex) {
                Util.showToast(context, "程序WiFi权限被禁用，需要开启");
            }
        }
        return result;
    }

    /**
     * Forwards the point to the service's forget.
     */
    public void updateAccessPoint(final AccessPoint paramAccessPoint)
    {
        if (service == null) {
            Logger.w(tag, "updateAccessPoint while service is null");
        } else {
            try {
                service.forget(paramAccessPoint);
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Forwards to the service's reconnect, the same call attachService makes when Wi-Fi is
     * enabled.
     */
    public void scan() {
        if (null == this.service) {
            Logger.w(tag, "scan while service is null");
        } else {
            try
            {
                this.service.reconnect();
            }
            catch (RemoteException localRemoteException)
            {
                localRemoteException.printStackTrace();
            }
        }
    }

    /**
     * Returns the service's enableNetwork result for the SSID, or false when detached or on a
     * RemoteException.
     */
    public boolean addToBlacklist(String ssid) {
        boolean result = false;
        if(service == null) {
            Logger.w(tag, "addToBlacklist while service is null");
        } else {
            try {
                result = service.enableNetwork(ssid);
            } catch(RemoteException ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns the service's isSsidSaved result for the SSID, or false when detached or on a
     * RemoteException.
     */
    public boolean removeFromBlacklist(String ssid) {
        boolean result = false;

        if (service == null) {
            Logger.w(tag, "removeFromBlacklist while service is null");
            return result;
        }
        try {
            result = service.isSsidSaved(ssid);
        } catch(RemoteException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * True once removeSsid returns without a RemoteException; the service call returns no result
     * of its own.
     */
    public boolean removeNetworkBySsid(String ssid) {
        boolean result = false;
        if (service == null) {
            Logger.w(tag, "removeNetworkBySSID while service is null");
        } else {
            try {
                service.removeSsid(ssid);
                result = true;
            } catch(RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the service's removeNetwork result for the id, or false when detached or on failure.
     */
    public boolean removeNetwork(int paramInt) {
        boolean result = false;
        if (service == null) {
            Logger.w(tag, "removeNetwork while service is null");
        } else {
            try {
                result = service.removeNetwork(paramInt);
            } catch(RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the service's hasNetwork answer for the id, or false when detached or on failure.
     */
    public boolean disableNetwork(int paramInt) {
        boolean result = false;

        if (service == null) {
            Logger.w(tag, "disableNetwork while service is null");
        }
        else {
            try {
                result = service.hasNetwork(paramInt);
            } catch(RemoteException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public boolean isEnabled() {
        boolean result = false;
        if (service == null) {
            Logger.w(tag, "isEnabled while service is null");
        } else {
            try {
                result = service.isWifiEnabled();
            } catch(Throwable ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public boolean isConnected() {
        boolean result = false;
        if (service == null) {
            Logger.w(tag, "isConnected while service is null");
        } else {
            try {
                result = service.isConnected();
            } catch(Throwable ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reports the service's isScanning value.
     */
    public boolean isConnecting() {
        boolean result = false;

        if (service == null) {
            Logger.w(tag, "isConnecting while service is null");
        } else {
            try {
                result = service.isScanning();
            } catch(Throwable ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * True when the service's isPortalRequired says so; disconnectIfNeedTimecard acts on it.
     */
    public boolean isNeedTimecard() {
        boolean result = false;

        if (service == null) {
            Logger.w(tag, "isNeedTimecard while service is null");
        } else {
            try {
                result = service.isPortalRequired();
            } catch(Throwable ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Ignores a listener that is already present by equals. A new listener gets onServiceReady at
     * once if a service is already attached, so it does not wait for the next attachService.
     */
    public void addListener(WifiStateListener paramGWfListener) {
        if (!this.listeners.contains(paramGWfListener)) {
            this.listeners.add(paramGWfListener);
            if (service != null)
                paramGWfListener.onServiceReady();
        }
    }

    public void removeListener(WifiStateListener paramGWfListener) {
        listeners.remove(paramGWfListener);
    }

    /**
     * Returns the first point whose SSID equals the given one exactly (case-sensitive), after
     * setting that listed point's password with the given source, or UNKNOWN when the source is
     * null. A null ssid never matches, so the result is null.
     */
    private AccessPoint findAccessPoint(String ssid, String paramString, PasswordSource paramPasswordSource) {
        List list = getAllList(true);
        if (list != null)
        {
            Iterator localIterator = list.iterator();
            while(localIterator.hasNext()) {
                AccessPoint paramAccessPoint = (AccessPoint) localIterator.next();

                if ((ssid != null) && (ssid.equals(paramAccessPoint.ssid()))) {
                    paramAccessPoint.setPassword(paramString, paramPasswordSource == null ? PasswordSource.UNKNOWN : paramPasswordSource);
                    return paramAccessPoint;
                }
            }
        }

        return null;
    }

    /**
     * Each notify method calls its callback on every listener in registration order. An exception
     * from one listener ends the loop before the remaining listeners are called.
     */
    private void notifyConnectFailed(AccessPoint paramAccessPoint, NBFailReason paramNBFailReason)
    {
        if (listeners != null)
        {
            for (WifiStateListener listener : listeners) {
                listener.onConnectFailed(paramAccessPoint, paramNBFailReason);
            }
        }
    }

    public void notifyListChanged() {
        if (listeners != null)
        {
            for (WifiStateListener listener : listeners) {
                listener.onListChanged();
            }

        }
    }

    public void notifyDisconnected() {
        if (listeners != null)
        {
            for (WifiStateListener listener : listeners) {
                listener.onDisconnected();
            }
        }
    }

    final void notifyScanFinished() {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onScanFinished();
            }
        }
    }

    private void notifyNetworkEvent(final int paramInt) {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onNetworkEvent(paramInt);
            }
        }
    }

    private void notifyStateListeners(WifiState paramGWifiState) {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onStateChanged(paramGWifiState);
            }
        }
    }

    private void notifyServiceReady() {
        if (listeners != null) {
            for (WifiStateListener listener : listeners) {
                listener.onServiceReady();
            }
        }
    }

    /**
     * Asks the proxy to reload the account, as attachService does first. Does nothing before a
     * proxy is attached.
     */
    public void reconnectService() {
        try {
            if(this.serviceProxy != null)
                this.serviceProxy.reloadAccount();
        } catch(RemoteException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Forwards the flag to the proxy's setLogEnabled.
     */
    public void setServiceFlag(boolean flag) {
        try {
            if(serviceProxy != null)
                serviceProxy.setLogEnabled(flag);
        } catch(RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the service's getCurrentSsid value, or null when detached or on a RemoteException.
     */
    public String getCurrentBssid() {
        String result = null;

        try {
            if(service != null)
                result = service.getCurrentSsid();
        } catch(RemoteException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Scan start through the proxy. Unlike checkState it needs only the proxy, and failures are
     * dropped silently.
     */
    public void startBackground() {
        try {
            if(serviceProxy != null)
                serviceProxy.startScan();
        } catch(RemoteException ex) {
            ;
        }
    }

    /**
     * Scan stop through the proxy; failures are dropped silently.
     */
    public void stopBackground() {
        try {
            if(serviceProxy != null)
                serviceProxy.stopScan();
        } catch(RemoteException ex) {
            ;
        }
    }

    /**
     * Calls the proxy's loadSavedSsids. serviceProxy, service and the registered callback stay as
     * they are.
     */
    public void unregisterService() {
        try {
            if(serviceProxy != null)
                serviceProxy.loadSavedSsids();

        } catch(RemoteException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Calls disconnect, and so the service's stopScan, only while isNeedTimecard is true. With no
     * service, both steps just log.
     */
    public void disconnectIfNeedTimecard() {
        if (isNeedTimecard())
            disconnect();
    }

    /**
     * Forwards the point to the service's disconnectFrom and ignores failures.
     */
    public void deletePassword(AccessPoint paramAccessPoint) {
        if (service == null) {
            Logger.w(tag, "deletePassword while service is null");
        } else {
            try {
                service.disconnectFrom(paramAccessPoint);
            } catch (Throwable localThrowable) {
            }
        }
    }

    public WifiManager getWifiManager() {
        return this.wifiManager;
    }

    private void reportConnectResult(String bssid, String ssid, int paramInt, AccessPoint paramAccessPoint) {
        // Each report runs ConnectResultReporter on its own new thread, so the caller does not
        // wait for the statistics call.
        new Thread(new ConnectResultReporter(this, paramInt, ssid, paramAccessPoint, bssid)).start();
    }

    /**
     * Without a service, the request is counted for attachService to replay. With one, the count
     * is reset before calling the service's openSettings, whose failures are ignored. Example: two
     * calls before attach give a count of 2, and attachService then makes one resume.
     */
    public void resumeWifiScan() {
        if (service == null) {
            ++pendingScanResumes;
            Logger.w(tag, "resumeWifiScan while service is null");
        } else {
            try {
                pendingScanResumes = 0;

                service.openSettings();
            } catch(Throwable ex) {

            }
        }
    }

    public void pauseWifiScan() {
        // Clears any pending resume first, so a pause before attach cancels the replay.
        pendingScanResumes = 0;
        if (service == null) {
            Logger.w(tag, "pauseWifiScan while service is null");
        } else {
            try {
                service.refreshState();
            } catch(Throwable ex) {

            }
        }
    }

    /**
     * Returns the service's getSignalLevel value, or 0 when detached or on failure.
     */
    public int getCurrentAccessPointLevel() {
        int level = 0;
        if (service == null) {
            Logger.w(tag, "getCurrentAccessPointLevel while service is null");
        } else {
            try {
                level = this.service.getSignalLevel();
            } catch(Throwable ex) {
            }
        }
        return level;
    }
}
