/*
 * Receives callbacks from the connection service and turns each one into a message on the
 * manager's handler, so listeners are notified on the handler's thread. Each callback first
 * removes pending messages with its own code, then posts at the front of the queue. As a result,
 * at most one message of each kind waits, the newest value wins, and it jumps ahead of older
 * queued work.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

class ServiceCallbackForwarder  extends NBManagerCallbackStub
{
    final WifiConnectionManager manager;

    ServiceCallbackForwarder(WifiConnectionManager wifiConnectionManager) {
        manager = wifiConnectionManager;
    }

    @Override
    public void onFail(AccessPoint ap, NBFailReason reason) {

        manager.handler.removeMessages(2);
        manager.handler.sendMessageAtFrontOfQueue(manager.handler.obtainMessage(2, new FailedConnection(manager, ap, reason)));
    }

    @Override
    public void onProgress(int value) {

        manager.handler.removeMessages(0);

        // Code 0 is read by the handler as a WifiState ordinal; for example, a value of 2 becomes
        // WifiState.values()[2].
        manager.handler.sendMessageAtFrontOfQueue(manager.handler.obtainMessage(0, Integer.valueOf(value)));
    }

    @Override
    public void onStart() {
        manager.handler.removeMessages(1);

        manager.handler.sendMessageAtFrontOfQueue(manager.handler.obtainMessage(1));
    }

    @Override
    public void onStateChanged(int state) {
        manager.handler.removeMessages(4);
        manager.handler.sendMessageAtFrontOfQueue(manager.handler.obtainMessage(4, Integer.valueOf(state)));
    }

    @Override
    public void onStop() {
        manager.handler.removeMessages(5);
        manager.handler.sendMessageAtFrontOfQueue(manager.handler.obtainMessage(5));
    }

    @Override
    public void onSuccess() {
        manager.handler.removeMessages(3);
        manager.handler.sendMessageAtFrontOfQueue(manager.handler.obtainMessage(3));
    }
}
