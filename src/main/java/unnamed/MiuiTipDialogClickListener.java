package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.WebActivity;
import com.wifi.wn.R;

class MiuiTipDialogClickListener implements DialogInterface.OnClickListener {
    final FloaterSwitchListener owner;

    MiuiTipDialogClickListener(FloaterSwitchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the positive button opens the MIUI help page, and other buttons just dismiss.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            WebActivity.show(this.owner.activity, "http://portal.example/android/miui.html", this.owner.activity.getString(R.string.settings_item_miui));
        }
    }
}
