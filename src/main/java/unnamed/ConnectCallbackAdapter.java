/*
 * Forwards every strategy callback unchanged to the manager's handler of the same name. Strategies
 * therefore report their asynchronous results through one callback object, which the manager
 * creates for itself. The manager then decides, based on its current state, whether a late result
 * still counts.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBIConnectCallback;
import com.qihoo.freewifi.nb.NBIConnectStrategy;

class ConnectCallbackAdapter implements NBIConnectCallback {
    /**
     * Set once in the constructor; all five callbacks are delivered to this manager.
     */
    final ConnectStrategyManager connectManager;

    ConnectCallbackAdapter(final ConnectStrategyManager connectManager) {
        this.connectManager = connectManager;
    }

    @Override
    public void onConfirmed(NBIConnectStrategy strategy, boolean success) {
        connectManager.onConfirmed(strategy, success);
    }

    @Override
    public void onLogined(NBIConnectStrategy strategy, boolean success) {
        connectManager.onLogined(strategy, success);
    }

    @Override
    public void onOfflined(NBIConnectStrategy strategy, boolean success) {
        connectManager.onOfflined(strategy, success);
    }

    @Override
    public void onChecked(NBIConnectStrategy strategy, boolean connected) {
        connectManager.onChecked(strategy, connected);
    }

    @Override
    public void onFailed(NBIConnectStrategy strategy, int errno) {
        connectManager.onFailed(strategy, errno);
    }

}
