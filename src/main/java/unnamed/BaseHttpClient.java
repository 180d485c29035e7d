/*
 * Builds and dispatches HTTP POST requests for subclasses, which decide how a request runs.
 * postWithHeaders checks the URL and handler, then lets the onPrepareHeaders and onPrepareParams
 * hooks edit the inputs. It builds an HttpPost with the params entity, a Charset header and a
 * Range header. prepareRequest then adds the caller headers and wraps everything in an
 * HttpRequestTask that carries this client's timeout, retry and redirect settings. The subclass's
 * doRequest runs the task and its result is returned, while defaultResult supplies the value for
 * an empty URL or for any exception along the way.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public abstract class BaseHttpClient {

	Context context;
	private int timeout = 30000;
	private int maxRetries = -1;
	private int retryTimes = 0;
	private int retryInterval = 1000;
	private boolean followRedirect = true;
	private int rangeStart = 0;
	private int rangeEnd = -1;

	public BaseHttpClient(Context context) {
		this(context, 0);
	}

	public BaseHttpClient(Context context, int retryTimes) {
		this.context = context;

		setRetryTimes(retryTimes);
	}

	/**
	 * Copies each caller header onto the request except Content-Type and Charset, which
	 * postWithHeaders already set from the params entity. setHeader replaces a header of the same
	 * name, so a caller Range header overrides the computed one.
	 */
	private HttpRequestTask prepareRequest(HttpRequestBase request,
			Map headers, HttpCallback callback) {
		if ((headers != null) && (!(headers.isEmpty()))) {
			Set headerMap = headers.entrySet();
			Iterator iterator = headerMap.iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();

				if ((!(TextUtils.equals((CharSequence) entry.getKey(),
						"Content-Type")))
						&& (!(TextUtils
								.equals((CharSequence) entry.getKey(),
										"Charset"))))
					request.setHeader((String) entry.getKey(),
							(String) entry.getValue());
			}
		}
		// The task gets the application context rather than the context stored in this client.
		return new HttpRequestTask(
				context.getApplicationContext(), request, callback, timeout,
				retryTimes, retryInterval, followRedirect, maxRetries);
	}

	public final Object post(String url, RequestParams params,
			BaseResponseHandler responseHandler) {
		return postWithHeaders(url, null, params, responseHandler);
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	protected void onPrepareParams(RequestParams params) {
	}

	protected void onPrepareHeaders(Map headers) {
	}

	abstract Object doRequest(HttpRequestTask httpRequest,
			BaseResponseHandler responseHandler);

	public Object postWithHeaders(String url, Map headers, RequestParams params,
			BaseResponseHandler responseHandler) {
		// An empty or null URL is logged and answered with defaultResult, while a null handler
		// below throws instead.
		if (TextUtils.isEmpty(url)) {
			LeveledLogger.error("BaseHttpRequest",
					"http post request url cannot be empty");
			return defaultResult();
		}

		if (responseHandler == null) {
			throw new UnsupportedOperationException(
					"IResponseHandle cannot be null");
		}

		url = url.trim();

		if (headers == null) {
			headers = new HashMap();
		}
		onPrepareHeaders(headers);

		if (params == null)
			params = new RequestParams();
		
		onPrepareParams(params);
		Object obj;
		try {
			HttpPost request = new HttpPost(url);
			if (params != null) {
				HttpEntity entity = params.getEntity(responseHandler);
				request.setHeader(entity.getContentType());
				request.setHeader("Charset", params.getEncoding());
				request.setEntity(entity);
			}

			// With the defaults rangeStart 0 and rangeEnd -1 this yields bytes=0-, while a
			// rangeEnd of 500 would give bytes=0-500.
			String rangeStr = "bytes=" + this.rangeStart + "-";

			if (this.rangeEnd > 0) {
				rangeStr = rangeStr + this.rangeEnd;
			}

			request.setHeader("Range", rangeStr);

			LeveledLogger.debug("BaseHttpRequest", "request url: " + url);

			if ((headers != null) && (headers.size() > 0)) {
				LeveledLogger.debug("BaseHttpRequest",
						"request headers: " + headers.toString());
			}
			if ((params != null)) {
				LeveledLogger.debug("BaseHttpRequest",
						"request params: " + params.toString());
			}

			LeveledLogger.debug("BaseHttpRequest", "request method: POST");

			HttpRequestTask task = prepareRequest(request, headers,
					responseHandler);

			obj = doRequest(task, responseHandler);
		} catch (Exception e) {
			LeveledLogger.errorWithThrowable("BaseHttpRequest",
					"write params an error occurred", e);
			return defaultResult();
		}
		return obj;
	}

	public final void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	abstract Object defaultResult();

	public final void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;
	}
}
