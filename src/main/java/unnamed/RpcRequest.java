package unnamed;

import com.qihoo.freewifi.network.SignUtils;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One signed call to the account server's RPC interface. The parameters get method, from, v and a
 * sig over all of them, and go as a form POST to ApiConfig.ACCOUNT_URL; the cookies (Q, T) go in
 * the Cookie header. The reply is JSON {errno, errmsg, key: value}. Runs on its own thread and
 * reports on the given looper.
 */
public class RpcRequest {

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_PARSE = 2;
    public static final int ERROR_SERVER = 3;

    protected final Context context;
    protected final ApiConfig config;
    protected final Handler handler;
    private final RpcSecurityListener listener;

    public RpcRequest(Context context, ApiConfig config, Looper looper, RpcSecurityListener listener) {
        this.context = context;
        this.config = config;
        this.handler = new Handler(looper);
        this.listener = listener;
    }

    /**
     * The fourth argument (extra headers) is not used by any caller and is ignored when null.
     */
    public void call(final String method, final List<NameValuePair> params, final Map<String, String> cookies,
            final Map<String, String> headers, final ResponseType type, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final RpcData data;
                try {
                    JSONObject json = post(method, params, cookies, headers);
                    data = new RpcData(json, type, key);
                } catch (final org.json.JSONException e) {
                    deliverError(ERROR_PARSE, -1, e.getMessage(), null);
                    return;
                } catch (final Exception e) {
                    deliverError(ERROR_NETWORK, -1, "", null);
                    return;
                }
                if (data.code == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(data);
                            }
                        }
                    });
                } else {
                    deliverError(ERROR_SERVER, data.code, data.message, data);
                }
            }
        }).start();
    }

    private void deliverError(final int type, final int code, final String message, final RpcData data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(type, code, message, data);
                }
            }
        });
    }

    /**
     * Sends the signed form and parses the reply. Used by the other account requests too.
     */
    protected JSONObject post(String method, List<NameValuePair> params, Map<String, String> cookies,
            Map<String, String> headers) throws Exception {
        ArrayList<NameValuePair> all = new ArrayList<NameValuePair>();
        all.add(new BasicNameValuePair("method", method));
        all.add(new BasicNameValuePair("from", config.from));
        all.add(new BasicNameValuePair("v", AppVersion.getVersionName()));
        if (params != null) {
            all.addAll(params);
        }
        all.add(new BasicNameValuePair("sig", SignUtils.getSign(all, config.signKey)));
        byte[] body = ApiConfig.encode(all).getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.ACCOUNT_URL).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (cookies != null && !cookies.isEmpty()) {
                StringBuilder cookie = new StringBuilder();
                for (Map.Entry<String, String> entry : cookies.entrySet()) {
                    if (cookie.length() > 0) {
                        cookie.append("; ");
                    }
                    cookie.append(entry.getKey()).append('=').append(entry.getValue());
                }
                conn.setRequestProperty("Cookie", cookie.toString());
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            is.close();
            return new JSONObject(new String(bos.toByteArray(), "UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
