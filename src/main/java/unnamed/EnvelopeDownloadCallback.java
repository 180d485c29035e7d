package unnamed;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

/**
 * Checks downloaded JSON, saves it to the cache file only if it differs, then hands it to the
 * module.
 */
public class EnvelopeDownloadCallback implements DownloadCallback {

	final EnvelopeModule envelopeModule;
	
	public EnvelopeDownloadCallback(final EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
	}

	@Override
	public void onDownloadSuccess(int type, String fileName, ByteArrayBuffer buffer) {
		EnvelopeLog.debug("Envelope", "download callback onSuccess()");
		if (buffer == null || buffer.length() == 0) {
			EnvelopeLog.debug("Envelope", "buffer null or size 0");
		}

		try {
			String jsonContent = new String(buffer.buffer());
			EnvelopeLog.debug("Envelope", "download content:\n"
					+ jsonContent.trim());
			// Content that does not parse as a JSON object is dropped: neither the file nor the
			// module content changes.
			try {
				new JSONObject(jsonContent);
			} catch (Exception e) {
				EnvelopeLog.info("Envelope", "down content format error");
				return;
			}
			
			String jsonFile = EnvelopeModule.getContext(envelopeModule).getApplicationContext()
					.getFilesDir().toString()
					.concat(File.separator).concat("hongbao_json.dat");
			// A timestamped temp file holds the new bytes so their MD5 can be compared with the
			// current file's.
			String jsonExtFile = jsonFile.concat("_" + System.currentTimeMillis());
			File file1 = new File(jsonFile);
			File file2 = new File(jsonExtFile);
			StreamUtils.copy(new ByteArrayInputStream(buffer.buffer()), new FileOutputStream(file2));
			String md5 = Md5HexDigest.fileDigestHex(jsonExtFile);
			String md5_2 = Md5HexDigest.fileDigestHex(jsonFile);
			if (!md5.equals(md5_2))	{
				// save to file
				EnvelopeLog.debug("Envelope", "file md5 is not the same");
				FileHelper.copyFile(file2, file1);
			}
			// The temp file is deleted whether or not it was copied.
			FileHelper.deleteFile(file2);
			EnvelopeLog.debug("Envelope", "delete file " + jsonExtFile + " done");
			// set json content
			EnvelopeModule.setJsonContent(envelopeModule, jsonContent);						
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}

	@Override
	public void onDownloadFailed(int type) {
		EnvelopeLog.debug("Envelope",
				"download callback onFailed() type " + type);
	}
}
