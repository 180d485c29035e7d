/*
 * Finishes an add-account request. Errors go to FwAddAccountsActivity.onLoginError. A returned
 * account closes the current activity and notifies AccountManager of the login.
 */
package unnamed;

import android.app.Activity;

import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;
import com.qihoo.freewifi.account.activity.FwSelectAccountsActivity;
import com.wifi.wn.R;

public final class AddAccountCallback implements ResponseCallback {

    private final Activity activity;

    public AddAccountCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String error) {
        // Codes 2008 and 2006 show the invalid-qt string resource; any other code passes the
        // server's error text through unchanged.
        if (errorCode == 2008
                || errorCode == 2006) {
            FwAddAccountsActivity.onLoginError(activity,
                    activity.getString(R.string.account_error_invalid_qt));
        } else {
            FwAddAccountsActivity.onLoginError(activity, error);
        }
    }

    @Override
    public void onData(UserAccount account, Object obj) {
        // Read before finish. A login from FwSelectAccountsActivity is reported as an account
        // switch.
        boolean switched = activity instanceof FwSelectAccountsActivity;

        activity.finish();
        AccountManager.getInstance().notifyLoginSuccess(account, switched);
    }

}
