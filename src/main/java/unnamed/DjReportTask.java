/*
 * Reports impressions or clicks for ad items on the executor, choosing the request by type. For
 * "pv" it POSTs a form built from every item whose resourceId is 2 or 4, with those items packed
 * into a JSON array. For "click" it sends a GET whose query describes only the first item. When no
 * item qualifies, the parameter list is empty and no request is sent. Each request uses its own
 * DefaultHttpClient; exceptions are ignored and only the status code is logged.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DjReportTask extends BaseFetchTask {
    private static final boolean logEnabled = LogUtils.enabled;
    private final Context context;
    private final List<AdApp> items;
    private final String type;

    public DjReportTask(Context context, List<AdApp> items, String type) {
        super();
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public void fetch() {
        if (logEnabled) {
            Log.d("ApullDjNetwork", "fetch");
        }
        // Each call replaces the Future held in the inherited field.
        future = executor.submit(new DjReportRunnable(this));
    }

    final void fetchImpl() {
        if (logEnabled) {
            Log.d("ApullDjNetwork", "fetchImpl");
        }

        // type must be non-null because equals is called on it; values other than "pv" and "click"
        // do nothing.
        if (type.equals("pv")) {
            reportPv();
        } else if (type.equals("click")) {
            reportClick();
        }
    }

    private void reportPv() {
        String url = "http://tracking.example/b/pv"; // 上报链接
        if (logEnabled) {
            Log.d("ApullDjNetwork", "reportPv Url:" + url);
        }

        List<NameValuePair> params = buildPvParams();
        // An empty list means no item had resourceId 2 or 4, so no POST is made.
        if (params.isEmpty()) {
            if (logEnabled)
                Log.d("ApullDjNetwork", "reportPv : Request is null. Maybe it's not dianjing ads.");
        } else {
            if (logEnabled)
                LogUtils.logLong("ApullDjNetwork", "reportPv: Request=", params.toString());

            HttpClient httpclient = new DefaultHttpClient();
            try {
                // Post数据
                HttpPost httppost = new HttpPost(url);
                // The parameters are sent as a UTF-8 url-encoded form body.
                httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                // 发送请求
                HttpResponse response = httpclient.execute(httppost);
                int statusCode = response.getStatusLine().getStatusCode();
                if (logEnabled)
                    Log.d("ApullDjNetwork", "reportPv statusCode:" + statusCode);

            } catch (Exception e) {
            } finally {
                // Shutting down the connection manager in finally releases the client's
                // connections whether the request succeeded or threw.
                httpclient.getConnectionManager().shutdown();
            }
        }
    }

    private void reportClick() {
        String url = "http://tracking.example/b/click"; // 上报链接
        if (logEnabled) {
            Log.d("ApullDjNetwork", "reportClick Url:" + url);
        }

        List<BasicNameValuePair> params = buildClickParams();
        // buildClickParams returns an empty list when the first item does not qualify, which skips
        // the request.
        if (params != null && !params.isEmpty()) {
            // For example, params st=1 and asin=a b become url + "?st=1&asin=a+b", with values
            // form-encoded as UTF-8.
            String finalUrl = url +"?"+ URLEncodedUtils.format(params, "UTF-8");
            if (logEnabled)
                Log.d("ApullDjNetwork", "reportClick : Request=" + finalUrl);

            HttpClient httpclient = new DefaultHttpClient();
            try {
                HttpGet httpget = new HttpGet(finalUrl);
                HttpResponse response = httpclient.execute(httpget);
                int statusCode = response.getStatusLine().getStatusCode();
                if (logEnabled)
                    Log.d("ApullDjNetwork", "reportClick statusCode:" + statusCode);

            } catch (Exception e) {
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

        } else {
            if (logEnabled)
                Log.d("ApullDjNetwork", "reportClick : Request is null. Maybe it's not dianjing ads.");
        }
    }

    /**
     * Builds the pv form and returns an empty list when no items qualify. For example, three items
     * with resourceId 1, 2 and 4 give an asin array of two objects. Each object holds its item's
     * seqId as adindex and its asin.
     */
    private List<NameValuePair> buildPvParams() {
        // 当前系统时间
        String currentTime = String.valueOf(System.currentTimeMillis());

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("st", currentTime));
        params.add(new BasicNameValuePair("pid", "320"));
        params.add(new BasicNameValuePair("cid", "65"));
        params.add(new BasicNameValuePair("m2", RequestConstants.MID));
        JSONArray array = new JSONArray();
        for (AdApp adItem : items) {
            // Only items with resource type 2 or 4 are reported
            if (adItem.resourceId == 2 || adItem.resourceId == 4) {
                JSONObject obj = new JSONObject();
                JsonUtils.putInt(obj, "adindex", adItem.seqId);
                JsonUtils.putString(obj, "asin", adItem.asin);
                array.put(obj);
            }
        }
        if (array.length() == 0) {
            // The immutable empty list replaces the partly filled one, so reportPv can tell that
            // nothing qualified.
            params = Collections.emptyList();
        } else {
            params.add(new BasicNameValuePair("asin", array.toString()));
        }
        return params;
    }

    private List<BasicNameValuePair> buildClickParams() {
        List<BasicNameValuePair> params = null;

        // items must hold at least one element, or get(0) throws IndexOutOfBoundsException. Later
        // elements are not reported.
        AdApp adItem = items.get(0);
        // Only items with resource type 2 or 4 are reported
        if (adItem.resourceId == 2 || adItem.resourceId == 4) {
            // 上报参数
            params = new ArrayList<BasicNameValuePair>();
            // st, ct and ut each read the clock separately, so they can differ by a few
            // milliseconds.
            params.add(new BasicNameValuePair("st", String.valueOf(System.currentTimeMillis())+""));
            params.add(new BasicNameValuePair("ct", String.valueOf(System.currentTimeMillis())+""));
            params.add(new BasicNameValuePair("ut", String.valueOf(System.currentTimeMillis())+""));
            params.add(new BasicNameValuePair("adindex", adItem.seqId + ""));
            params.add(new BasicNameValuePair("asin", adItem.asin));
            params.add(new BasicNameValuePair("from", "2"));
            params.add(new BasicNameValuePair("m2", RequestConstants.MID));
        } else {
            return Collections.emptyList();
        }

        return params;
    }
}
