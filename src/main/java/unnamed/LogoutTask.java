package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Logs out of the hotspot portal: posts the portal id and the account to the logout URL the portal
 * gave at login. Parameters of execute: portal id, logout URL. With retry set, a failed post is
 * tried once more. The listener hears 1 for a 200 answer, 0 otherwise (also when no URL is known).
 */
class LogoutTask extends AsyncTask<String, Void, Integer> {
    private final Context context;
    private final boolean retry;
    private final LogoutListener listener;

    LogoutTask(Context context, boolean retry, LogoutListener listener) {
        this.context = context;
        this.retry = retry;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String portalId = params.length > 0 ? params[0] : "0";
        String url = params.length > 1 ? params[1] : null;
        if (url == null || url.length() == 0) {
            return 0;
        }
        int result = post(portalId, url);
        if (result != 1 && retry) {
            result = post(portalId, url);
        }
        return result;
    }

    private int post(String portalId, String url) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            List<NameValuePair> form = new ArrayList<NameValuePair>();
            form.add(new BasicNameValuePair("action", "logout"));
            form.add(new BasicNameValuePair("portal", portalId));
            form.add(new BasicNameValuePair("username", UserInfo.getInstance().getUid()));
            HttpPost request = new HttpPost(url);
            request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            HttpResponse response = client.execute(request);
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? 1 : 0;
        } catch (Exception e) {
            LogHelper.log("LogoutTask", "logout error : " + e);
            return 0;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (listener != null) {
            listener.onLogoutResult(result);
        }
    }
}
