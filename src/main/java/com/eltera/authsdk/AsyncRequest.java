package com.eltera.authsdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class AsyncRequest {
    public static DefaultHttpClient getDefaultHttpClient() {
        DefaultHttpClient httpClient = new DefaultHttpClient();

        HttpParams params = httpClient.getParams();
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
        params.setParameter(ClientPNames.HANDLE_REDIRECTS, false);

        return httpClient;
    }

    public static String requestString(String method, String url, List connHeaders, List connParams) {
        DefaultHttpClient httpClient = getDefaultHttpClient();

        String result = "";

        HttpRequestBase request = null;

        if ("POST".equals(method)) {
            request = new HttpPost(url);
        } else {
            request = new HttpGet(url);
        }

        //POST
        if ("POST".equals(method) && connParams != null && !connParams.isEmpty()) {
            try {
                ((HttpPost) request).setEntity(new UrlEncodedFormEntity(connParams, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }

        if (connHeaders != null) {
            for (int i = 0, len = connHeaders.size(); i < len; i++) {
                NameValuePair nvp = (NameValuePair) connHeaders.get(i);
                request.addHeader(nvp.getName(), nvp.getValue());
            }
        }

        try {
            HttpResponse response = httpClient.execute(request);

            StatusLine status = response.getStatusLine();

            int statusCode = status.getStatusCode();

            if (statusCode == HttpStatus.SC_OK) {
                result = EntityUtils.toString(response.getEntity());
            }
        } catch (SocketTimeoutException e) {
        } catch (ConnectTimeoutException e) {
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (Exception e) {
            Trace.e("AsyncRequest:", "requestString error", e);
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }
}
