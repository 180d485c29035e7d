/*
 * Clears the gprs_is_opening preference. It is posted 5000 ms after
 * ConnectFragmentDialogClickListener sets that flag.
 */
package unnamed;

import com.qihoo.freewifi.Application;

class GprsOpeningResetRunnable implements Runnable {
    final ConnectFragmentDialogClickListener listener;

    GprsOpeningResetRunnable(ConnectFragmentDialogClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        PrefsUtil.putBoolean(Application.getInstance(), "gprs_is_opening", false);
    }
}
