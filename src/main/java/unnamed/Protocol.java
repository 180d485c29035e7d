package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One way of sending the stats payload ({@code p=sdk&content=...}) to the stats server: an HTTP
 * form POST to one URL. The upload tries its protocols in order until one succeeds.
 */
public class Protocol {

	static final int TIMEOUT_MS = 20000;

	private final int id;
	private final String url;

	public Protocol(int id, String url) {
		this.id = id;
		this.url = url;
	}

	/** The protocol's number (1 main server, 2 backup server). */
	public int getId() {
		return id;
	}

	/**
	 * Sends the payload; success is an HTTP 200 answer.
	 */
	public SendResult send(Context context, String payload) {
		SendResult result = new SendResult();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			byte[] body = payload.getBytes("UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				byte[] buf = new byte[1024];
				while (in.read(buf) > 0) {
					// the answer's body carries nothing the upload needs
				}
				in.close();
			}
			result.setSuccess(code == HttpURLConnection.HTTP_OK);
			if (code != HttpURLConnection.HTTP_OK) {
				result.setMessage("HTTP " + code);
			}
		} catch (Exception e) {
			result.setSuccess(false);
			result.setMessage(e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
}
