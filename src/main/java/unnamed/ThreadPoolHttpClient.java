/*
 * Runs each POST asynchronously on an executor shared per Context and returns a RequestHandle for
 * it. sendAsync switches the response handler to async mode, submits the task, and registers the
 * handle with RequestTracker under the client's context.
 */
package unnamed;

import android.content.Context;

import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHttpClient extends BaseHttpClient {
	private static final WeakHashMap executorCache = new WeakHashMap();
	private static ExecutorService sharedExecutor;
	private ExecutorService executor;

	public ThreadPoolHttpClient(Context context) {
		super(context);
		setExecutor(null);
	}

	/**
	 * The first client for a context stores the given executor, or the shared one when null is
	 * passed, in a weak-keyed cache, and later clients for the same context reuse it.
	 */
	private void setExecutor(ExecutorService executorService) {
		if (executorCache.get(context) != null) {
			this.executor = (ExecutorService) executorCache.get(context);
		} else {
			if (executorService == null) {
				executorService = getSharedExecutor();
			}

			executorCache.put(context, executorService);
			this.executor = executorService;
		}
	}

	/**
	 * Created lazily under the class lock, so every context that has no executor of its own shares
	 * one pool of five threads.
	 */
	private static synchronized ExecutorService getSharedExecutor() {
		if (sharedExecutor == null) {
			sharedExecutor = Executors.newScheduledThreadPool(5);
		}
		return sharedExecutor;
	}

	RequestHandle sendAsync(HttpRequestTask task,
			BaseResponseHandler responseHandler) {
		LeveledLogger.debug("AsyncHttpClient", "making async request");
		AsyncRequest asyncRequest = new AsyncRequest(task);
		// This throws when called off the main thread, before anything is submitted, and
		// postWithHeaders then returns defaultResult.
		responseHandler.setAsyncMode(true);
		executor.execute(task);
		RequestTracker.addRequest(context, asyncRequest);
		return asyncRequest;
	}

	RequestHandle createRequestHandle() {
		return new NullAsyncRequest();
	}

	@Override
	Object doRequest(HttpRequestTask task,
			BaseResponseHandler responseHandler) {
		return sendAsync(task, responseHandler);
	}

	@Override
	Object defaultResult() {
		return createRequestHandle();
	}
}
