package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

/**
 * The "download now?" dialog of DownloadManager: the confirm button starts the download (and
 * closes a barcode scanner that asked for it).
 */
public class DownloadConfirmListener implements DialogInterface.OnClickListener {

    private final DownloadManager manager;
    private final Context context;
    private final AppDownloadItem item;

    public DownloadConfirmListener(DownloadManager manager, Context context, AppDownloadItem item) {
        this.manager = manager;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            manager.startDownloadWithoutConfirm(context, item);
            if (context instanceof BarcodeScanActivity) {
                ((BarcodeScanActivity) context).finish();
            }
        }
    }
}
