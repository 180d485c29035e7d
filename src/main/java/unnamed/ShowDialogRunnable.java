/*
 * Runs on the main thread from showNetworkDialog. It shows a closeable dialog for the access
 * point's ssid, keeps it in progressDialog, and hands this runnable to the mobile-data, button and
 * cancel listeners.
 */
package unnamed;

import android.content.Context;

class ShowDialogRunnable implements Runnable {
    final ChinaNetConnectStrategy owner;
    final Context context;

    ShowDialogRunnable(ChinaNetConnectStrategy chinanetconnectstrategy, Context context1) {
        owner = chinanetconnectstrategy;
        context = context1;
    }

    @Override
    public void run() {
        // mAccessPoint must be non-null when this runs.
        owner.progressDialog = DialogHelper.showCloseable(context, owner.mAccessPoint.ssid(), new ChinaNetMobileDataDialogListener(this), new ButtonClickListener(this));
        owner.progressDialog.setOnCancelListener(new DialogCancelListener(this));
    }
}
