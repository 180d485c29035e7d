package com.qihoo.freewifi.nb;

/**
 * Receives the outcome of each step of an NBIConnectStrategy.
 */
public interface NBIConnectCallback {

    void onConfirmed(NBIConnectStrategy strategy, boolean success);

    void onLogined(NBIConnectStrategy strategy, boolean success);

    void onOfflined(NBIConnectStrategy strategy, boolean success);

    void onChecked(NBIConnectStrategy strategy, boolean connected);

    /**
     * @param errno one of the NBFailReason error codes
     */
    void onFailed(NBIConnectStrategy strategy, int errno);
}
