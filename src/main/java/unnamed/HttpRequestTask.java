/*
 * Runs one HTTP request on the calling thread and reports start, success, retry, failure, cancel
 * and finish through HttpCallback. execute builds a fresh WalletHttpClient for each attempt and
 * loops while the state from RetryConfig asks for another try; it can also switch a failing HTTPS
 * URL to HTTP. A shared lock lets the worker block while paused. cancel, which may be called from
 * another thread, sets canceled, interrupts the worker and wakes it. Apart from codes taken from
 * the retry state, result status 1 means success, 5 out of memory, 7 no network or no response, 8
 * a bad status or unparsed body, and -1 canceled.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.Timer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;

class HttpRequestTask implements Runnable {
    private boolean finished;
    boolean canceled;
    private boolean paused;
    /**
     * Set by execute to its own thread, so that cancel can interrupt a blocking call.
     */
    Thread workerThread;
    private Timer timeoutTimer;
    private Timer totalTimeoutTimer;
    /**
     * Monitor that waitUntilResumed waits on and cancel notifies.
     */
    private Object lock;
    private Context context;
    private HttpRequestBase request;
    HttpCallback callback;
    private int timeout;
    private RetryConfig retryConfig;
    private boolean retryEnabled;
    private int totalTimeout;

    HttpRequestTask(Context context, HttpRequestBase request, HttpCallback callback, int timeoutMs, int retryCount, int retryInterval, boolean isAutoSwitchRequest,
            int totalTimeout) {
        lock = new Object();
        // Keeps the application context, so the task does not hold on to the caller's activity.
        this.context = context.getApplicationContext();
        this.request = request;
        this.callback = callback;
        timeout = timeoutMs;
        retryConfig = new RetryConfig(retryCount, retryInterval);
        retryEnabled = isAutoSwitchRequest;
        this.totalTimeout = totalTimeout;
    }

    /**
     * Blocks while paused and not canceled, swallowing interrupts so that only the flags decide.
     * Returns true to go on and false once canceled; callers turn false into status -1 and skip
     * the remaining callbacks.
     */
    private boolean waitUntilResumed() {
        synchronized (lock) {
            for (; paused && !canceled;)
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }

        }
        return !canceled;
    }

    boolean isFinished() {
        return finished || canceled;
    }

    boolean isCanceled() {
        return canceled;
    }

    void cancel() {
        // A cancel after finishing, or a repeated cancel, does nothing.
        if (!isCanceled() && !isFinished()) {
            LeveledLogger.debug("PPHttpRequest", "request is canceled");
            canceled = true;
            callback.sendCancel();
            if (workerThread != null)
                workerThread.interrupt();
            synchronized (lock) {
                // Wakes a worker parked in waitUntilResumed so it sees canceled and returns.
                lock.notifyAll();
            }
        }
    }

    HttpTaskResult execute() {
        Object httpData;
        int statusCode;
        HttpTaskResult result;
        boolean retry;
        HttpEntity entity;
        RetryState state;
        workerThread = Thread.currentThread();
        result = new HttpTaskResult();
        if (waitUntilResumed()) {
            callback.sendStart();
            LeveledLogger.debug("PPHttpRequest", "request is started");
            retryConfig.reset();
            timeoutTimer = new Timer();
            // A single connect-timeout task covers all attempts; it is cancelled as soon as any
            // response arrives.
            timeoutTimer.schedule(new ConnectTimeoutTask(this), timeout);
            // Only a positive totalTimeout starts the overall timer; zero or a negative value
            // leaves totalTimeoutTimer null, which the cleanup after the loop checks.
            if (totalTimeout >= -1 && totalTimeout > 0) {
                totalTimeoutTimer = new Timer();
                totalTimeoutTimer.schedule(new TotalTimeoutTask(this), totalTimeout);
            }
            retry = true;
            httpData = null;
            statusCode = 0;
            while (retry) {
                WalletHttpClient httpClient = null;
                // Each attempt starts again from status 1.
                statusCode = 1;
                try {
                    httpClient = new WalletHttpClient(context, request.getURI().toString(), timeout);
                    httpClient.addRequestInterceptor(new RequestInterceptor(this));
                    httpClient.addResponseInterceptor(new ResponseInterceptor(this));
                    
                    if (!ConnectivityUtils.isNetworkAvailable(context)) {
                        statusCode = 7;
                        retry = false;
                    } else {
                        HttpResponse response = httpClient.execute(request);
                        if (response != null) {
                            timeoutTimer.cancel();
                            // A cancel during the exchange gives status -1 and returns at once,
                            // skipping the failure and finish callbacks; the finally block still
                            // shuts down the client.
                            if (!waitUntilResumed()) {
                                result.statusCode = -1;
                                return result;
                            }
                            StatusLine statusLine = response.getStatusLine();
                            statusCode = statusLine.getStatusCode();
                            LeveledLogger.debug("PPHttpRequest", (new StringBuilder()).append("request status code ").append(statusCode).toString());
                            // Only 200 and 206 count as success; any other status ends the loop
                            // with code 8 and no retry.
                            if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_PARTIAL_CONTENT) {
                                Header[] headers = response.getAllHeaders();
                                entity = response.getEntity();
                                if (entity != null) {
                                    result.headers = headers;
                                    httpData = callback.parseResponseObject(headers, entity);
                                } else {
                                    httpData = null;
                                }
                                // A missing entity or a null parse result is treated as failure 8,
                                // without retry.
                                if (httpData == null) {
                                    retry = false;
                                    statusCode = 8;
                                } else {
                                    statusCode = 1;
                                    callback.sendSuccess(headers, httpData);
                                    statusCode = 1;
                                }
                            } else {
                                retry = false;
                                statusCode = 8;
                            }
                        } else {
                            statusCode = 7;
                            retry = false;
                        }
                    }
                } catch (Exception error) {
                    statusCode = 1;
                    state = retryConfig.handleError(error);
                    // The count from the retry state becomes the reported status code.
                    statusCode = state.retryCount;
                    retry = state.retrying;
                    // HTTPS 请求失败且允许切换时改用 HTTP 重试
                    if (!retry && retryEnabled) {
                        if (WalletHttpClient.getScheme(request.getURI().toString()) == UrlScheme.HTTPS
                                && statusCode == 6) {
                            String url = (new StringBuilder()).append("http").append(request.getURI().toString().substring("https".length())).toString();
                            request.setURI(URI.create(url));
                            retry = true;
                        }
                    }
                    if (retry && waitUntilResumed()) {
                        callback.onRetry(state.delayMs, error);
                    }
                } catch (OutOfMemoryError oom) {
                    statusCode = 5;
                    retry = false;
                } finally {
                    // Shutdown runs whether the attempt succeeded, failed or returned early.
                    if (httpClient != null)
                        httpClient.shutdown();
                    // 已取得数据时结束循环
                    if (retry && httpData != null)
                        break;
                    // A final failure is reported once here; because retry is false, the while
                    // condition then stops the loop.
                    if (!retry && waitUntilResumed())
                        callback.sendFailure(statusCode, null);
                }
            }
            timeoutTimer.cancel();
            if (totalTimeoutTimer != null)
                totalTimeoutTimer.cancel();
            // A cancel anywhere in the loop yields -1 with no sendFinish; otherwise the task is
            // marked finished and returns the last status and the parsed body.
            if (!waitUntilResumed()) {
                result.statusCode = -1;
            } else {
                finished = true;
                callback.sendFinish();
                LeveledLogger.debug("PPHttpRequest", "request is finished");
                result.statusCode = statusCode;
                result.body = httpData;
            }
        } else {
            result.statusCode = -1;
        }
        return result;
    }

    @Override
    public void run() {
        try {
            // Exceptions that escape execute are only logged and the result is dropped, so a
            // caller running this as a Runnable learns the outcome only through the callbacks.
            execute();
        } catch (Exception ex) {
            LeveledLogger.errorWithThrowable("PPHttpRequest", "unknow exception", ex);
        }
    }
}
