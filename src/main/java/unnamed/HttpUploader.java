package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one file as a multipart/form-data POST (crash dumps, photos from web pages).
 */
public class HttpUploader {

	static final int TIMEOUT_MS = 30000;

	/**
	 * Uploads the file at {@code filePath} as form field {@code field}.
	 */
	public static UploadResponse upload(String url, String filePath, String field) {
		File file = new File(filePath);
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			return upload(url, in, file.getName(), field, null);
		} catch (Exception e) {
			UploadResponse response = new UploadResponse();
			response.message = e.toString();
			return response;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Uploads the stream's bytes as file {@code fileName} in form field {@code field}.
	 *
	 * @param state the caller's task state; the caller checks it for cancellation afterwards
	 */
	public static UploadResponse upload(String url, InputStream in, String fileName, String field, Object state) {
		UploadResponse response = new UploadResponse();
		String boundary = "----upload" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\""
					+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			response.code = conn.getResponseCode();
			response.statusCode = response.code;
			InputStream body = response.code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (body != null) {
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				while ((n = body.read(buf)) > 0) {
					text.write(buf, 0, n);
				}
				body.close();
				response.message = text.toString("UTF-8");
			}
		} catch (Exception e) {
			response.message = e.toString();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return response;
	}
}
