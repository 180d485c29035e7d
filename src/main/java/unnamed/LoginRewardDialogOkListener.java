/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.MineFragment;

public class LoginRewardDialogOkListener implements DialogInterface.OnClickListener {
	final MineFragment fragment;

	public LoginRewardDialogOkListener(MineFragment mineFragment) {
		this.fragment=mineFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
