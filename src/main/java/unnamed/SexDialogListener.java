package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/**
 * Sex chosen in the profile's sex dialog: sends it to the server through the profile page.
 */
public class SexDialogListener implements SexSelectCallback {

    private final AccountProfileActivity activity;

    public SexDialogListener(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSexSelected(int sex) {
        AccountProfileActivity.requestChangeSex(activity, sex);
    }
}
