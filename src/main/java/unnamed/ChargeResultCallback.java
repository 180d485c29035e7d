/*
 * On a successful payment, sets result code 1 on the charge activity and finishes it; a failed
 * payment leaves the screen open and its result untouched.
 */
package unnamed;

import com.valvifen.wallet.account.QPWalletChargeActivity;

public class ChargeResultCallback implements PayStateListener {

	final QPWalletChargeActivity activity;
	
	public ChargeResultCallback(QPWalletChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(boolean success) {
		if (success) {
			activity.setResult(1);
			activity.finish();
		}
		
	}

}
