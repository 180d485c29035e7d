/*
 * Redraws a time card screen on account events. Login success, logout and a user refresh each post
 * one redraw to the UI thread; a login error changes nothing.
 */
package unnamed;

import com.qihoo.freewifi.activity.TimeCardActivity;

/**
 * Redraws the time card screen when the signed-in account changes, since the remaining and used
 * time belong to the account.
 */
public class TimeCardAccountListener implements AccountListener {
    final TimeCardActivity activity;

    public TimeCardAccountListener(TimeCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishing is checked twice: before posting, to skip needless work, and again inside the
     * runnable, because the activity may start finishing between the post and the run.
     */
    private void refresh() {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        TimeCardActivity.refreshViews(activity);
                    }
                }
            });
        }
    }

    @Override
    public void onLoginError(String message) {
    }

    @Override
    public void onLoginSuccess(UserAccount userAccount, boolean fromCache) {
        refresh();
    }

    @Override
    public void onLogout() {
        refresh();
    }

    @Override
    public void onRefreshUser(UserAccount userAccount) {
        refresh();
    }
}
