/*
 * Dialog click handler for the coin tip: it stores true under portal_coin_dialog_tip, then claims
 * the connection manager's current access point through the fragment.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;

public class CoinTipDialogListener implements DialogInterface.OnClickListener {
	final OptionCheckAccessPointFragment fragment;

	public CoinTipDialogListener(OptionCheckAccessPointFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button dismisses here, but every button still stores the flag and
		// claims.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			if (dialog != null) dialog.dismiss();
		}
		PrefsUtil.putBoolean(fragment.getActivity(), "portal_coin_dialog_tip", true);
		OptionCheckAccessPointFragment.claimAccessPointOf(
				fragment, WifiConnectionManager.getExistingInstance().getCurrentAccessPoint());
	}
}
