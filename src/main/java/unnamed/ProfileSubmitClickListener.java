package unnamed;

import android.view.View;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/**
 * The submit button of the profile item editor sends what was typed.
 */
public class ProfileSubmitClickListener implements View.OnClickListener {

    private final AccountItemEditActivity activity;

    public ProfileSubmitClickListener(AccountItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountItemEditActivity.performSubmit(activity);
    }
}
