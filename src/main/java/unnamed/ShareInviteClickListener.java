/*
 * Opens the share-invite dialog for a logged-in user and calls StatReporter.report on every click.
 * The share link appends the user id as qid to the web base URL. The dialog gets the three values
 * cached by the rank callback's last successful result.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.qihoo.freewifi.activity.ShareInviteDialogActivitySimple;

public class ShareInviteClickListener implements View.OnClickListener {

    final MyWifiManorActivity activity;
    
    public ShareInviteClickListener(MyWifiManorActivity activity) {
        this.activity = activity;
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        StatReporter.report("304" , "3" , "");
        // A user who is not logged in gets only a toast, and no dialog opens.
        if (!AccountManager.getInstance().isLoggedIn()) {
            Toast.makeText(activity, "亲，需登录后才能赚分享金币哦~", Toast.LENGTH_SHORT).show();
        } else {
            String shareContentUrl = ServerApi.webUrl + "lobby/rankInvite" + "?qid=" + AccountManager.getInstance().getUserId();
            ShareInviteDialogActivitySimple.startShareWifiDialog(activity,
                    shareContentUrl, MyWifiManorActivity.getCachedRank(activity),
                    MyWifiManorActivity.getCachedName(activity),
                    MyWifiManorActivity.getCachedDesc(activity));
        }
    }

}
