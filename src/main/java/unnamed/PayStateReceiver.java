/*
 * Acts as a one-shot broadcast receiver: it reads pay_state from the intent extras, reports 100 as
 * success and any other value as failure, then asks its manager to unregister it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class PayStateReceiver extends BroadcastReceiver {
    final PayStateReceiverManager manager;

    private PayStateListener listener;

    public PayStateReceiver(PayStateReceiverManager manager, PayStateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getInt returns 0 for a missing key, which lands in the default branch and reports
        // failure.
        int payState = bundle.getInt("pay_state");
        switch (payState) {
            case 100:
                listener.onPayResult(true);
                break;
            case 200:
                listener.onPayResult(false);
                break;
            default:
                listener.onPayResult(false);
                break;
        }
        manager.unregisterPayStateReceiver();
    }
}
