/*
 * add hands each request to the worker pool, where perform calls execute once per attempt. A
 * SocketTimeoutException asks the request's RetryPolicy for another attempt. Every other outcome
 * ends the loop with one ParsedResponse, which is posted to the main-thread handler and delivered
 * there to the listener or the error listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's request queue (one per process, from Application.getRequestQueue()). Requests run
 * on a small pool of worker threads over HttpURLConnection; results and errors are handed to the
 * listeners on the main thread. An attempt that times out is repeated as the request's
 * {@link RetryPolicy} allows; a status outside 200-299 is delivered as a {@link RequestError}
 * carrying the answer.
 */
public class RequestQueue {
    /**
     * The pool is fixed at four threads, so further requests wait in the executor's queue until a
     * thread is free.
     */
    private static final int THREAD_COUNT = 4;

    private final ExecutorService executor;
    private final Handler mainHandler;

    public RequestQueue() {
        final AtomicInteger count = new AtomicInteger();
        // Threads are named RequestQueue-1, RequestQueue-2 and so on from the shared counter, and
        // are daemons so they do not keep the process alive by themselves.
        this.executor = Executors.newFixedThreadPool(THREAD_COUNT, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "RequestQueue-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Queues the request; its listeners are called later on the main thread.
     */
    public <T> Request<T> add(final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private <T> void perform(final Request<T> request) {
        ParsedResponse<T> parsed;
        // Only a socket time-out loops back for another attempt; every other path sets parsed and
        // breaks.
        while (true) {
            try {
                NetworkResponse response = execute(request);
                // A non-2xx status such as 404 skips parseNetworkResponse and becomes an error
                // carrying the whole answer.
                if (response.statusCode < 200 || response.statusCode > 299) {
                    parsed = ParsedResponse.error(new RequestError(response));
                } else {
                    parsed = request.parseNetworkResponse(response);
                }
                break;
            } catch (SocketTimeoutException e) {
                try {
                    // With the default policy (2500 ms, 1 retry, multiplier 1.0), the first
                    // time-out raises the time-out to 5000 ms and retries. The second raises the
                    // count to 2, which exceeds 1, so the error is rethrown.
                    request.getRetryPolicy().retry(new RequestError(e));
                } catch (RequestError error) {
                    parsed = ParsedResponse.error(error);
                    break;
                }
            } catch (Exception e) {
                // This also catches runtime exceptions thrown by parseNetworkResponse, turning
                // them into delivered errors.
                parsed = ParsedResponse.error(new RequestError(e));
                break;
            }
        }
        final ParsedResponse<T> result = parsed;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private static NetworkResponse execute(Request<?> request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // The time-out is read on every attempt, so the growth applied by retry takes effect
            // on the next try.
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            switch (request.getMethod()) {
                case Request.POST:
                    connection.setRequestMethod("POST");
                    byte[] body = request.getBody();
                    // A POST with no parameters is sent without a body or Content-Type header.
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", request.getBodyContentType());
                        OutputStream out = connection.getOutputStream();
                        out.write(body);
                        out.close();
                    }
                    break;
                // Methods 2 and 3 become PUT and DELETE without a body; any other value, GET
                // included, falls back to GET.
                case 2:
                    connection.setRequestMethod("PUT");
                    break;
                case 3:
                    connection.setRequestMethod("DELETE");
                    break;
                default:
                    connection.setRequestMethod("GET");
                    break;
            }
            // getResponseCode actually sends the request, so this is where a read time-out
            // surfaces.
            int status = connection.getResponseCode();
            // Header names are matched without regard to case ("Content-Type" finds "Content-type").
            Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The null key holds the status line and is skipped; a repeated header keeps only
                // its first value.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // For 4xx and 5xx the body comes from the error stream, which may be null; data then
            // stays an empty array.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
                data = buffer.toByteArray();
            }
            return new NetworkResponse(status, data, headers);
        } finally {
            // The connection is disconnected even when sending or reading throws.
            connection.disconnect();
        }
    }
}
