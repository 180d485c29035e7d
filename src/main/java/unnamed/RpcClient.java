package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Account-server calls made with the signed-in account's Q/T cookies: refresh gets a one-time
 * token ("rd") for the browser login, request reads the account's profile (name, e-mail, mobile,
 * nickname, avatar). Results go to the RequestListener on the given looper; errno 2006 and 2008
 * mean the cookies were refused (onFailure).
 */
public class RpcClient extends RpcRequest {

    private final RequestListener listener;
    private String type = "";

    public RpcClient(Context context, ApiConfig config, Looper looper, RequestListener listener) {
        super(context, config, looper, null);
        this.listener = listener;
    }

    /**
     * The kind of token refresh asks for ("1": browser login).
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * The last two arguments (captcha and its key) are not used by any caller.
     */
    public void refresh(String account, String q, String t, String captcha, String captchaKey) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("type", type));
        run("CommonAccount.refresh", params, q, t, false);
    }

    /**
     * @param headType the avatar size to report ("q" for the small one)
     */
    public void request(String account, String q, String t, String captcha, String headType) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("head_type", headType));
        run("UserIntf.getUserInfo", params, q, t, true);
    }

    private void run(final String method, final List<NameValuePair> params, String q, String t,
            final boolean withUser) {
        final Map<String, String> cookies = new HashMap<String, String>();
        cookies.put("Q", q);
        cookies.put("T", t);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = post(method, params, cookies, null);
                    final int errno = json.optInt("errno", -1);
                    final String errmsg = json.optString("errmsg");
                    if (errno == 0) {
                        AccountInfo info = withUser ? toAccountInfo(json.optJSONObject("user")) : null;
                        final ResponseData data = new ResponseData(0, errmsg, json, info);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(data);
                                }
                            }
                        });
                    } else if (errno == 2006 || errno == 2008) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFailure(errmsg);
                                }
                            }
                        });
                    } else {
                        deliver(ERROR_SERVER, errno, errmsg);
                    }
                } catch (org.json.JSONException e) {
                    deliver(ERROR_PARSE, -1, e.getMessage());
                } catch (Exception e) {
                    deliver(ERROR_NETWORK, -1, e.getMessage());
                }
            }
        }).start();
    }

    private void deliver(final int type, final int code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(type, code, message);
                }
            }
        });
    }

    /**
     * The reply's user object: qid, account, username, loginemail, secmobile, nickname,
     * avatorurl, avatorflag.
     */
    private static AccountInfo toAccountInfo(JSONObject user) {
        if (user == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_username", user.optString("username"));
        bundle.putString("key_loginemail", user.optString("loginemail"));
        bundle.putString("key_secmobile", user.optString("secmobile"));
        bundle.putString("key_nickname", user.optString("nickname"));
        bundle.putString("key_avatorurl", user.optString("avatorurl"));
        bundle.putString("key_avatorflag", user.optString("avatorflag"));
        return new AccountInfo(user.optString("account"), user.optString("qid"), "", "", "", bundle);
    }
}
