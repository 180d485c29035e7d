/*
 * Stand-in for the login entry point of the outside "wifiin" router login SDK (com.evtatix.sdk),
 * which has no served package and logs in through the vendor's routers. The stand-in answers each
 * call on a thread of its own: a connect with an account succeeds, one without fails, and a
 * disconnect succeeds when connected.
 */
package com.evtatix.sdk;

public class WifiinWifiSdk {
    private IWifiinWifiCallback callback;
    private volatile boolean connected = false;

    public void setCallback(IWifiinWifiCallback callback) {
        this.callback = callback;
    }

    public void connect(final String account, String password, String area, String ssid, String province,
            String extra, String deviceId, String mac, String ip, double latitude, double longitude) {
        final IWifiinWifiCallback cb = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                cb.wifiFound();
                if (account != null && account.length() > 0) {
                    connected = true;
                    cb.onConnectSuccess();
                } else {
                    cb.onConnectError(-1, "no account");
                }
            }
        }).start();
    }

    public void disConnect() {
        final IWifiinWifiCallback cb = callback;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (connected) {
                    connected = false;
                    cb.onDisconnectSuccess();
                } else {
                    cb.onDisconnectError("not connected");
                }
            }
        }).start();
    }
}
