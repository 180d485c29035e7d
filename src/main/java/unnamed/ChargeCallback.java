/*
 * Receives the charge token for PersonChargeClickListener. On success, the charge activity's task
 * pays with the token and key, passing 2 and the activity's charge listener. On failure, the
 * message is shown as a toast.
 */
package unnamed;

import com.valvifen.wallet.account.QPWalletChargeActivity;

class ChargeCallback implements ChargeTokenCallback {
    final PersonChargeClickListener host;

    ChargeCallback(PersonChargeClickListener host) {
        this.host = host;
    }

    @Override
    public void onSuccess(String token, String des) {
        QPWalletChargeActivity.getChargeTask(host.activity).payWithStateListener(token, des,
                2, QPWalletChargeActivity.getChargeListener(host.activity));
    }

    @Override
    public void onError(String errMsg) {
        host.activity.showToast(host.activity, errMsg);
    }
}
