/*
 * Sends HTTP requests through a fresh Apache DefaultHttpClient per call. postRequest hands off to
 * doRequest, which first checks ServerApi's busy and cooldown flags. It then builds a request with
 * a SignUtils-signed URL, default or caller headers and a cookie header, and retries for up to
 * three attempts on statuses of 400 and above other than 514. heartbeat repeats a plain GET until
 * a 200 answer carries an access_time header. Each client is shut down in a finally block.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.network.SignUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;
import com.qihoo.freewifi.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public class HttpHelper {

	private static final String TAG = LogTags.httpHelper();

	/**
	 * HTTP POST, NOT multipart/form-data
	 */
	public static HttpExchangeResult postRequest(String url, String appId,
			List<NameValuePair> publicParams,
			List<NameValuePair> privateParams, List<NameValuePair> header,
			List<NameValuePair> cookies) {
		// Public params go into the signed URL and private params into the form body.
		return doRequest("POST", "UTF-8", url, appId, publicParams,
				privateParams, header, cookies);
	}

	public static boolean isEmpty(Collection<?> paramCollection) {
		return (paramCollection == null) || (paramCollection.size() == 0);
	}

	/**
	 * Failures come back in errno rather than as exceptions: 1000001 for an empty url or appId or
	 * a bad URI, 1000002 for either timeout, 1000004 for other I/O errors, 1000003 for a 301/302,
	 * and 514 or 99999 when ServerApi blocks the call. statusCode, headers and cookies describe
	 * the last attempt made.
	 */
	private static HttpExchangeResult doRequest(String methodType, String encoding,
			String url, String appId, List<NameValuePair> publicParams,
			List<NameValuePair> privateParams, List<NameValuePair> headers,
			List<NameValuePair> cookies) {
		HttpExchangeResult response = new HttpExchangeResult();
		int errno = 0;
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appId)) {
			errno = 1000001;
			response.errno = errno;
			return response;
		}

		// No request is made while either ServerApi flag is set.
		if (ServerApi.serverBusy.get()) {
			response.errno = 514;
			response.message = "服务器异常，稍后重试";
			return response;
		}

		if (ServerApi.tagCooldown.get()) {
			response.errno = 99999;
			response.message = ServerApi.cooldownTag;
			return response;
		}

		// One client serves every attempt, so cookies set by an earlier attempt stay in its store
		// for the next one.
		DefaultHttpClient client = createHttpClient();
		try {
			boolean shouldRetry = false;
			int retryCount = 0;
			do {
				// A new request object is built on each pass; because headers are added with
				// addHeader, reusing one would pile them up across attempts.
				HttpRequestBase httpRequest;
				if ("POST".equals(methodType)) {
					httpRequest = new HttpPost();
				} else {
					httpRequest = new HttpGet();
				}
				String charset = encoding;
				if (TextUtils.isEmpty(charset))
					charset = "UTF-8";
				try {
					if ("POST".equals(methodType) && !isEmpty(privateParams))
						((HttpPost) httpRequest)
								.setEntity(new UrlEncodedFormEntity(
										privateParams, charset));
					// sign the url
					String signedUrl = SignUtils.getSignUrl(url, appId,
							publicParams, encoding);
					// getSignUrl builds the final URL from url, appId and publicParams. A result
					// that is not a valid URI ends this attempt with errno 1000001.
					httpRequest.setURI(new URI(signedUrl));
					// set headers
					if (headers == null) {
						// These defaults apply only when headers is null. A non-null list, even an
						// empty one, is sent instead of all of them.
						if (DebugFlag.enabled)
							httpRequest.addHeader("User-Agent",
									"360freewifi-debug");
						else
							httpRequest.addHeader("User-Agent", "360freewifi");

						httpRequest.addHeader("Accept", "*/*");
						httpRequest.addHeader("Accept-Encoding", "gzip,deflate");
					} else {
						for (NameValuePair v : headers) {
							httpRequest.addHeader(v.getName(), v.getValue());
						}
					}

					// Only requests to CardApi.appKeyUrl get the AppId/AppKey pair. The key is the
					// MD5 of a fixed secret plus the current millisecond timestamp, followed by
					// "." and that same timestamp.
					if (url.equals(CardApi.appKeyUrl)) {
						long timeStamp = System.currentTimeMillis();
						String md5_value = MD5Utils
								.getMD5("APP_SECRET_PLACEHOLDER"
										+ timeStamp)
								+ "." + timeStamp;

						httpRequest.addHeader("X-APIWCSP-AppId", "APP_ID_PLACEHOLDER");
						httpRequest.addHeader("X-APIWCSP-AppKey", md5_value);

					}

					// cookie
					String cookieStr = SignUtils.genCookieString(cookies,
							charset);
					if (!TextUtils.isEmpty(cookieStr))
						httpRequest.addHeader("Cookie", cookieStr);

					LogHelper.log(TAG, "request : start");
					HttpResponse httpResponse = client.execute(httpRequest);

					int responseStatus = httpResponse.getStatusLine()
							.getStatusCode();
					LogHelper.log(TAG, "request : responseStatus "
							+ responseStatus);
					response.cookies = getCookieList(client);
					response.cookieMap = getCookieMap(client);
					HashMap<String, String> respHeaders = getHeaders(httpResponse);
					response.headers = respHeaders;
					response.statusCode = responseStatus;
					// Only a 200 reads the body. It is gunzipped when Content-Encoding is exactly
					// "gzip", then decoded with charset.
					if (responseStatus == HttpStatus.SC_OK) {
						InputStream is = httpResponse.getEntity().getContent();
						boolean isGzip = "gzip".equals(respHeaders
								.get("Content-Encoding"));
						if (isGzip)
							is = new GZIPInputStream(is);
						response.body = readStream(is, charset, true);
						shouldRetry = false;
					} else if ((response.statusCode == 301)
							|| (response.statusCode == 302)) {
						String location = respHeaders.get("Location");
						if (location != null)
							LogHelper.log(TAG, "location: " + location);

						// Redirects arrive here because createHttpClient turns redirect handling
						// off; the Location header is only logged.
						response.errno = 1000003;
					} else if ((response.statusCode >= 400)
							&& (response.statusCode != 514)) {
						// Example: a 503 sets shouldRetry, so retryCount goes from 0 to 1 and the
						// loop repeats. A third failing attempt leaves retryCount at 3 and returns
						// that last status with no body.
						shouldRetry = true;
					} else if (response.statusCode == 514) {
						// 514 is not retried; it starts the ServerApi cooldown instead.
						ServerApi.startServerBusyCooldown();
						shouldRetry = false;
					} else {
						shouldRetry = false;
					}
				} catch (SocketTimeoutException e) {
					response.errno = 1000002;
					LogHelper.log(TAG,
							"request SocketTimeoutException: " + e.getMessage());
				} catch (ConnectTimeoutException e) {
					response.errno = 1000002;
					LogHelper.log(TAG, "request ConnectTimeoutException: "
							+ e.getMessage());
				} catch (IOException e) {
					response.errno = 1000004;
					LogHelper.log(TAG, "request IOException: " + e.getMessage());
				} catch (URISyntaxException e) {
					response.errno = 1000001;
					LogHelper
							.log(TAG, "request URISyntaxException: "
									+ e.getMessage());
				}
				if (!shouldRetry)
					break;
				retryCount++;
			} while (retryCount < 3);

		} finally {
			// Shutting down the manager releases the connection even when an attempt threw or a
			// body was never read.
			client.getConnectionManager().shutdown();
		}

		return response;
	}

	/**
	 * Makes at most three GET attempts and stops early once a 200 answer carries an access_time
	 * header; a 200 without that header is retried too. Nothing is returned: the outcome is
	 * logged, and shown as a toast on success or on an exception.
	 */
	public static void heartbeat(String url, String appId, Context context) {
		// The same request object is reused on every attempt, which is why setHeader replaces the
		// User-Agent instead of adding another.
		HttpRequestBase httpRequest = new HttpGet();
		DefaultHttpClient client = createHttpClient();
		try {
			boolean shouldRetry = true;
			int retryCount = 0;
			do {
				try {

					Logger.e(TAG, "retryCount:" + retryCount
							+ ",shouldRetry:" + shouldRetry
							+ ",heartbeat url--->" + url);
					httpRequest.setURI(new URI(url));
					if (DebugFlag.enabled)
						httpRequest.setHeader("User-Agent", "360freewifi-debug");
					else
						httpRequest.setHeader("User-Agent", "360freewifi");

					HttpResponse httpResponse = client.execute(httpRequest);
					int responseStatus = httpResponse.getStatusLine()
							.getStatusCode();
					Logger.d(TAG, "responseStatus:" + responseStatus);
					// The answer is released, so that a retry can take the client's one connection again.
					if (httpResponse.getEntity() != null) {
						httpResponse.getEntity().consumeContent();
					}
					if (responseStatus == HttpStatus.SC_OK) {
						// Header names are case-insensitive (a server may send "Access_time").
						boolean hasAccessTime = httpResponse
								.containsHeader("access_time");
						if (hasAccessTime) {
							Logger.e(TAG, "heartbeat ok url--->" + url);
							Util.showToast(context, "心跳成功", false);
							shouldRetry = false;
						}
					}
				} catch (SocketTimeoutException e) {
					Logger.e(TAG,
							"heart SocketTimeoutException: " + e.getMessage());
					Util.showToast(context, "心跳失败", false);
				} catch (ConnectTimeoutException e) {
					Logger.e(TAG,
							"heart ConnectTimeoutException: " + e.getMessage());
					Util.showToast(context, "心跳失败", false);
				} catch (IOException e) {
					Logger.e(TAG, "heart IOException: " + e.getMessage());
					Util.showToast(context, "心跳失败", false);
				} catch (URISyntaxException e) {
					Logger.e(TAG, "heart URISyntaxException: "
							+ e.getMessage());
					Util.showToast(context, "心跳失败", false);
				}

				if (!shouldRetry)
					break;

				retryCount++;
			} while (retryCount < 3);
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Reads the whole stream in 1024-char chunks using the given encoding. The reader is then
	 * closed, and the underlying stream too when closeStream is true.
	 */
	public static String readStream(InputStream inputStream, String encoding,
			boolean closeStream) throws IOException {
		StringBuilder builder = new StringBuilder();
		InputStreamReader reader = new InputStreamReader(inputStream, encoding);
		char[] buffer = new char[1024];
		int readCount = 0;
		while ((readCount = reader.read(buffer)) > 0)
			builder.append(buffer, 0, readCount);

		IoUtils.closeQuietly(reader);
		if (closeStream)
			StreamCloser.closeQuietly(inputStream);

		return builder.toString();
	}

	/**
	 * Connection and socket timeouts are 30000 ms each.
	 */
	public static DefaultHttpClient createHttpClient() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParams = httpClient.getParams();

		httpParams
				.setParameter(
						"http.connection.timeout",
						Integer.valueOf(30000));
		httpParams
				.setParameter(
						"http.socket.timeout",
						Integer.valueOf(30000));
		httpParams.setParameter("http.protocol.handle-redirects", false);
		return httpClient;
	}

	/**
	 * Each header name maps to one value, so a repeated header keeps only its last value. Lookups
	 * must match the name's exact case.
	 */
	public static HashMap<String, String> getHeaders(HttpResponse httpResponse) {
		HashMap<String, String> map = new HashMap<String, String>();
		Header[] headers = httpResponse.getAllHeaders();
		if ((headers != null) && (headers.length > 0)) {
			for (Header header : headers) {
				map.put(header.getName(), header.getValue());
			}
		}
		return map;
	}

	/**
	 * Keyed by cookie name, so cookies that share a name but differ in domain or path collapse to
	 * the last one listed.
	 */
	private static HashMap<String, String> getCookieMap(HttpClient paramHttpClient) {
		HashMap<String, String> map = new HashMap<String, String>();
		CookieStore cookieStore = ((DefaultHttpClient) paramHttpClient)
				.getCookieStore();
		if (cookieStore != null) {
			List<Cookie> cookieList = cookieStore.getCookies();
			if (cookieList != null) {
				for (Cookie cookie : cookieList)
					map.put(cookie.getName(),
							cookie.getValue());
			}
		}

		return map;
	}

	private static List<Cookie> getCookieList(HttpClient paramHttpClient) {
		return ((DefaultHttpClient) paramHttpClient).getCookieStore()
				.getCookies();
	}

}
