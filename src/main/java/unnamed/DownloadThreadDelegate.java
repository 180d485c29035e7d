/*
 * Hooks a download worker calls on its owner over a download's life: setup, server response,
 * progress, status changes, success and exit, plus where and under what name to save the file.
 */
package unnamed;

public interface DownloadThreadDelegate {
    public void onInit(DownloadInfo info);

    public void onDownloadSucceed(DownloadInfo info, String md5);

    public boolean onServerResponsed(DownloadInfo info, String contentType, long contentLength);

    public void onStatusChanged(DownloadInfo info, boolean finished);

    public void onStartDownload(DownloadInfo info);

    public String getUserAgent(DownloadInfo info, String type);

    public int onProgressChanged(DownloadInfo info);

    public void onExit(DownloadInfo info);

    public String getSavePath(DownloadInfo info);

    public String getSaveFileName(DownloadInfo info);

}
