/*
 * Dialog button handler that dismisses the dialog for whichever button was pressed and does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.MineFragment;

public class DialogDismissListener5 implements DialogInterface.OnClickListener {
	final MineFragment fragment;

	public DialogDismissListener5(MineFragment mineFragment) {
		this.fragment=mineFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
