/*
 * Keeps MyScoreActivity's score text in step with user refreshes. Login, logout and login-error
 * events are ignored.
 */
package unnamed;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

public class ScoreUserListener implements AccountListener {

    private final MyScoreActivity activity;

    public ScoreUserListener(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(UserAccount usera, boolean switched) {
    }

    @Override
    public void onRefreshUser(UserAccount usera) {
        // Shows the refreshed account's score as a plain number.
        MyScoreActivity.getAccountText(activity).setText(String.valueOf(usera.getScore()));
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onLoginError(String error) {
    }

}
