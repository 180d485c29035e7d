package unnamed;

import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Downloads a URL into memory on a background thread, verifies its MD5, and reports the result to
 * the callback.
 */
public class FileDownloader {
	
	final static String logTag = AppGlobals.TAG;
	private String url;
	private final DownloadCallback callback;
	boolean downloading;
	private String fileName;
	private String cloudMd5;
	private boolean checkMd5;
	
	public FileDownloader(final DownloadCallback callback) {
		this.callback = callback;
		this.downloading = false;
		// The MD5 check is on by default.
		this.checkMd5 = true;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setCloudMd5(String cloudMd5) {
		this.cloudMd5 = cloudMd5;		
	}

	public void setCheckMd5(boolean checkMd5) {
		this.checkMd5 = checkMd5;
	}

	public void start4() {
		(new FileDownloaderThread(this)).start();
	}

	final void download() {
		EnvelopeLog.debug(logTag, "doDownload from url " + url);
		int downloadSize = 0;
		InputStream is = null;
		HttpURLConnection conn = null;
		ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
		try {
			conn = (HttpURLConnection) (new URL(url)).openConnection();
			conn.setRequestProperty("Keep-Alive", "300");
			conn.setRequestProperty("Connection", "keep-alive");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(40000);
			conn.connect();			
			is = conn.getInputStream();
			byte[] data = new byte[1024];
			int bytesRead = 0;
			int totalSize = 0;
			if (conn.getContentLength() > 0) {
				totalSize = conn.getContentLength();
			}
			// Partial data read before an exception still goes through the checks below.
			while (downloadSize <= totalSize && (bytesRead = is.read(data)) > 0) {
				buffer.append(data, 0, bytesRead);
				downloadSize += bytesRead;
				EnvelopeLog.debug(logTag, "download size is " + downloadSize);
			}
		} catch (Exception e) {
			EnvelopeLog.error(logTag, "Failed to download [" + url + "]", e);
		} finally {
			StreamCloser.closeQuietly(is);
		}
		// Failure codes: 1 means nothing was read, 2 means no cloud MD5 was set, 3 means the MD5
		// did not match. Success is reported as type 0.
		if (downloadSize > 0) {
			if (!TextUtils.isEmpty(cloudMd5)) {				
				if (checkMd5) {
					String localMd5 = Md5HexDigest.bytesDigestHex(buffer.toByteArray()).toUpperCase();
					// Compared case-insensitively, so the case of the cloud hex digest does not
					// matter.
					if (cloudMd5.equalsIgnoreCase(localMd5)) {
						callback.onDownloadSuccess(0, fileName, buffer);
					} else {
						EnvelopeLog.debug(logTag, "MD5 is Invalid , Cloud MD5 " + cloudMd5 + " Local MD5 " + localMd5);
						callback.onDownloadFailed(3);
					}
				} else {
					callback.onDownloadSuccess(0, fileName, buffer);
				}
			} else {				
				// A cloud MD5 is required even when checkMd5 is false.
				callback.onDownloadFailed(2);
			}
		} else {			
			callback.onDownloadFailed(1);
		}
		// The buffer is cleared after the callback returns, so callbacks must copy the data before
		// they return.
		buffer.clear();
	}
}
