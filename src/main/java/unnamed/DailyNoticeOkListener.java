/*
 * Click handler for the daily notice dialog shown by WifiConnectManager.checkUpdateTime: the
 * positive button dismisses the dialog, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class DailyNoticeOkListener implements DialogInterface.OnClickListener {
    final WifiConnectManager owner;

    DailyNoticeOkListener(WifiConnectManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            dialog.dismiss();
            break;
        }
    }
}
