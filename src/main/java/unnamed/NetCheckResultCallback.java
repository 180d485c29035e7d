/*
 * Receives a network check result for a connect strategy, stores it on the strategy and tells the
 * strategy's connect callback that the check is done.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBAbstractConnectStrategy;
import com.qihoo.freewifi.nb.NBNetCheckResult;

public class NetCheckResultCallback implements NetCheckListener {
    final NBAbstractConnectStrategy connectStrategy;

    public NetCheckResultCallback(NBAbstractConnectStrategy nBAbstractConnectStrategy) {
        this.connectStrategy = nBAbstractConnectStrategy;
    }

    public void onResult(NBNetCheckResult nBNetCheckResult) {
        // A non-zero connectivity result calls shouldTimeStop first. A zero result skips that
        // call.
        if (nBNetCheckResult.resConnectivity != 0) {
            this.connectStrategy.shouldTimeStop();
        }
        // The result is stored before onChecked runs, so the callback can read it from the
        // strategy.
        this.connectStrategy.mCheckResult = nBNetCheckResult.copy();
        // The connect callback is optional. When present, onChecked always receives true.
        if (this.connectStrategy.mConnectCallback != null) {
            this.connectStrategy.mConnectCallback.onChecked(this.connectStrategy, true);
        }
    }
}
