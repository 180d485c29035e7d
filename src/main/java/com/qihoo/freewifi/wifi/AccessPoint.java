/*
 * Models one Wi-Fi network by merging data from an Android ScanResult, a saved WifiConfiguration,
 * the live WifiInfo of the current connection, a local AccessPointRecord and a server-side
 * SharedWifiInfo. The static getAccessPoint factories build an instance from one source. The
 * update overloads then fold in the others, each checking ssid, bssid or networkId before changing
 * fields. Instances travel between components as Parcelables, so writeToParcel and readFromParcel
 * must stay in lockstep. The signal helpers turn rssi into levels, which drive compareTo,
 * isLowSignal and the calculatePriority score. An rssi of Integer.MAX_VALUE means no reading yet.
 */
package com.qihoo.freewifi.wifi;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import java.util.Comparator;
import java.util.List;

import unnamed.AccessPointComparator;
import unnamed.AccessPointCreator;
import unnamed.AccessPointRecord;
import unnamed.CarrierLookup;
import unnamed.ClassNames;
import unnamed.ConnectResult;
import unnamed.DnsServerList;
import unnamed.ParcelablePair;
import unnamed.PasswordSource;
import unnamed.SharedWifiInfo;
import unnamed.WifiEncryption;

public class AccessPoint implements Parcelable, Comparable<AccessPoint> {

    private static final byte FALSE = 0;
    public static final int INVALID_NETWORK_ID = -1;
    /**
     * The SECURITY_* codes are stored in security, parcelled as plain ints, used as indexes into
     * the security_array resource and named by getSecurityString, so renumbering them changes all
     * of these.
     */
    public static final int SECURITY_EAP = 3;
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_WEP = 1;
    private static final byte TRUE = 1;
    private static final String TAG = ClassNames.getAccessPointName();
    /**
     * The comparator returned by Comparator() keeps its own ordering in AccessPointComparator,
     * separate from compareTo below.
     */
    private static final Comparator<AccessPoint> sComparator = new AccessPointComparator(null);
    public static Parcelable.Creator<AccessPoint> CREATOR = new AccessPointCreator();
    /**
     * Cleared by setConnectFailedTimes when a positive failure count is recorded.
     */
    public boolean best;
    private boolean connectedByMe;
    private boolean isAutoConnecting;
    private boolean isConfiged;
    private boolean isShanghu;
    private String user;
    private boolean wpsAvailable;
    private ConnectResult disconnectCause;
    private String adUrl;
    private boolean needLogin;
    private WifiConfiguration config;
    private SharedWifiInfo apInfo;
    private ParcelablePair identify;
    private WifiInfo info;
    private int connectTimes;
    /**
     * -1 means the network has no saved configuration; update(WifiInfo, state) and equals treat -1
     * as never matching.
     */
    private int networkId;
    /**
     * Integer.MAX_VALUE is the "no reading" sentinel: getLevel maps it to 0 and compareTo sorts
     * such entries after ones with a real rssi.
     */
    public int rssi;
    private int security;
    private boolean sharedByMe;
    /**
     * Where password came from; update(SharedWifiInfo) will not overwrite a CRACK or INPUT
     * password.
     */
    private PasswordSource passwordFrom;
    public long timestamp;
    private String testSpeed;
    private boolean shared;
    private int speed;
    private NetworkInfo.DetailedState state;
    /**
     * Score filled in by calculatePriority; it is copied by copy() but not written to parcels, so
     * it reads back as 0.
     */
    public int priority;
    private String bssid;
    private String password;
    public String ssid;
    private WifiEncryption pskType;
    public int collectConnectType;
    /**
     * Any positive value set through setConnectFailedTimes forces priority to 0 and makes
     * calculatePriority skip scoring.
     */
    public int connectFailedTimes;

    /**
     * Every constructor first applies these same defaults and then loads its one source, so fields
     * the source does not supply keep these values.
     */
    private AccessPoint() {
        this.ssid = "";
        this.bssid = "";
        this.security = SECURITY_NONE;
        this.rssi = Integer.MAX_VALUE;
        this.speed = -1;
        this.user = "";
        this.password = "";
        this.isAutoConnecting = true;
        this.testSpeed = "";
        this.identify = CarrierLookup.DEFAULT;
        this.disconnectCause = ConnectResult.Normal;
        this.adUrl = "";
        this.timestamp = 0;
        this.best = false;
        this.priority = 0;
        this.collectConnectType = -1;
        this.connectFailedTimes = 0;
    }

    private AccessPoint(WifiConfiguration accessPoint) {
        this.ssid = "";
        this.bssid = "";
        this.security = SECURITY_NONE;
        this.rssi = Integer.MAX_VALUE;
        this.speed = -1;
        this.user = "";
        this.password = "";
        this.isAutoConnecting = true;
        this.testSpeed = "";
        this.identify = CarrierLookup.DEFAULT;
        this.disconnectCause = ConnectResult.Normal;
        this.adUrl = "";
        this.timestamp = 0;
        this.best = false;
        this.priority = 0;
        this.collectConnectType = -1;
        this.connectFailedTimes = 0;
        loadConfig(accessPoint);
    }

    private AccessPoint(ScanResult result) {
        this.ssid = "";
        this.bssid = "";
        this.security = SECURITY_NONE;
        this.rssi = Integer.MAX_VALUE;
        this.speed = -1;
        this.user = "";
        this.password = "";
        this.isAutoConnecting = true;
        this.testSpeed = "";
        this.identify = CarrierLookup.DEFAULT;
        this.disconnectCause = ConnectResult.Normal;
        this.adUrl = "";
        this.timestamp = 0;
        this.best = false;
        this.priority = 0;
        this.collectConnectType = -1;
        this.connectFailedTimes = 0;
        loadResult(result);
    }

    public AccessPoint(Parcel source) {
        this.ssid = "";
        this.bssid = "";
        this.security = SECURITY_NONE;
        this.rssi = Integer.MAX_VALUE;
        this.speed = -1;
        this.user = "";
        this.password = "";
        this.isAutoConnecting = true;
        this.testSpeed = "";
        this.identify = CarrierLookup.DEFAULT;
        this.disconnectCause = ConnectResult.Normal;
        this.adUrl = "";
        this.timestamp = 0;
        this.best = false;
        this.priority = 0;
        this.collectConnectType = -1;
        this.connectFailedTimes = 0;
        readFromParcel(source);
    }

    private AccessPoint(List<ScanResult> list, WifiInfo wifiInfo, NetworkInfo.DetailedState state) {
        this.ssid = "";
        this.bssid = "";
        this.security = SECURITY_NONE;
        this.rssi = Integer.MAX_VALUE;
        this.speed = -1;
        this.user = "";
        this.password = "";
        this.isAutoConnecting = true;
        this.testSpeed = "";
        this.identify = CarrierLookup.DEFAULT;
        this.disconnectCause = ConnectResult.Normal;
        this.adUrl = "";
        this.timestamp = 0;
        this.best = false;
        this.priority = 0;
        this.collectConnectType = -1;
        this.connectFailedTimes = 0;
        loadWifiInfo(list, wifiInfo, state);
    }

    public static AccessPoint getAccessPoint(WifiConfiguration accessPoint) {
        return new AccessPoint(accessPoint);
    }

    public static AccessPoint getAccessPoint(ScanResult result) {
        return new AccessPoint(result);
    }

    /**
     * Builds the entry for the current connection; if wifiInfo is null, loadWifiInfo does nothing
     * and all fields stay at the defaults.
     */
    public static AccessPoint getAccessPoint(List<ScanResult> list, WifiInfo wifiInfo, NetworkInfo.DetailedState state) {
        return new AccessPoint(list, wifiInfo, state);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: readFromParcel reads the same fields in the same order.
     * Adding a field means changing both methods at the same position. config, info, state,
     * priority and timestamp are not written.
     */
    public void writeToParcel(Parcel out, int flags) {
        int needLoginFlag = 1;
        byte b;
        if (this.sharedByMe) {
            b = (byte) 1;
        } else {
            b = FALSE;
        }
        out.writeByte(b);
        out.writeString(this.testSpeed);
        out.writeString(this.ssid);
        out.writeString(this.bssid);
        out.writeInt(this.security);
        out.writeInt(this.networkId);
        out.writeInt(this.connectTimes);
        out.writeInt(this.rssi);
        String name;
        if (this.pskType == null) {
            name = WifiEncryption.UNKNOWN.name();
        } else {
            name = this.pskType.name();
        }
        out.writeString(name);
        out.writeInt(this.speed);
        out.writeString(this.user);
        out.writeString(this.password);
        if (this.passwordFrom == null) {
            name = PasswordSource.UNKNOWN.name();
        } else {
            name = this.passwordFrom.name();
        }
        out.writeString(name);
        byte shanghuFlag;
        if (this.shared) {
            b = (byte) 1;
        } else {
            b = FALSE;
        }
        out.writeByte(b);
        if (this.wpsAvailable) {
            b = (byte) 1;
        } else {
            b = FALSE;
        }
        out.writeByte(b);
        this.identify.writeToParcel(out, FALSE);
        if (this.isAutoConnecting) {
            b = (byte) 1;
        } else {
            b = FALSE;
        }
        out.writeByte(b);
        if (this.connectedByMe) {
            b = (byte) 1;
        } else {
            b = FALSE;
        }
        out.writeByte(b);
        // Stored as the ordinal, so reordering or inserting ConnectResult constants changes what
        // older parcels decode to.
        out.writeInt(this.disconnectCause.ordinal());
        if (this.isShanghu) {
            shanghuFlag = (byte) 1;
        } else {
            shanghuFlag = (byte) 0;
        }
        out.writeByte(shanghuFlag);
        if (!this.needLogin) {
            needLoginFlag = 0;
        }
        out.writeByte((byte) needLoginFlag);
        out.writeString(this.adUrl);
        if (this.isConfiged) {
            b = (byte) 1;
        } else {
            b = FALSE;
        }
        out.writeByte(b);
        if (this.best) {
            b = (byte) 1;
        } else {
            b = FALSE;
        }
        out.writeByte(b);
        // -99 marks a placeholder that is read back as null
        SharedWifiInfo writtenInfo = this.apInfo;
        if (writtenInfo == null) {
            // The placeholder is kept local, so after a write apInfo() here still returns null.
            writtenInfo = new SharedWifiInfo();
            writtenInfo.priority = -99;
        }
        writtenInfo.writeToParcel(out, FALSE);
        out.writeInt(this.collectConnectType);
        out.writeInt(this.connectFailedTimes);
    }

    /**
     * Mirrors writeToParcel field for field. The enum names are resolved with valueOf, so a name
     * that is no longer a constant throws IllegalArgumentException.
     */
    public void readFromParcel(Parcel in) {
        boolean isBest = true;
        this.sharedByMe = in.readByte() == 1;
        this.testSpeed = in.readString();
        this.ssid = in.readString();
        this.bssid = in.readString();
        this.security = in.readInt();
        this.networkId = in.readInt();
        this.connectTimes = in.readInt();
        this.rssi = in.readInt();
        // A null pskType was written as UNKNOWN, so after a round trip the field is UNKNOWN rather
        // than null; passwordFrom behaves the same way.
        this.pskType = WifiEncryption.valueOf(in.readString());
        this.speed = in.readInt();
        this.user = in.readString();
        this.password = in.readString();
        this.passwordFrom = PasswordSource.valueOf(in.readString());
        this.shared = in.readByte() == 1;
        this.wpsAvailable = in.readByte() == 1;
        this.identify = ParcelablePair.CREATOR.createFromParcel(in);
        this.isAutoConnecting = in.readByte() == 1;
        this.connectedByMe = in.readByte() == 1;
        this.disconnectCause = ConnectResult.values()[in.readInt()];
        this.isShanghu = in.readByte() == 1;
        this.needLogin = in.readByte() == 1;
        this.adUrl = in.readString();
        this.isConfiged = in.readByte() == 1;
        if (in.readByte() != 1) {
            isBest = false;
        }
        this.best = isBest;
        this.apInfo = SharedWifiInfo.CREATOR.createFromParcel(in);
        if (this.apInfo.priority == -99) {
            this.apInfo = null;
        }
        this.collectConnectType = in.readInt();
        this.connectFailedTimes = in.readInt();
    }

    public void setAdUrl(String url){
        this.adUrl = url;
    }

    public String getAdUrl(){
        return this.adUrl;
    }

    /**
     * Indexes the security_array resource directly by the SECURITY_* code, so a code outside the
     * array's bounds throws ArrayIndexOutOfBoundsException.
     */
    public static String securityToString(Context context, int security) {
        return context.getResources().getStringArray(R.array.security_array)[security];
    }

    /**
     * Bit indexes follow WifiConfiguration.KeyMgmt: 1 is WPA_PSK, 2 is WPA_EAP and 3 is IEEE8021X.
     * PSK is checked first, so a config allowing both PSK and EAP reports PSK.
     */
    public static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(1)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(2) || config.allowedKeyManagement.get(3)) {
            return SECURITY_EAP;
        }
        // With no key-management bits above set, a network counts as WEP only when its first WEP
        // key slot holds a value.
        if (config.wepKeys[0] != null) {
            return SECURITY_WEP;
        }
        return SECURITY_NONE;
    }

    /**
     * Checks run in the order WEP, PSK, EAP. For example, "[WPA2-PSK-CCMP][ESS]" gives
     * SECURITY_PSK, and a capabilities string with none of the three gives SECURITY_NONE.
     */
    public static int getSecurity(ScanResult scanResult) {
        if (scanResult.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        }
        if (scanResult.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        }
        if (scanResult.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    /**
     * Example: "[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]" contains both markers and yields WPA_WPA2,
     * while "[WPA2-PSK-CCMP]" alone yields WPA2.
     */
    private static WifiEncryption getPskType(ScanResult result) {
        boolean wpa = result.capabilities.contains("WPA-PSK");
        boolean wpa2 = result.capabilities.contains("WPA2-PSK");
        if (wpa2 && wpa) {
            return WifiEncryption.WPA_WPA2;
        }
        if (wpa2) {
            return WifiEncryption.WPA2;
        }
        if (wpa) {
            return WifiEncryption.WPA;
        }
        return WifiEncryption.UNKNOWN;
    }

    /**
     * Folds another scan of the same network into this entry. It returns false without changes
     * unless both ssid and security match, so callers can try each existing entry until one
     * accepts the result.
     */
    public boolean update(ScanResult scanResult) {
        if (!this.ssid.equals(scanResult.SSID) || this.security != getSecurity(scanResult)) {
            return false;
        }
        // Keeps the strongest reading; the BSSID moves together with the rssi, so the entry points
        // at the access point with the best signal.
        if (WifiManager.compareSignalLevel(scanResult.level, this.rssi) > 0) {
            this.rssi = scanResult.level;
            this.bssid = scanResult.BSSID;
        }
        if (this.security == SECURITY_PSK) {
            this.pskType = getPskType(scanResult);
        }
        // Ensures an entry built from a config with no BSSID picks one up from the first matching
        // scan.
        if (this.bssid == null) {
            this.bssid = scanResult.BSSID;
        }
        return true;
    }

    /**
     * Attaches the live connection only when it is this saved network: same valid networkId and
     * the same ssid once quotes are stripped. Any mismatch clears info and state, so isConnected()
     * becomes false for every other entry.
     */
    public void update(WifiInfo wifiInfo, NetworkInfo.DetailedState state) {
        if (wifiInfo == null || this.networkId != wifiInfo.getNetworkId() || this.networkId == -1 || wifiInfo.getSSID() == null || !removeDoubleQuotes(wifiInfo.getSSID()).equals(this.ssid)) {
            this.info = null;
            this.state = null;
            return;
        }
        this.rssi = wifiInfo.getRssi();
        this.info = wifiInfo;
        this.state = state;
        this.speed = wifiInfo.getLinkSpeed();
        this.bssid = wifiInfo.getBSSID();
    }

    /**
     * Merges the locally stored record for the same ssid. A record with a different ssid, or a
     * null record, is ignored.
     */
    public void update(AccessPointRecord dbAP) {
        if (dbAP != null && this.ssid.equals(dbAP.ssid)) {
            // ORed, so a record cannot clear a shared flag already set from another source.
            this.shared |= dbAP.shared == 1;
            // An empty stored password leaves any existing password and its source in place.
            if (!TextUtils.isEmpty(dbAP.password)) {
                this.password = dbAP.password;
                this.passwordFrom = PasswordSource.DATABASE;
            }
            this.connectTimes = dbAP.connectTimes;
            this.testSpeed = dbAP.testSpeed;
            this.sharedByMe = dbAP.sharedByMe == 1;
        }
    }

    /**
     * Merges server info into a private apInfo copy, created on first use, before deciding about
     * the password.
     */
    public void update(SharedWifiInfo apInfo) {
        if (apInfo != null) {
            if (this.apInfo == null) {
                this.apInfo = new SharedWifiInfo();
            }
            this.apInfo.mergeFrom(apInfo);
            // An entry in the shop list is marked with setIsShanghu(true) and returns here,
            // leaving password, passwordFrom and shared unchanged.
            if (apInfo.isInShopList()) {
                setIsShanghu(true);
                return;
            }
            this.apInfo.mergeFrom(apInfo);
            // Passwords from CRACK or INPUT are kept even when the server has a different one or
            // none.
            if (this.passwordFrom == PasswordSource.CRACK || this.passwordFrom == PasswordSource.INPUT) {
                return;
            }
            // When the server info is for another ssid or carries no password, any earlier
            // password from another source (for example DATABASE) is dropped and shared is reset.
            if (!this.ssid.equals(apInfo.ssid) || TextUtils.isEmpty(apInfo.password)) {
                this.password = "";
                this.passwordFrom = PasswordSource.UNKNOWN;
                this.shared = false;
                return;
            }
            this.password = apInfo.password;
            this.passwordFrom = PasswordSource.SHARED;
            this.shared = true;
        }
    }

    /**
     * Takes signal, security and password from another entry for the same non-empty BSSID; entries
     * with a missing or different BSSID are ignored.
     */
    public void update(AccessPoint b) {
        if (b != null && !TextUtils.isEmpty(b.bssid()) && b.bssid().equals(bssid())) {
            this.rssi = b.rssi;
            this.security = b.security;
            this.pskType = b.pskType;
            this.password = b.password();
            this.passwordFrom = b.passwordFrom();
        }
    }

    /**
     * A null config marks the entry as not saved and resets networkId to -1, unlike setConfig,
     * which leaves networkId alone.
     */
    public void update(WifiConfiguration config) {
        this.config = config;
        this.isConfiged = config != null;
        this.networkId = this.isConfiged ? config.networkId : -1;
    }

    /**
     * Builds a field-by-field copy; identify and apInfo are copied through their own copy methods.
     * config, isConfiged, info, state and timestamp are not carried over and keep constructor
     * defaults, so a copy reports isConnected() false and isConfiged() false.
     */
    public AccessPoint copy() {
        AccessPoint ap = new AccessPoint();
        ap.sharedByMe = this.sharedByMe;
        ap.testSpeed = this.testSpeed;
        ap.ssid = this.ssid;
        ap.bssid = this.bssid;
        ap.security = this.security;
        ap.networkId = this.networkId;
        ap.connectTimes = this.connectTimes;
        ap.rssi = this.rssi;
        ap.pskType = this.pskType;
        ap.speed = this.speed;
        ap.user = this.user;
        ap.password = this.password;
        ap.passwordFrom = this.passwordFrom;
        ap.shared = this.shared;
        ap.wpsAvailable = this.wpsAvailable;
        ap.isAutoConnecting = this.isAutoConnecting;
        ap.connectedByMe = this.connectedByMe;
        ap.disconnectCause = this.disconnectCause;
        ap.isShanghu = this.isShanghu;
        ap.needLogin = this.needLogin;
        ap.adUrl = this.adUrl;
        ap.best = this.best;
        ap.priority = this.priority;
        ap.identify = this.identify.copy();
        if (this.apInfo != null) {
            ap.apInfo = this.apInfo.copy();
        }
        ap.collectConnectType = this.collectConnectType;
        ap.connectFailedTimes = this.connectFailedTimes;
        return ap;
    }

    /**
     * A saved configuration carries no signal, so rssi is reset to the no-reading sentinel.
     * identify is computed last because carrierForAccessPoint is handed this entry after ssid and
     * bssid are set.
     */
    void loadConfig(WifiConfiguration config) {
        this.config = config;
        this.ssid = this.config.SSID == null ? "" : removeDoubleQuotes(this.config.SSID);
        this.bssid = this.config.BSSID;
        this.security = getSecurity(this.config);
        this.networkId = this.config.networkId;
        this.rssi = Integer.MAX_VALUE;
        this.identify = CarrierLookup.carrierForAccessPoint(this);
    }

    void loadResult(ScanResult result) {
        this.ssid = result.SSID == null ? "" : removeDoubleQuotes(result.SSID);
        this.bssid = result.BSSID;
        this.security = getSecurity(result);
        // WPS is recorded only for non-EAP networks whose capabilities mention it.
        this.wpsAvailable = this.security != SECURITY_EAP && result.capabilities.contains("WPS");
        if (this.security == SECURITY_PSK) {
            this.pskType = getPskType(result);
        }
        this.networkId = -1;
        this.rssi = result.level;
        this.identify = CarrierLookup.carrierForAccessPoint(this);
    }

    /**
     * Fills the entry from the current connection; security is not in WifiInfo, so it is looked up
     * from the scan list by ssid. A null info leaves everything untouched.
     */
    public void loadWifiInfo(List<ScanResult> scanResultList, WifiInfo info, NetworkInfo.DetailedState state) {
        if (info != null) {
            this.ssid = info.getSSID() == null ? "" : removeDoubleQuotes(info.getSSID());
            this.bssid = info.getBSSID();
            this.speed = info.getLinkSpeed();
            this.security = DnsServerList.getSecurityForSsid(scanResultList, this.ssid);
            this.networkId = info.getNetworkId();
            this.rssi = info.getRssi();
            this.info = info;
            this.state = state;
            this.identify = CarrierLookup.carrierForAccessPoint(this);
        }
    }

    public static Comparator<AccessPoint> Comparator() {
        return sComparator;
    }

    public ParcelablePair getIdentify() {
        return this.identify;
    }

    public void setIdentify(ParcelablePair identify) {
        this.identify = identify;
    }

    public String ssid() {
        return this.ssid;
    }

    public WifiInfo info() {
        return this.info;
    }

    public SharedWifiInfo apInfo() {
        return this.apInfo;
    }

    public void setApInfo(SharedWifiInfo info) {
        this.apInfo = info;
    }

    public WifiConfiguration getConfig() {
        return this.config;
    }

    public boolean isConfiged() {
        return this.isConfiged;
    }

    /**
     * Unlike update(WifiConfiguration), this keeps networkId as it is.
     */
    public void setConfig(WifiConfiguration config) {
        this.config = config;
        this.isConfiged = config != null;
    }

    public void resetNetworkId() {
        this.networkId = -1;
    }

    public NetworkInfo.DetailedState state() {
        return this.state;
    }

    public int networkId() {
        return this.networkId;
    }

    public void setNetworkId(int id) {
        this.networkId = id;
    }

    public String bssid() {
        return this.bssid;
    }

    public boolean shared() {
        return this.shared;
    }

    public void setIsShanghu(boolean b) {
        this.isShanghu = b;
    }

    public boolean getNeedLogin() {
        return this.needLogin;
    }

    public void setNeedLogin(boolean b) {
        this.needLogin = b;
    }

    public boolean isShangHu() {
        return this.isShanghu;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean sharedByMe() {
        return this.sharedByMe;
    }

    public void setSharedByMe(boolean sharedByMe) {
        this.sharedByMe = sharedByMe;
    }

    public boolean connectedByMe() {
        return this.connectedByMe;
    }

    public void setConnectedByMe(boolean connectedByMe) {
        this.connectedByMe = connectedByMe;
    }

    public int security() {
        return this.security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public ConnectResult disconnectCause() {
        return this.disconnectCause;
    }

    public void setDisconnectCause(ConnectResult disconnectCause) {
        this.disconnectCause = disconnectCause;
    }

    void setSecurity(ScanResult result) {
        this.security = getSecurity(result);
    }

    public boolean isAutoConnecting() {
        return this.isAutoConnecting;
    }

    public void setAutoConnecting(boolean isAutoConnecting) {
        this.isAutoConnecting = isAutoConnecting;
    }

    /**
     * PSK is reported as "WPA", and any code outside 0..3 returns the literal text "null".
     */
    public static String getSecurityString(int security) {
        switch (security) {
            case SECURITY_NONE /*0*/:
                return "NONE";
            case SECURITY_WEP /*1*/:
                return "WEP";
            case SECURITY_PSK /*2*/:
                return "WPA";
            case SECURITY_EAP /*3*/:
                return "EAP";
            default:
                return "null";
        }
    }

    public String user() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String password() {
        return this.password;
    }

    public PasswordSource passwordFrom() {
        return this.passwordFrom;
    }

    public void setPassword(String password, PasswordSource passwordFrom) {
        this.password = password;
        this.passwordFrom = passwordFrom;
    }

    public int speed() {
        return this.speed;
    }

    /**
     * Four buckets, 0 to 3, through calculateSignalLevel.
     */
    public int level() {
        return level(4);
    }


    /**
     * Uses a 0..100 scale. Example: rssi -78 gives 22*100/45 = 48, which counts as low, while -77
     * gives 51, which does not.
     */
    public boolean isLowSignal(){
        return (level(101) < 50);
    }

    public int rssi() {
        return this.rssi;
    }

    /**
     * Linear between -100 dBm (level 0) and -55 dBm (top level). Example with 4 levels: rssi -70
     * gives 30*3/45 = 2.0, so level 2; -50 gives 3 and -105 gives 0.
     */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        if (rssi <= -100) {
            return FALSE;
        }
        if (rssi >= -55) {
            return numLevels - 1;
        }
        return (int) (((float) (rssi + 100)) * (numLevels - 1) / 45);
    }

    /**
     * While connected, prefers the rssi from the live WifiInfo over the stored one.
     */
    public int level(int numLevels) {
        return getLevel(info != null ? info.getRssi() : rssi, numLevels);
    }

    /**
     * The no-reading sentinel maps to 0 before any arithmetic. Results outside 0..100 are also
     * turned into 0, so level(101) never exceeds 100.
     */
    public static int getLevel(int rssi, int numLevels) {
        if (rssi == Integer.MAX_VALUE) {
            return FALSE;
        }
        int level = 0;
        try {
            level= calculateSignalLevel(rssi, numLevels);

        } catch (Exception e) {
          Logger.e(TAG,"calculateSignalLevel divider is null");
            level = numLevels - 1;
        }
        if (level < 0 || level > 100) {
            return FALSE;
        }
        return level;
    }

    /**
     * Only positive counts are applied; 0 or a negative value leaves the count, priority and best
     * unchanged, so this cannot reset the failure count.
     */
    public void setConnectFailedTimes(int datas){
        if(datas > 0){
            this.connectFailedTimes = datas;
            this.priority = FALSE;
            this.best = false;
        }
    }

    public int connectTimes() {
        return this.connectTimes;
    }

    public void setConnectTimes(int connectTimes) {
        this.connectTimes = connectTimes;
    }

    public String testSpeed() {
        return this.testSpeed;
    }

    public void testSpeed(String testSpeed) {
        this.testSpeed = testSpeed;
    }

    public boolean isNoPassword() {
        return security == SECURITY_NONE;
    }

    /**
     * Broad test: any saved, open, shared or isShanghu network counts.
     */
    public boolean free() {
        return isConfiged || isNoPassword() || shared || isShanghu;
    }

    /**
     * Narrower than free(): open networks count only when CarrierLookup recognises them as carrier
     * networks, while saved or shared ones must have a password.
     */
    public boolean freeIgnoreNoPwd() {
        if ((isConfiged && !isNoPassword())
                || (CarrierLookup.isCarrierAccessPoint(this) && isNoPassword())
                || (shared && !isNoPassword())
                || isShanghu) {
            return true;
        }
        return false;
    }

    /**
     * Needs both a live WifiInfo, which update(WifiInfo, state) attaches only to the matching
     * saved network, and the CONNECTED state.
     */
    public boolean isConnected() {
        return (info == null || state != NetworkInfo.DetailedState.CONNECTED) ? false : true;
    }

    /**
     * Strips one pair of surrounding quotes, as Android reports SSIDs: "\"Home\"" becomes "Home".
     * A lone "\"" is returned as is because length must exceed 1, and null or empty gives "".
     */
    public static String removeDoubleQuotes(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        int length = string.length();
        return (length > 1 && string.charAt(0) == '\"' && string.charAt(length - 1) == '\"') ? string.substring(1, length - 1) : string;
    }

    /**
     * Produces the quoted form that WifiConfiguration.SSID uses for text SSIDs; a null argument
     * yields "\"null\"" through string concatenation.
     */
    public static String convertToQuotedString(String string) {
        return "\"" + string + "\"";
    }

    /**
     * Two access points are equal when the BSSIDs match or the same valid networkId matches. Two
     * unsaved scan entries both have -1, so only their BSSIDs can match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof AccessPoint)) {
            return false;
        }
        AccessPoint ap = (AccessPoint) o;
        if ((bssid() == null || !bssid().equals(ap.bssid()))
                && (networkId() != ap.networkId() || networkId() == -1)) {
            return false;
        }
        return true;
    }

    /**
     * Like equals, but for a live connection: it matches on BSSID, or on the same valid networkId.
     * When the connection reports no usable BSSID, it falls back to comparing the unquoted ssid.
     */
    boolean equalsTo(WifiInfo info) {
        if (info == null) {
            return false;
        }
        if ((bssid() == null || !bssid().equals(info.getBSSID()))
                && (networkId() != info.getNetworkId() || info.getNetworkId() == -1)
                && !(isBSSIDEmpty(info) && info.getSSID() != null && removeDoubleQuotes(info.getSSID()).equals(ssid()))) {
            return false;
        }
        return true;
    }

    private boolean isBSSIDEmpty(WifiInfo info) {
        // The all-zero address is treated the same as a null BSSID.
        return info.getBSSID() == null || "00:00:00:00:00:00".equals(info.getBSSID());
    }

    /**
     * The signal shown is the 0..100 level from level(101), not raw rssi.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder
                .append("{ ")
                .append("bssid:")
                .append(this.bssid)
                .append(' ')
                .append(",ssid:")
                .append(this.ssid != null ? this.ssid : "null")
                .append(' ')
                .append(",security:").append(getSecurityString(this.security))
                .append(' ')
                .append(",networkId:").append(this.networkId)
                .append(' ')
                .append(",rssi:").append(this.rssi)
                .append(",signal:").append(level(101))
                .append(" }");
        return builder.toString();
    }

    /**
     * Ordering: the entry holding a live connection comes first. Entries with a real rssi come
     * before no-reading ones. Then more connectTimes, then stronger signal, then ssid ignoring
     * case.
     */
    public int compareTo(AccessPoint another) {
        if (this.info != null && another.info == null) {
            return -1;
        }
        if (this.info == null && another.info != null) {
            return 1;
        }
        // Together, the two conditions return -1 when only this entry has a reading and 1 when
        // only the other has one. The shared ordering runs only when both have readings or both
        // lack them.
        if (this.rssi == Integer.MAX_VALUE || another.rssi != Integer.MAX_VALUE) {
            if (this.rssi != Integer.MAX_VALUE || another.rssi == Integer.MAX_VALUE) {
                if (this.connectTimes > another.connectTimes) {
                    return -1;
                }
                if (this.connectTimes < another.connectTimes) {
                    return 1;
                }
                int comparison = WifiManager.compareSignalLevel(another.rssi, this.rssi);
                if (comparison != 0) {
                    return comparison;
                }
                return this.ssid.compareToIgnoreCase(another.ssid);
            }
            return 1;
        }
        return -1;
    }

    /**
     * Positive when A is stronger. Example: compareSignalLevel(-50, -70) is 20.
     */
    public static int compareSignalLevel(int rssiA, int rssiB) {
        return rssiA - rssiB;
    }

    /**
     * High priority means isShanghu, a carrier identity, or a password-protected network that is
     * shared or saved; open networks qualify only through the first two.
     */
    public static boolean isHighPriorityAP(AccessPoint ap) {
        boolean hasPassword = ap.security() != SECURITY_NONE;
        if (ap.isShangHu() || CarrierLookup.isCarrier(ap.getIdentify()) || (hasPassword && (ap.shared() || ap.isConfiged()))) {
            return true;
        }
        return false;
    }

    /**
     * Score = (level(101) - 50) + 2 * connectTimes, then apInfo adjustments and a bonus of 10 for
     * saved password networks. Example without apInfo: rssi -70 gives level 66, signal 16, plus 3
     * connections giving 6, so priority 22, or 32 if saved with a password. Any recorded failure
     * leaves it at 0.
     */
    public void calculatePriority() {
        this.priority = FALSE;
        if (this.connectFailedTimes <= 0) {
            int signal = level(101) - 50;
            int time = this.connectTimes * 2;
            this.priority = (signal + time);

            if (this.apInfo != null) {
                this.priority += Util.getInt(this.apInfo.connectTimes);
                // Adds one point per 100 units of server-reported speed; the sum is truncated to
                // int, so 250 adds 2.
                this.priority = (int) (this.priority + this.apInfo.speed / 100.0);
                // Entries the server marks as not shared lose 100 points, which usually puts them
                // below shared ones.
                if (!this.apInfo.isShared) {
                    this.priority -= 100;
                }
                this.priority += this.apInfo.score;
            }
            if (security() != SECURITY_NONE && this.isConfiged) { //configured and has password
                this.priority += 10;
            }
        }
    }
}
