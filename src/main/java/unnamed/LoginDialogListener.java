/*
 * Dialog click handler for the login prompt. Any button dismisses the dialog. The positive button
 * first disconnects the current WiFi connection and then starts adding an account.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.OptionNeedLoginFragment;

public class LoginDialogListener implements DialogInterface.OnClickListener {
	final OptionNeedLoginFragment fragment;

	public LoginDialogListener(OptionNeedLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		if (DialogInterface.BUTTON_POSITIVE == i) {
			WifiConnectionManager.getExistingInstance().disconnect();
			AccountManager.getInstance().startAddAccount(fragment.getActivity());
		}
	}
}
