/*
 * Download listener for one file: on success it logs the URL and task id and opens the file at the
 * given path and name, and on error it only logs.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

public final class ApkDownloadCallback implements BackgroundDownloadListener
{

    final String url;
    final String filePath;
    final String fileName;

    public ApkDownloadCallback(String url, String filePath, String fileName)
    {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(int id) {
        Logger.e("Util", "dld doDownloadApk onComplete:" + url +", " + id);
        Util.openFile(filePath, fileName);
    }

    @Override
    public void onError(int id, int error, String msg) {
        Logger.e("Util", "dld doDownloadApk onError:" + url +", " + id);
    }

}
