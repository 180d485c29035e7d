/*
 * Stand-in for the callback interface of the outside "wifiin" router login SDK (com.evtatix.sdk),
 * which has no served package. Only the callbacks the app implements.
 */
package com.evtatix.sdk;

public interface IWifiinWifiCallback {
    void wifiFound();

    void onConnectSuccess();

    void onConnectError(int code, String message);

    void onDisconnectSuccess();

    void onDisconnectError(String message);

    void wifiLose();
}
