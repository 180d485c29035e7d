package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RouterResultHandler extends Handler {
    final RouterTask owner;

    RouterResultHandler(RouterTask routertask, Looper looper) {
        super(looper);
        owner = routertask;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                owner.connectCallback.handleConnectSuccess();
                break;

            case 3:
                owner.connectCallback.handleConnectFailure(message.arg1, (String) message.obj);
                break;

            case 1:
                owner.connectCallback.handleDisconnectSuccess();
                break;

            case 0:
                owner.connectCallback.handleDisconnectFailure(message.arg1, (String) message.obj);
                break;
        }
    }
}
