package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

public class PayResultReceiver extends BroadcastReceiver {

    final QPWalletBasePayActivity payActivity;

    private PayResultReceiver(QPWalletBasePayActivity activity) {
        this.payActivity = activity;
    }

    public PayResultReceiver(QPWalletBasePayActivity activity, PayResultReceiver unused) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any non-zero pay state closes the page
        int resultCode = intent.getIntExtra("pay_state", 0);
        if (resultCode != 0) {
            payActivity.finish();
        } else {
            payActivity.handleBroadcast(context, intent);
        }
    }
}
