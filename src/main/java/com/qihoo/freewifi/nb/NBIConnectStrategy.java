package com.qihoo.freewifi.nb;

import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * One way of getting onto an access point: confirm, connect, login, check, and offline on the way
 * out. Each step answers through NBIConnectCallback. Downloaded merchant plugins implement it too,
 * with a constructor (Context, WifiManager, NBIConnectCallback, AccessPoint).
 */
public interface NBIConnectStrategy {

    boolean confirm();

    boolean connect();

    boolean login();

    boolean check();

    boolean offline();

    void destory();

    boolean isNeedTimecard();

    String getUseTime();

    AccessPoint getAccessPoint();

    void onSysDisconnect();
}
