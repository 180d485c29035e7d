/*
 * Builds Apache HttpClient objects and requests on Android and reads response bodies.
 * createHttpClient gives a client with fixed timeouts and a fixed user agent. createRequest makes
 * a GET or POST that can route through the system proxy on non-Wi-Fi networks and can ask for
 * gzip. getResponseStream then returns the body and unwraps gzip when the server says it used it.
 * Any failure while reading the body reaches the caller as the original exception through rethrow.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtils {
    public static final String serverHost = UtilNames.getDownloadUtilsName();

    public static HttpClient createHttpClient() {

        // Both timeouts are 20 seconds, so a stalled connect or read fails after that time and
        // does not block forever; the socket buffer is 8 KB.
        final BasicHttpParams params = new BasicHttpParams();

        // Set the timeout in milliseconds until a connection is established.
        HttpConnectionParams.setConnectionTimeout(params, 20000);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(params, 20000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // Set the specified user agent on the HTTP request
        HttpProtocolParams.setUserAgent(params, "360freewifi");

        return new DefaultHttpClient(params);

    }

    /**
     * Returns null for a null response. Otherwise it returns the entity's content stream, wrapped
     * in a GZIPInputStream when the Content-Encoding header equals gzip in any letter case. The
     * stream is returned open for the caller.
     */
    public static InputStream getResponseStream(HttpResponse resp) throws IOException {
        if (resp == null)
            return null;

        InputStream is = null;
        try {
            is = resp.getEntity().getContent();

            Header contentEncoding = resp.getFirstHeader("Content-Encoding");
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                is = new GZIPInputStream(is);
            }
        } catch (Throwable e) {
            // Because rethrow is declared to return RuntimeException, this throw statement ends
            // the branch for the compiler. The original exception still propagates unchanged, for
            // example an IOException from reading the GZIP header or a NullPointerException from a
            // missing entity.
            throw rethrow(e);
        }

        return is;
    }

    /**
     * A proxy is used only when there is an active network, it is not Wi-Fi, and the system
     * reports a non-null host with a positive port; mobile data with port -1, for example, goes
     * direct. The final cast is unchecked, so a caller that assigns the result to HttpPost while
     * passing isGet true gets a ClassCastException at its own assignment.
     */
    public static <T> T createRequest(Context context, String url, boolean isGet, boolean acceptGzipResponse) {
        boolean useProxy = false;
        int port = -1;
        String host = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
            host = android.net.Proxy.getHost(context);
            port = android.net.Proxy.getPort(context);
            if (host != null && port > 0) {
                useProxy = true;
            }
        }

        HttpRequestBase request = isGet ? new HttpGet(url) : new HttpPost(url);

        if (useProxy) {
            HttpHost proxy = new HttpHost(host, port);
            ConnRouteParams.setDefaultProxy(request.getParams(), proxy);
        }

        if (acceptGzipResponse) {
            request.addHeader("Accept-Encoding", "gzip");
        }

        return (T) request;
    }

    // Rethrows the given throwable unchanged, letting checked exceptions pass without a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
