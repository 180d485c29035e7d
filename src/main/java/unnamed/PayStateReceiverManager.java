/*
 * Starts the pay screen for an order and listens for its result broadcast. payWithStateListener
 * drops any earlier receiver, registers a new one whose action is the order id followed by a fixed
 * suffix, then launches the pay activity. The receiver unregisters itself after one broadcast, so
 * at most one is held at a time.
 */
package unnamed;

import android.content.IntentFilter;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;

public class PayStateReceiverManager {
    private QPWalletBaseActivity activity;

    private PayStateReceiver receiver;

    public PayStateReceiverManager(QPWalletBaseActivity activity) {
        this.activity = activity;
    }

    final void unregisterPayStateReceiver() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            // Clearing the field turns a second call into a no-op, so both the receiver and
            // payWithStateListener can call this.
            receiver = null;
        }
    }

    private void registerPayStateReceiver(String orderId, PayStateListener payStateListener) {
        registerPayStateReceiverFor(orderId, payStateListener, false);
    }

    private void registerPayStateReceiverFor(String orderId, PayStateListener payStateListener,
            boolean isMerchantSubway) {
        // String.valueOf turns a null orderId into "null", so the filter is still built.
        IntentFilter filter = new IntentFilter(String.valueOf(orderId) + "com.qihoopay.result");

        receiver = new PayStateReceiver(this, payStateListener);

        activity.registerOwnReceiver(receiver, filter);
    }

    private void startPayActivity(String orderId, String payToken, int payFromId) {
        QPWalletCheckCardNoActivity.sCheckingFlag = true;
        QPWalletPayActivity.startPayActivity(activity, orderId, payToken, payFromId);
    }

    public void payWithStateListener(String orderId, String payToken, int payFromId,
            PayStateListener listener) {
        unregisterPayStateReceiver();
        registerPayStateReceiver(orderId, listener);
        startPayActivity(orderId, payToken, payFromId);
    }
}
