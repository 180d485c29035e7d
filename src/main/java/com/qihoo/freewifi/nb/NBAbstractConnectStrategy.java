/*
 * Drives one Wi‑Fi join attempt for an AccessPoint through the platform WifiManager and reports
 * early refusals to an NBIConnectCallback. connect picks or builds a WifiConfiguration: the access
 * point's own, a stored one matched by SSID, or a fresh one built from its security type and
 * password. doConnect then registers it through prepareNetwork and updateNetwork and enables,
 * saves and reconnects it. When no network id comes back, the SSID is re-quoted and retried on SDK
 * 21+, and last a WifiManager connect method found by reflection is invoked. check separately
 * starts an NBNetCheck reporting to a NetCheckResultCallback wrapped around this object, and
 * destory stops it and drops the held references.
 */
package com.qihoo.freewifi.nb;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.AndroidUtil;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.qihoo.messenger.util.TagUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import unnamed.ConnectResult;
import unnamed.DnsServerList;
import unnamed.LogHelper;
import unnamed.NetCheckListener;
import unnamed.NetCheckResultCallback;

public abstract class NBAbstractConnectStrategy implements NBIConnectStrategy {

    /**
     * Static, so every instance logs under the same tag taken from TagUtils.
     */
    private static String TAG = TagUtils.Partner.getNBAbstractConnectStrategy();
    /**
     * Set to NBNetCheckResult.DEFAULT by the constructor; nothing in this class changes it
     * afterward, so any other value comes from outside.
     */
    public NBNetCheckResult mCheckResult;
    private Context mContext;
    public WifiManager mWifiManager;
    public NBIConnectCallback mConnectCallback;
    public AccessPoint mAccessPoint;
    private NBNetCheck mNbNetCheck;
    /**
     * getResult hands out this same instance; no method here writes to it.
     */
    private NBFailReason mNBFailReason = new NBFailReason();

    /**
     * One listener per strategy, passed to every NBNetCheck that check creates.
     */
    private NetCheckListener onCheckListener = new NetCheckResultCallback(this);

    public NBAbstractConnectStrategy(Context context,
                                     WifiManager wifiManager,
                                     NBIConnectCallback connectCallback,
                                     AccessPoint accessPoint) {
        mContext = context;
        mWifiManager = wifiManager;
        mConnectCallback = connectCallback;
        mAccessPoint = accessPoint;
        mCheckResult = NBNetCheckResult.DEFAULT;
        // Method_connect is static, so the reflective scan runs only until some construction finds
        // a match; if none matches, each new instance scans again.
        if (null == Method_connect) {
            initReflectMethod();
        }
    }

    protected WifiManager getWifiManager() {
        return mWifiManager;
    }

    @Override
    public boolean check() {
        // Each call builds a new NBNetCheck and overwrites the field, so only the latest check is
        // reachable by destory and getNbNetCheck; the method always returns false.
        mNbNetCheck = new NBNetCheck(mContext, mAccessPoint, onCheckListener);
        mNbNetCheck.start();
        return false;

    }

    @Override
    public void destory() {
        // Stops any running check first, then clears the context, callback, access point and
        // manager that connect and check read.
        if (mNbNetCheck != null) {
            mNbNetCheck.stop();
        }
        mNbNetCheck = null;
        mContext = null;
        mConnectCallback = null;
        mAccessPoint = null;
        mWifiManager = null;
    }

    public NBFailReason getResult() {
        return mNBFailReason;
    }

    @Override
    public boolean connect() {
        // Result: true when the attempt ended in a failure callback or fell through to the
        // reflective call, false when a network id was obtained and stored on the access point.
        boolean res = true;
        if (mAccessPoint != null) {
            // Security 1 is the WEP case in genWifiConfiguration; a password that
            // DnsServerList.isValidWepKey rejects fails at once with ERR_AUTHENTICATING and
            // nothing is added to the system.
            if (1 == mAccessPoint.security()
                    && !DnsServerList.isValidWepKey(mAccessPoint.password())) {
                mConnectCallback.onFailed(this, NBFailReason.ERR_AUTHENTICATING);
                res = true;
            } else {
                WifiConfiguration wifiConfiguration;

                // collectConnectType 4 always builds a fresh configuration and ignores any stored
                // one; on release string exactly "5.1" it first asks the WifiService (mContext
                // must be one, or the cast throws) to disconnect that SSID, and a RemoteException
                // is ignored so the attempt still proceeds.
                if (4 == mAccessPoint.collectConnectType) {
                    if ("5.1".equals(Build.VERSION.RELEASE)) {
                        try {
                            ((WifiService) mContext).getWifiManagerHelper().disconnectSsid(
                                    mAccessPoint.ssid());
                        } catch (RemoteException e) {
                        }
                    }
                    wifiConfiguration = genWifiConfiguration(mAccessPoint);
                } else {
                    wifiConfiguration = getWifiConfiguration(mAccessPoint);
                }
                // Reset before the attempt so a cause left from an earlier disconnect does not
                // carry over.
                mAccessPoint.setDisconnectCause(ConnectResult.Normal);

                int netWorkId = doConnect(wifiConfiguration);

                if (netWorkId < 0) {
                    // genWifiConfiguration leaves the SSID unquoted on SDK 21+, so the same config
                    // is tried once more with quotes; a null config (unknown security) skips this
                    // retry.
                    if (Build.VERSION.SDK_INT >= 21 && wifiConfiguration != null) {
                        wifiConfiguration.SSID = AccessPoint.convertToQuotedString(mAccessPoint
                                .ssid());
                        netWorkId = doConnect(wifiConfiguration);
                    }
                    if (netWorkId < 0) {
                        //reflect
                        connectByInvoke(wifiConfiguration);
                        res = true;
                    } else {
                        mAccessPoint.setNetworkId(netWorkId);
                        res = false;
                    }
                } else {
                    mAccessPoint.setNetworkId(netWorkId);
                    res = false;
                }
            }
        } else {
            // Without an access point there is nothing to configure, so the callback gets
            // ERR_ADD_NETWORK_ERROR.
            mConnectCallback.onFailed(this, NBFailReason.ERR_ADD_NETWORK_ERROR);
            res = true;
        }
        return res;
    }

    protected int doConnect(WifiConfiguration config) {
        LogHelper.log(TAG, "enter doConnect");
        // Stays -1 unless every stage succeeds: a non-null config, a non-negative id from
        // prepareNetwork, enableNetwork true, then both saveConfiguration and reconnect true.
        int wifiNetID = -1;
        if (null != config) {
            LogHelper.log(TAG, "doConnect config = " + config.SSID);
            WifiManager wifiManager = getWifiManager();
            int networkID = prepareNetwork(wifiManager, config);
            if (networkID < 0) {
                LogHelper.log(TAG, "add network failed");
            } else {
                LogHelper.log(TAG, "doConnect call enableNetwork");
                // Passing true disables the other configured networks so the system joins this
                // one.
                if (wifiManager.enableNetwork(networkID, true)) {
                    LogHelper.log(TAG, "enable network " + networkID);
                    // The && short-circuits, so reconnect is not called when saveConfiguration
                    // fails and the id is then not returned.
                    if (wifiManager.saveConfiguration() && wifiManager.reconnect()) {
                        LogHelper.log(TAG, "reconnect " + networkID);
                        wifiNetID = networkID;
                    }
                } else {
                    LogHelper.log(TAG, "enable network failed");
                }
                LogHelper.log(TAG, "doConnect net ID = " + wifiNetID);
            }
        }
        return wifiNetID;
    }

    private int prepareNetwork(WifiManager wifiManager, WifiConfiguration config) {
        // A stored config carries its system id; a freshly built WifiConfiguration starts at -1,
        // which routes it to addNetwork below.
        int networkID = config.networkId;
        // When AndroidUtil.isUpper50 is true, an existing id is used as is with no update, and
        // only configs without an id are added; priority is left untouched.
        if (AndroidUtil.isUpper50()) {
            if (networkID < 0) {
                networkID = wifiManager.addNetwork(config);
            }
        } else {
            // Open networks not flagged isShangHu get priority 0, then are updated in place or
            // added.
            if (mAccessPoint.isNoPassword() && !mAccessPoint.isShangHu()) {
                if (networkID >= 0) {
                    config.priority = 0;
                    networkID = updateNetwork(wifiManager, config);
                    LogHelper.log(TAG, "prepareNetwork nopass updateNetwork:" + networkID);
                } else {
                    networkID = wifiManager.addNetwork(config);
                    LogHelper.log(TAG, "prepareNetwork nopass addNetwork:" + networkID);
                }
            } else {
                boolean needAddNetwork = false;
                // A stored config with WPA_EAP set keeps its id and gets no update or add call, so
                // its enterprise settings are left exactly as the system holds them.
                if(networkID >= 0 && config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)){
                    needAddNetwork = false;
                } else {
                    needAddNetwork = true;
                }

                if (needAddNetwork) {
                    // Every other network first takes its priority from
                    // DnsServerList.getNextNetworkPriority, then is updated or added.
                    config.priority = DnsServerList.getNextNetworkPriority(wifiManager);
                    try {
                        if (networkID >= 0) {
                            networkID = updateNetwork(wifiManager, config);
                            LogHelper.log(TAG, "prepareNetwork updateNetwork:" + networkID);
                        } else {
                            networkID = wifiManager.addNetwork(config);
                            LogHelper.log(TAG, "prepareNetwork addNetwork:" + networkID);
                        }
                    } catch (Throwable throwable) {
                        // A throw leaves networkID as before the call: the stored id for an
                        // update, or the negative id for an add, which doConnect treats as
                        // failure.
                        LogHelper.log(TAG, "prepareNetwork Throwable networkId = " + networkID);
                    }

                    LogHelper.log(TAG, "prepareNetwork exit 3 networkId = " + networkID);
                }
            }
        }
        return networkID;
    }

    private int updateNetwork(WifiManager wifiManager, WifiConfiguration config) {
        int ret = -1;
        int netWorkId = config.networkId;
        // Only a non-negative id is checked against the system list; otherwise control goes
        // straight to the addNetwork fallback.
        if (netWorkId >= 0) {
            try {
                List<WifiConfiguration> wifiConfigurations = getWifiManager()
                        .getConfiguredNetworks();
                if (null != wifiConfigurations) {
                    boolean find = false;
                    for (WifiConfiguration wifiConfiguration :
                            wifiConfigurations) {
                        // Confirms the id is still registered, since an id read earlier may have
                        // been removed from the system since.
                        if (wifiConfiguration.networkId == netWorkId) {
                            find = true;
                            break;
                        }
                    }
                    LogHelper.log(TAG, "updateNetwork config find:" + find);
                    if (find) {
                        // A negative result from updateNetwork falls through to addNetwork rather
                        // than returning.
                        ret = wifiManager.updateNetwork(config);
                        if (ret >= 0) {
                            LogHelper.log(TAG, "updateNetwork config updateNetwork:" + find);
                            return ret;
                        }
                    }

                }
            } catch (Throwable e) {
                LogHelper.log(TAG, "updateNetwork config updateNetwork Throwable:" + e);
            }
        }
        // Reached on any miss: negative id, null list, id not found, failed update or exception.
        // Example: stored id 7 was deleted, the search finds nothing, and addNetwork registers the
        // config and returns whatever id it assigns.
        ret = wifiManager.addNetwork(config);
        LogHelper.log(TAG, "updateNetwork config addNetwork:" + ret);
        return ret;
    }

    private WifiConfiguration getWifiConfiguration(AccessPoint accessPoint) {
        WifiConfiguration wifiConfiguration = null;
        // An access point that reports itself configured supplies its own config without any
        // system lookup.
        if (accessPoint.isConfiged()) {
            wifiConfiguration = mAccessPoint.getConfig();
        } else {
            // Otherwise a system config with the same SSID is preferred, and the access point is
            // updated from it so later reads see the stored settings.
            if (!TextUtils.isEmpty(mAccessPoint.ssid())) {
                wifiConfiguration = getWifiConfiguration(mAccessPoint.ssid());
                if (wifiConfiguration != null) {
                    mAccessPoint.update(wifiConfiguration);
                    return wifiConfiguration;
                }
            }
            // No stored match, or an empty SSID: build a new config from the access point's
            // fields.
            wifiConfiguration = genWifiConfiguration(accessPoint);
        }

        return wifiConfiguration;
    }

    private WifiConfiguration getWifiConfiguration(String ssid) {
        WifiConfiguration wifiCfg = null;

        // An empty or null SSID can match nothing, so return early.
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        List<WifiConfiguration> existingConfigs = null;
        try {
            // Any failure reading the configured networks is printed and treated as no match.
            existingConfigs = getWifiManager().getConfiguredNetworks();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (existingConfigs != null)
            for (WifiConfiguration existingConfig : existingConfigs) {
                // Stored SSIDs are compared with their double quotes removed, so stored "\"Cafe\""
                // matches plain "Cafe"; the first match wins.
                String tmpSsid = AccessPoint.removeDoubleQuotes(existingConfig.SSID);
                if (ssid.equals(tmpSsid)) {
                    wifiCfg = existingConfig;
                    break;
                }
            }
        return wifiCfg;
    }

    @TargetApi(18)
    private WifiConfiguration genWifiConfiguration(AccessPoint accessPoint) {
        WifiConfiguration config = new WifiConfiguration();

        // SSID is plain on SDK 21+ and quoted below that; connect re-quotes and retries if the
        // plain form fails.
        if (Build.VERSION.SDK_INT >= 21) {
            config.SSID = accessPoint.ssid();
        } else {
            config.SSID = AccessPoint.convertToQuotedString(accessPoint.ssid());
        }

        String username = accessPoint.user();
        // The password comes from DnsServerList.getValidPassword rather than straight from the
        // access point; the user name is read unchanged.
        String password = DnsServerList.getValidPassword(accessPoint);
        // Security 0 is open, 1 WEP, 2 WPA‑PSK, 3 WPA‑EAP with PEAP; any other value yields null.
        switch (accessPoint.security()) {
            case 0:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                break;
            case 1:
                config.allowedKeyManagement.set(KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
                if (!TextUtils.isEmpty(password)) {
                    int len = password.length();
                    // A key of 10, 26 or 58 hex digits goes in raw as hex; anything else is quoted
                    // as text. Example: "0A1B2C3D4E" stays as is, while "abc12" (five characters)
                    // becomes "\"abc12\"". An empty password leaves wepKeys[0] unset.
                    if ((len == 10 || len == 26 || len == 58)
                            && password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                    } else {
                        config.wepKeys[0] = '"' + password + '"';
                    }
                }
                break;
            case 2:
                config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                if (!TextUtils.isEmpty(password)) {
                    // Exactly 64 hex digits is taken as a raw key; any other password is quoted as
                    // a passphrase, e.g. "mypassword" becomes "\"mypassword\"". An empty password
                    // sets no key.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                    } else {
                        config.preSharedKey = '"' + password + '"';
                    }
                }
                break;
            case 3:

                WifiEnterpriseConfig wifiEnterpriseConfig = null;
                // The enterprise object is only built on SDK 18+; if construction throws, the
                // field stays null and the reflection path below is used instead.
                if (Build.VERSION.SDK_INT >= 18) {
                    try {
                        wifiEnterpriseConfig = new WifiEnterpriseConfig();
                    } catch (Exception e) {
                        wifiEnterpriseConfig = null;
                    }
                }

                // Both key managements are set whichever path fills the credentials.
                config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
                if (wifiEnterpriseConfig != null) {
                    config.enterpriseConfig = wifiEnterpriseConfig;
                    config.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
                    config.enterpriseConfig.setPhase2Method(WifiEnterpriseConfig.Phase2.NONE);
                    config.enterpriseConfig.setIdentity(username);
                    config.enterpriseConfig.setAnonymousIdentity(null);
                    config.enterpriseConfig.setPassword(password);
                } else {
                    // Older platforms: fill the enterprise fields through reflection
                    try {
                        // Handles to WifiConfiguration's public enterprise fields, found by name;
                        // any not present stay null.
                        Field eap = null;
                        Field anonymousIdentity = null;
                        Field caCert = null;
                        boolean noEnterpriseField = false;
                        Field clientCert = null;
                        Field identity = null;
                        Field password_field = null;
                        Field phase2 = null;
                        Field privateKey = null;
                        Field key_id = null;
                        Field engine_id = null;
                        Field engine = null;
                        Method method_setValue = null;
                        Class<?> enterpriseFieldClass = null;
                        Class<?>[] wcClasses = WifiConfiguration.class
                                .getClasses();
                        // Whether the nested EnterpriseField class exists decides the write style:
                        // with it, each field holds a wrapper whose setValue is invoked; without
                        // it, fields are set directly as strings.
                        for (Class<?> wcClass : wcClasses) {
                            if (wcClass
                                    .getName()
                                    .equals("android.net.wifi.WifiConfiguration$EnterpriseField")) {
                                enterpriseFieldClass = wcClass;
                                noEnterpriseField = false;
                                break;
                            }
                        }

                        if (enterpriseFieldClass == null) {
                            noEnterpriseField = true;
                        }

                        // Matches public fields by exact name; unrecognised names are ignored.
                        Field[] wcFields = WifiConfiguration.class.getFields();
                        for (Field wcField : wcFields) {
                            if (wcField.getName().equals("anonymous_identity")) {
                                anonymousIdentity = wcField;
                            } else if (wcField.getName().equals("ca_cert")) {

                                caCert = wcField;
                            } else if (wcField.getName().equals("client_cert")) {

                                clientCert = wcField;
                            } else if (wcField.getName().equals("eap")) {
                                eap = wcField;
                            } else if (wcField.getName().equals("identity")) {
                                identity = wcField;
                            } else if (wcField.getName().equals("password")) {
                                password_field = wcField;
                            } else if (wcField.getName().equals("phase2")) {
                                phase2 = wcField;
                            } else if (wcField.getName().equals("private_key")) {
                                privateKey = wcField;
                            } else if (wcField.getName().equals("key_id")) {
                                key_id = wcField;
                            } else if (wcField.getName().equals("engine_id")) {
                                engine_id = wcField;
                            } else if (wcField.getName().equals("engine")) {
                                engine = wcField;
                            }
                        }

                        if (!noEnterpriseField) {

                            // Keeps the last public method named setValue that the scan meets.
                            Method[] methods = enterpriseFieldClass.getMethods();
                            for (Method m : methods) {
                                if (m.getName().trim().equals("setValue")) {
                                    method_setValue = m;
                                }
                            }
                        }

                        // Every field below follows the same split: direct set without
                        // EnterpriseField, or setValue on the wrapper read from config, skipped
                        // when the field is absent. Any exception stops the remaining writes at
                        // the outer catch, yet config is still returned with its key management
                        // set.
                        if (noEnterpriseField) {
                            eap.set(config, "PEAP");
                        } else if (eap != null) {
                            method_setValue.invoke(eap.get(config), "PEAP");
                        }

                        if (noEnterpriseField) {
                            phase2.set(config, "");
                        } else if (phase2 != null) {
                            method_setValue.invoke(phase2.get(config), "");
                        }

                        if (noEnterpriseField) {
                            anonymousIdentity.set(config, "");
                        } else if (anonymousIdentity != null) {
                            method_setValue.invoke(anonymousIdentity.get(config), "");
                        }

                        if (noEnterpriseField) {
                            caCert.set(config, "");
                        } else if (caCert != null) {
                            method_setValue.invoke(caCert.get(config), "");
                        }

                        if (noEnterpriseField) {
                            privateKey.set(config, "");
                        } else if (privateKey != null) {
                            method_setValue.invoke(privateKey.get(config), "");
                        }

                        if (noEnterpriseField) {
                            identity.set(config, username);
                        } else if (identity != null) {
                            method_setValue.invoke(identity.get(config), username);
                        }

                        if (noEnterpriseField) {
                            password_field.set(config, password);
                        } else if (password_field != null) {
                            method_setValue.invoke(password_field.get(config), password);
                        }

                        // key_id, engine_id and engine are written only when EnterpriseField
                        // exists; the direct path leaves them alone.
                        if (!noEnterpriseField) {
                            if (key_id != null) {
                                method_setValue.invoke(key_id.get(config), "");
                            }
                        }

                        if (!noEnterpriseField) {
                            if (engine_id != null) {
                                method_setValue.invoke(engine_id.get(config), "");
                            }
                        }

                        if (!noEnterpriseField) {
                            if (engine != null) {
                                method_setValue.invoke(engine.get(config), "");
                            }
                        }

                        if (noEnterpriseField) {
                            clientCert.set(config, "");
                        } else if (clientCert != null) {
                            method_setValue.invoke(clientCert.get(config), "");
                        }

                        // Kept in its own try so missing adhocSSID or frequency fields only skip
                        // these two writes (false and 2462) and leave the enterprise fields
                        // already written.
                        try {
                            Field wcAdHocField = WifiConfiguration.class
                                    .getField("adhocSSID");
                            Field wcFrequencyField = WifiConfiguration.class
                                    .getField("frequency");

                            wcAdHocField.setBoolean(config, false);
                            wcFrequencyField.setInt(config, 2462);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                // An unknown security code gives null; connect then skips the quoted retry,
                // connectByInvoke(null) returns false, and connect returns true.
                return null;
        }

        return config;
    }

    @Override
    public boolean isNeedTimecard() {
        // Always false for this strategy.
        return false;
    }

    @Override
    public AccessPoint getAccessPoint() {

        return mAccessPoint;
    }

    /**
     * Empty here; does nothing when called.
     */
    public void shouldTimeStop() {

    }

    @Override
    public void onSysDisconnect() {

    }

    /**
     * Null before the first check and after destory.
     */
    public NBNetCheck getNbNetCheck() {
        return mNbNetCheck;
    }

    /**
     * Constant true, so the guard in connectByInvoke always passes.
     */
    private static final boolean ENABLE_REFLECTION = true;
    private static Method Method_connect = null;

    /**
     * Scans the public methods of the manager's runtime class for one named connect that takes a
     * WifiConfiguration. The break only leaves the parameter loop, so a later matching overload
     * replaces an earlier one. Every method and parameter name is logged.
     */
    private void initReflectMethod() {
        Method[] methods = getWifiManager() //
                .getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            String methodName = methods[i].getName();
            Logger.d(TAG, "query method name = " + methodName);
            if (methodName.equals("connect")) {
                Method curMethod = methods[i];
                Class[] paramTypes = curMethod.getParameterTypes();
                for (int j = 0; j < paramTypes.length; j++) {
                    String type = paramTypes[j].getName();
                    Logger.d(TAG, "query param name = " + type);
                    if ("android.net.wifi.WifiConfiguration".equals(type)) {
                        Method_connect = curMethod;
                        break;
                    }
                }
            }
        }
    }

    protected boolean connectByInvoke(WifiConfiguration config) {
        Logger.d(TAG, "enter onConnectInvoke " +
                "---------------------------------------------------------------------");
        // Returns false without invoking for a null config, when no connect method was found, or
        // after destory has cleared mWifiManager.
        if (ENABLE_REFLECTION) {
            if (config == null) {
                return false;
            }

            if ((Method_connect == null) || (mWifiManager == null)) {
                return false;
            }

            boolean result = false;
            try {
                Logger.d(TAG, "onConnectInvoke connect reflection method call " +
                        "Method_connect");
                // Passes config and null as two arguments. True only means the call returned
                // without throwing, not that the network was joined; any exception, such as a
                // parameter count mismatch, is printed and gives false.
                Method_connect.invoke(mWifiManager, config, null);
                result = true;
            }
            catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "connect reflection method exception call onConnect");
            }
            return result;
        }
        return false;
    }

}
