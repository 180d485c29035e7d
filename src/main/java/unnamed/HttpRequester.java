package unnamed;

import android.content.Context;
import android.net.Proxy;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Plain HTTP calls of the status report: a client through the system proxy when there is one,
 * GET (or POST when there is a body) with the response body copied to a stream.
 */
public class HttpRequester {

    /** The system proxy as host:port, or null without one. */
    @SuppressWarnings("deprecation")
    public static String getHostUrl(Context context) {
        String host = Proxy.getHost(context);
        return host == null ? null : host + ":" + Proxy.getPort(context);
    }

    public static HttpClient createClient(String hostUrl) {
        HttpClient client = HttpUtils.createHttpClient();
        if (hostUrl != null) {
            String[] parts = hostUrl.split(":");
            client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(parts[0], Integer.parseInt(parts[1])));
        }
        return client;
    }

    /** Returns the HTTP status; the body goes to out. */
    public static int execute(HttpClient client, String url, byte[] body, OutputStream out, List<NameValuePair> headers)
            throws Exception {
        HttpUriRequest request;
        if (body != null && body.length > 0) {
            HttpPost post = new HttpPost(url);
            post.setEntity(new ByteArrayEntity(body));
            request = post;
        } else {
            request = new HttpGet(url);
        }
        if (headers != null) {
            for (NameValuePair header : headers) {
                request.addHeader(header.getName(), header.getValue());
            }
        }
        HttpResponse response = client.execute(request);
        HttpEntity entity = response.getEntity();
        if (entity != null && out != null) {
            InputStream in = entity.getContent();
            try {
                StreamUtils.copy(in, out);
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        return response.getStatusLine().getStatusCode();
    }
}
