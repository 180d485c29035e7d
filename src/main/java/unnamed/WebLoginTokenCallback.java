package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.WebActivity;

/**
 * Result of the one-time token request made before a web page that needs the login cookie. With a
 * token the page is loaded through the browser-login url, so the account server sets Q and T for
 * it; without one the page is loaded as it is.
 */
public class WebLoginTokenCallback implements AccountResultCallback {

    private final WebActivity activity;

    public WebLoginTokenCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String rd) {
        activity.dismissProgressDialog();
        if (TextUtils.isEmpty(rd)) {
            activity.setUrl(activity.url);
        } else {
            activity.setUrl(AccountManager.getInstance().buildBrowserLoginUrl(activity.url, rd));
        }
    }

    @Override
    public void onError(boolean invalidQt, String error) {
        activity.dismissProgressDialog();
        activity.setUrl(activity.url);
    }
}
