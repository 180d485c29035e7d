/*
 * Handles the result of a logout task. It clears the session id, removes the saved networks that
 * pass UserInfo's SSID check and resets the supplier state to 0, whatever the result. It then
 * reports through the shared callback whether the result code was 1.
 */
package unnamed;

//登出回调
class LogoutCallback implements LogoutListener {
    private WifiSupplierImpl owner;

    LogoutCallback(final WifiSupplierImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onLogoutResult(int result) {
        LeveledLogger.info("WiFiSupplierImpl", "clear WiFiConfig info!!!+++result:" + result);

        UserInfo.getInstance().setCsid(null);
        WifiHelper.getInstance().removeSavedNetworks();
        owner.setState(0);

        // Only 1 counts as success; any other code, such as 0 or -1, reports false.
        if (result == 1) {
            if (null != WifiSupplierImpl.callback)
                WifiSupplierImpl.callback.onFlag(true);
        } else {
            if (null != WifiSupplierImpl.callback)
                WifiSupplierImpl.callback.onFlag(false);
        }
    }
}
