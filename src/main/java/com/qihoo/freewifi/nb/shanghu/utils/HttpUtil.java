/*
 * Builds plain-HTTP GET URLs and runs one-off GET requests through Apache HttpClient with short
 * timeouts and without following redirects. getShortConnClient supplies the client that get302Loc
 * uses to fetch a fixed URL and read the Location header of a 301 or 302 reply. request builds its
 * own client with 3 second connect and read limits and a browser User-Agent. Each call creates a
 * fresh client.
 */
package com.qihoo.freewifi.nb.shanghu.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtil {

    public static final String PROTOCOL = "http";
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) " +
            "Version/4.0 Mobile Safari/533.1";
    public static final int DEFAULT_CONNECTION_TIMEOUT_SHORT = 3000;
    public static final int DEFAULT_SOCKET_TIMEOUT = 5000;

    /**
     * A port of -1 makes URIUtils.createURI leave the port out of the URL.
     */
    public static String buildGetUrl(String host, String path, List<NameValuePair> params) {
        return buildGetUrl(host, -1, path, params);
    }

    /**
     * Returns an empty string when the parts cannot form a URI. With null or empty params the
     * query stays empty; otherwise params are form-encoded in UTF-8, so [(a,1),(b,x y)] becomes
     * a=1&b=x+y.
     */
    public static String buildGetUrl(String host, int port, String path, List<NameValuePair> params) {
        String url = "";
        try {
            String query = "";
            if (params != null){
            	if (params.size() > 0)
            		query = URLEncodedUtils.format(params, "UTF-8");
            }
            URI uri = URIUtils.createURI(PROTOCOL, host, port, path, query, null);
            url = uri.toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Null or empty values are skipped, so optional parameters drop out of the query instead of
     * being sent blank.
     */
    public static void setParamValue(ArrayList<NameValuePair> paramArray, String param, String value){
        if (!TextUtils.isEmpty(value)){
            paramArray.add(new BasicNameValuePair(param, value));
        }
    }

    // 短连接的Http Client
    public static DefaultHttpClient getShortConnClient() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, DEFAULT_CONNECTION_TIMEOUT_SHORT);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, DEFAULT_SOCKET_TIMEOUT);
        // Redirects are not followed, so a 3xx reply reaches the caller with its Location header;
        // get302Loc depends on this.
        httpClient.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false);
        return httpClient;
    }

    public static final String NEVER_REDIRECT_URL = "http://s%s.static.example/!01fc2b8a/check.css";
    public static final String TRY_URL = "http://www.baidu.com/favicon.ico";

    /**
     * Returns the Location of a 301 or 302 reply to TRY_URL, or an empty string for any other
     * status or an I/O or URI error. A 3xx reply with no Location header yields null from the map
     * lookup. The client is shut down in finally on every path.
     */
    public static String get302Loc() {
        HttpGet httpGet = new HttpGet();
        DefaultHttpClient httpClient = getShortConnClient();
        String redirectLoc = "";
        try {
            httpGet.setURI(new URI(TRY_URL));
            HttpResponse httpResponse = httpClient.execute(httpGet);

            HashMap<String, String> hashMap = getResponseHeaders(httpResponse);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            switch (statusCode){
                case HttpStatus.SC_MOVED_TEMPORARILY:
                case HttpStatus.SC_MOVED_PERMANENTLY:
                    redirectLoc = hashMap.get("Location");
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } finally {
            // 各种异常情况需要及时释放网络连接
            httpClient.getConnectionManager().shutdown();
        }
        return redirectLoc;
    }

    /**
     * Header names keep the server's case and a repeated name keeps only its last value, so the
     * lookup for "Location" is an exact, case-sensitive match.
     */
    private static HashMap<String, String> getResponseHeaders(HttpResponse httpResponse){
        HashMap<String, String> hashMap = new HashMap<>();
        Header[] values = httpResponse.getAllHeaders();
        if (values != null && values.length > 0){
            for (Header header : values){
                hashMap.put(header.getName(), header.getValue());
            }
        }
        return hashMap;
    }


    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;


    /**
     * Returns null after shutting the client down when execute throws an IOException. On success
     * the response is returned with its body unread, for the caller to consume.
     */
    public static HttpResponse request(String url){
        HttpGet request = new HttpGet(Uri.parse(url).toString());
        BasicHttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 3000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 3000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        httpClient.getParams().setParameter(ClientPNames.HANDLE_REDIRECTS, false);
        request.setHeader("User-Agent",USER_AGENT);
        HttpResponse response = null;
        try {
            response = httpClient.execute(request);
        } catch (IOException e) {
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }
}
