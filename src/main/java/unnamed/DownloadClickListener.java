/*
 * Dialog button handler that starts an APK download with the URL, save path and file name captured
 * at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.utils.Util;

public final class DownloadClickListener implements DialogInterface.OnClickListener
{

    final String url;
    final String savePath;
    final String fileName;

    public DownloadClickListener(String url, String savePath, String fileName)
    {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // -1 is DialogInterface.BUTTON_POSITIVE. Every button dismisses the dialog, but only the
        // positive one starts Util.doDownloadApk.
        if (which == -1) {
            Util.doDownloadApk(url, savePath, fileName);
        }
    }

}
