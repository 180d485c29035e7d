/*
 * Exposes two JavaScript-callable methods to the account web page. Each one sets RESULT_OK on the
 * hosting AccountWebActivity and closes it, which returns control to whoever started it for a
 * result.
 */
package unnamed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.qihoo.freewifi.account.activity.AccountWebActivity;

/**
 * JS回调实现类
 * 
 * 
 */
public final class AccountWebJsBridge {

    private final AccountWebActivity activity;

    public AccountWebJsBridge(AccountWebActivity activity) {
        this.activity = activity;
    }

    /**
     * 绑定成功.
     */
    @JavascriptInterface
    public void bindMobileSuccess() {
        // The result is set before finish so the caller gets RESULT_OK rather than the default
        // cancelled result.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * 修改密码成功.
     */
    @JavascriptInterface
    public void modifyPwdSuccess() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
