package unnamed;

/**
 * Runs one download; the downloading flag is reset in finally.
 */
class FileDownloaderThread extends Thread {

	final FileDownloader downloader;
	
	FileDownloaderThread(FileDownloader downloader) {
		this.downloader = downloader;
	}
	
	@Override
	public void run() {
		try {
			downloader.downloading = true;
			downloader.download();
		} catch (Exception e) {			
			EnvelopeLog.error(FileDownloader.logTag, "", e);
		} finally {
			downloader.downloading = false;
		}
	}
}
