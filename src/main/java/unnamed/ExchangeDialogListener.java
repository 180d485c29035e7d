/*
 * Dialog click handler that dismisses the dialog on any button and, only for the positive button,
 * starts adding an account from the fragment's activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;

public class ExchangeDialogListener implements DialogInterface.OnClickListener {
	final OptionCheckAccessPointFragment fragment;

	public ExchangeDialogListener(OptionCheckAccessPointFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			AccountManager.getInstance().startAddAccount(fragment.getActivity());
		}
	}
}
