/*
 * Fetches group data for a user on a background thread. requestGroup encodes the user with
 * NetUtils.encode and sends it as a query parameter in a gzip-accepting HTTP GET. It checks the
 * digest-prefixed reply with NetUtils.parseVerifiedJson and builds a GroupData from the object
 * nested at data.data. Missing input, a failed check, a missing field or any exception yields
 * null. onPostExecute hands the GroupData or null to the listener on the UI thread.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class GroupListTask extends AsyncTask<String, Integer, Object> {
    /**
     * Optional; if it is not set by the time the task finishes, the result is dropped.
     */
    private ResultListener listener;
    /**
     * Kept as a field, so each buildUrl call appends more query parameters to the same builder;
     * requestGroup calls it once per task.
     */
    protected Uri.Builder uriBuilder = new Uri.Builder();

    @Override
    protected Object doInBackground(String... params) {
        return requestGroup(params);
    }

    protected Object requestGroup(String... params) {
        try {
            // params[0] is the user; an empty array, an empty user or an empty encoding all end at
            // the null return below.
            if (params.length > 0) {
                String user = params[0];
                if (!TextUtils.isEmpty(user)) {
                    user = NetUtils.encode(user);
                    if (!TextUtils.isEmpty(user)) {
                        HttpGet httpGet = new HttpGet(buildUrl("", user));
                        httpGet.addHeader("Accept-Encoding", "gzip");
                        HttpResponse response = createHttpClient().execute(httpGet);
                        // readResponse unpacks the body whether or not the server applied gzip,
                        // because it inspects the stream's first two bytes.
                        String json = NetUtils.readResponse(response);
                        LeveledLogger.debug("PartnerSdk", "http respones:" + json);
                        JSONObject jsonObject = NetUtils.parseVerifiedJson(json);
                        if (jsonObject != null) {
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (dataObj != null) {
                                // The payload sits one level deeper, under data inside data; if
                                // either level is missing, the result is null.
                                dataObj = dataObj.optJSONObject("data");
                                if (dataObj != null) {
                                    return new GroupData(dataObj);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }

    private String buildUrl(String v1, String v2) {
        this.uriBuilder.scheme("http");
        this.uriBuilder.authority("groups.service.example");
        this.uriBuilder.path("/group/");
        this.uriBuilder.appendQueryParameter("method", "group.assistv2");
        this.uriBuilder.appendQueryParameter(v1, v2);
        return this.uriBuilder.build().toString();
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * A first client is built only to borrow its default params and scheme registry; the returned
     * client shares those params but uses a thread-safe connection manager.
     */
    private DefaultHttpClient createHttpClient() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        ClientConnectionManager mgr = httpClient.getConnectionManager();
        HttpParams params = httpClient.getParams();
        // Both the connect and read timeouts are 50000 ms, that is 50 seconds.
        params.setParameter("http.connection.timeout", Integer.valueOf(50000));
        params.setParameter("http.socket.timeout", Integer.valueOf(50000));
        return new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
    }
}
