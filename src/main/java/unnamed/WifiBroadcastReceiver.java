/*
 * Receiver that forwards every broadcast it gets to WifiReceiverManager.dispatchIntent, which
 * filters by action and catches failures.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiBroadcastReceiver extends BroadcastReceiver {
    final WifiReceiverManager owner;

    WifiBroadcastReceiver(WifiReceiverManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        owner.dispatchIntent(c, intent);
    }
}
