/*
 * Sends a JSON body by HTTP POST and returns the trimmed response text, or null on any failure.
 * Each request carries a JSONHEAD header that ProtoApi builds from a fixed app version and channel
 * plus the device IP, OS release and IMEI. Each call makes a fresh client with the given connect
 * and read timeouts and shuts it down in finally.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.freewan.proto.ProtoApi;
import com.freewan.proto.req.HttpHead;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public final class ServiceHttpClient {

    /**
     * If building or serialising the head throws, the exception is printed and json stays null,
     * but the post is still built and returned.
     */
    private static HttpPost buildHeadedPost(String url, Context context) {
        HttpPost httppost = new HttpPost(url);
        String json = null;
        HttpHead head = new HttpHead();
        try {
            head.setAppVersion("3.2.2.3");
            head.setChannel("10003");
            String ip = DeviceInfo.getIp(context);
            head.setIp(ip);
            head.setOsVersion("android-" + Build.VERSION.RELEASE);
            head.setImei(DeviceInfo.getImei());

            LeveledLogger.info("ServiceAPIHttp", "ip = " + ip);

            json = ProtoApi.toJson(head);
        } catch (Exception e) {
            e.printStackTrace();
        }

        httppost.addHeader("JSONHEAD", json);
        return httppost;
    }

    public static String postJson(String json, String url, Context context, int connectTimeout, int soTimeout) {
        HttpClient client = HttpUtils.createHttpClient();
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, Integer.valueOf(connectTimeout));
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, Integer.valueOf(soTimeout));
        // Turning off Expect: 100-continue sends the body with the headers instead of first
        // waiting for an interim reply.
        client.getParams().setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, Boolean.valueOf(false));

        try {
            HttpPost postRequest = buildHeadedPost(url, context);

            // A null json sends a POST with no body.
            if (json != null) {
                StringEntity input = new StringEntity(json, "UTF-8");
                input.setContentType("application/json; charset=UTF-8");
                postRequest.setEntity(input);
            }

            HttpResponse response = client.execute(postRequest);

            int httpcode = response.getStatusLine().getStatusCode();
            LeveledLogger.info("ServiceAPIHttp", "http code：" + httpcode);

            // Any status other than 200, for example 204 or 500, and any 200 without an entity,
            // falls through to return null.
            if (httpcode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    String res = EntityUtils.toString(entity);
                    postRequest.abort();
                    return res.trim();
                }
            }
        } catch (ClientProtocolException e) {
            e.getMessage();
            e.printStackTrace();
        } catch (IOException e) {
            e.getMessage();
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        } finally {
            // This runs on every path, including the early return of the response text, so each
            // call releases its connections.
            client.getConnectionManager().shutdown();
        }
        return null;
    }
}
