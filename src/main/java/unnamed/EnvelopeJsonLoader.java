package unnamed;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

import java.io.File;

/**
 * Loads the cached JSON written by EnvelopeDownloadCallback, after a one-second delay on its own
 * thread.
 */
public class EnvelopeJsonLoader extends Thread {

	final EnvelopeModule envelopeModule;

	public EnvelopeJsonLoader(EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);			
			String jsonfile = EnvelopeModule.getContext(envelopeModule).getApplicationContext()
					.getFilesDir().getPath()
					.concat(File.separator).concat("hongbao_json.dat");
			File f = new File(jsonfile);
			if (f.exists()) {
				byte[] content = FileHelper.readFileBytes(f);
				// Decoded with the platform default charset; a missing file leaves the content
				// unchanged.
				EnvelopeModule.setJsonContent(envelopeModule, new String(content));
			}
			else {
				EnvelopeLog.debug("Envelope",
						"hongbao_json.dat does not exists, so do not load json file");
			}
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
	}
}
