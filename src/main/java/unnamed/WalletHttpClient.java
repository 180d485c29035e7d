package unnamed;

import android.content.Context;

import java.io.IOException;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * One Apache HTTP client per request attempt of the wallet's HttpRequestTask, with the task's
 * timeout for connecting and reading. (Not the app's own SignedRequestClient, which is an API client.)
 */
class WalletHttpClient {
	private final DefaultHttpClient client;

	WalletHttpClient(Context context, String url, int timeoutMs) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeoutMs);
		HttpConnectionParams.setSoTimeout(params, timeoutMs);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		client = new DefaultHttpClient(params);
	}

	static UrlScheme getScheme(String url) {
		if (url == null) {
			return UrlScheme.UNKNOWN;
		}
		String lower = url.trim().toLowerCase();
		if (lower.startsWith("https:")) {
			return UrlScheme.HTTPS;
		}
		if (lower.startsWith("http:")) {
			return UrlScheme.HTTP;
		}
		return UrlScheme.UNKNOWN;
	}

	void addRequestInterceptor(HttpRequestInterceptor interceptor) {
		client.addRequestInterceptor(interceptor);
	}

	void addResponseInterceptor(HttpResponseInterceptor interceptor) {
		client.addResponseInterceptor(interceptor);
	}

	HttpResponse execute(HttpRequestBase request) throws IOException {
		return client.execute(request);
	}

	void shutdown() {
		client.getConnectionManager().shutdown();
	}
}
