package unnamed;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Type codes are the ones assigned by FileDownloader.download.
 */
public interface DownloadCallback {
	public void onDownloadSuccess(int type, String fileName, ByteArrayBuffer buffer);
	public void onDownloadFailed(int type);
}
