package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

public class PayStateReceiver2 extends BroadcastReceiver {

    final QPWalletBasePayActivity payActivity;

    private PayStateReceiver2(QPWalletBasePayActivity activity) {
        this.payActivity = activity;
    }

    public PayStateReceiver2(QPWalletBasePayActivity activity, PayStateReceiver2 unused) {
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
