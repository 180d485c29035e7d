/*
 * Handles the buttons of a dialog about turning on mobile data. Negative only dismisses. Positive
 * dismisses and, if a SIM is present, enables mobile data while a preference flag is held true for
 * five seconds.
 */
package unnamed;

import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.fragment.ConnectFragment;

public class ConnectFragmentDialogClickListener implements DialogInterface.OnClickListener {
    final ConnectFragment fragment;

    public ConnectFragmentDialogClickListener(ConnectFragment parent) {
        this.fragment = parent;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                dialogInterface.dismiss();
                // "phone" is the telephony system service. With no SIM, a toast is shown and
                // nothing else happens.
                if (TelephonyManager.SIM_STATE_ABSENT == ((TelephonyManager) this.fragment.getActivity().getSystemService("phone")).getSimState()) {
                    Toast.makeText(this.fragment.getActivity(), "", Toast.LENGTH_SHORT).show();
                    return;
                }
                // gprs_is_opening stays true until GprsOpeningResetRunnable clears it 5000 ms
                // later on the fragment's handler. The flag is set before mobile data is enabled.
                PrefsUtil.putBoolean(Application.getInstance(), "gprs_is_opening", true);
                ConnectFragment.accessHandler(this.fragment).postDelayed(new GprsOpeningResetRunnable(this), 5000);
                MobileDataUtil.setMobileDataEnabled(Application.getInstance(), true);
            default:
        }
    }
}
