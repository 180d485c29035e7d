package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Posts a body to one URL (the ad, ad-stats and cash servers) and hands back the answer's status
 * and bytes.
 */
public class HttpTransport {

	static final int TIMEOUT_MS = 15000;

	private final String url;
	private final Map<String, String> headers;
	private final boolean gzip;

	/**
	 * @param headers extra request headers, or null
	 * @param gzip whether the answer may come gzip-compressed
	 */
	public HttpTransport(String url, Map<String, String> headers, boolean gzip) {
		this.url = url;
		this.headers = headers;
		this.gzip = gzip;
	}

	/**
	 * Posts the body. The answer's errno is 0 when a reply came (whatever its status), else 1
	 * with the failure in {@code message}.
	 */
	public HttpExchangeResult post(byte[] body) {
		HttpExchangeResult response = new HttpExchangeResult();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setRequestProperty("Accept-Encoding", gzip ? "gzip" : "identity");
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			OutputStream out = conn.getOutputStream();
			out.write(body == null ? new byte[0] : body);
			out.close();
			response.statusCode = conn.getResponseCode();
			InputStream in = response.statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
					in = new java.util.zip.GZIPInputStream(in);
				}
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) > 0) {
					buf.write(chunk, 0, n);
				}
				in.close();
				response.data = buf.toByteArray();
			}
			if (response.statusCode != HttpURLConnection.HTTP_OK) {
				response.data = null;
			}
		} catch (Exception e) {
			response.errno = 1;
			response.message = e.toString();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}
}
