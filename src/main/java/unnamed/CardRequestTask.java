package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.nb.shanghu.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Logs the account (UserInfo uid and password) in on the hotspot portal, off the main thread. The
 * portal is the page a plain HTTP request is redirected to; the credentials are posted there as a
 * form. A 200 answer is a success: message 1005 with the portal URL (where logout goes) as obj.
 * Anything else gives 1006; an open network (no redirect) counts as logged in.
 */
class CardRequestTask extends Thread {
    private volatile Handler callback;

    CardRequestTask(Handler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String portal = HttpUtil.get302Loc();
        boolean ok;
        if (portal == null || portal.length() == 0) {
            ok = true;
            portal = "";
        } else {
            ok = login(portal);
        }
        Handler h = callback;
        if (h != null) {
            Message msg = h.obtainMessage(ok ? 1005 : 1006, portal);
            h.sendMessage(msg);
        }
    }

    private static boolean login(String portal) {
        DefaultHttpClient client = HttpUtil.getShortConnClient();
        try {
            List<NameValuePair> form = new ArrayList<NameValuePair>();
            form.add(new BasicNameValuePair("action", "login"));
            form.add(new BasicNameValuePair("username", UserInfo.getInstance().getUid()));
            form.add(new BasicNameValuePair("password", UserInfo.getInstance().getPassword()));
            HttpPost request = new HttpPost(portal);
            request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();
            if (response.getEntity() != null) {
                EntityUtils.toString(response.getEntity());
            }
            return code == HttpStatus.SC_OK;
        } catch (Exception e) {
            LogHelper.log("CardRequestTask", "portal login error : " + e);
            return false;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /** Drops the callback, so a late outcome is not reported. */
    void clearCallback() {
        callback = null;
    }
}
