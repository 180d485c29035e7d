/*
 * Handles the buttons of an ad confirm dialog. The positive button closes the dialog and, unless
 * AdReportUtil.checkDownloadedApk returns true, reports a click and starts the download. The
 * negative button only closes it, and any other button code is ignored.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import com.qihoo.freewifi.activity.WebActivity;

public class AdDialogClickListener implements DialogInterface.OnClickListener {
	final WebActivity activity;
    private AdAppInfo ad;

	@Override
    public void onClick(DialogInterface v, int code) {
        switch (code) {
            case Dialog.BUTTON_POSITIVE:
                v.cancel();
                handleAdConfirm(ad);
                break;
            case Dialog.BUTTON_NEGATIVE:
                v.cancel();
                break;
        }
    }

    /**
     * 点击确认后的处理
     * 
     * @param ad
     */
    private void handleAdConfirm(AdAppInfo ad) {
        if (null == ad) {
            return;
        }
        // A true result ends here, with no click report and no download.
        if (AdReportUtil.checkDownloadedApk(activity, ad)) {
            return;
        }
        long clickTime = System.currentTimeMillis();
        // The click report pairs the show time that FloatAdCallback recorded when the float ad
        // appeared with this click time.
        AdReportUtil.reportClick(ad, activity.mAdFloatDjShowTime, clickTime, "3");
        AdReportUtil.startDownload(activity, ad, false);
    }

    public AdDialogClickListener(WebActivity activity, AdAppInfo adApp) {
        super();
        this.activity = activity;
        this.ad = adApp;
    }
}
