package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * One registered callback of WifiController. When the client process dies, the callback is
 * unregistered so the notify loops stop calling it.
 */
class CallbackHolder implements IBinder.DeathRecipient {
    final WifiController controller;
    final NBManagerCallback callback;

    CallbackHolder(WifiController controller, NBManagerCallback callback) {
        this.controller = controller;
        this.callback = callback;
        try {
            IBinder binder = callback.asBinder();
            if (binder != null) {
                binder.linkToDeath(this, 0);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void binderDied() {
        controller.unregisterCallback(callback);
    }
}
