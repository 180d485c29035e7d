/*
 * Holds the intent built for a push. When a click broadcast with a matching push id arrives, it
 * hands a brace-wrapped download payload to ExternalBridge or else starts the intent as an
 * activity. It then unregisters itself, so it acts at most once.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ViewShowClickReceiver extends BroadcastReceiver
{

    final Intent intent;
    final Context context;
    Intent targetIntent;
    String pushId = "";

    ViewShowClickReceiver(Intent intent, Context context)
    {
        this.intent = intent;
        this.context = context;
        targetIntent = intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra returns null when news_pushid is absent, and pushId.equals(null) is
        // false, so such broadcasts are ignored.
        if (intent.getAction().equals("VIEW_SHOW_MSG_ONCLICK") &&
                pushId.equals(intent.getStringExtra("news_pushid"))) {
            String action = targetIntent.getAction();
            String downloadUrl = targetIntent.getStringExtra("DOWNINSTALLAPP");
            if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(downloadUrl) &&
                    action.equals("DOWNINSTALLAPP") && downloadUrl.trim().startsWith("{") &&
                    downloadUrl.trim().endsWith("}")) {
                DownloadStorage.ensureInstance();
                ExternalBridge.startDownloadOrLaunch(downloadUrl,DownloadManager.getInstance(), this.context);
            } else {
                this.context.startActivity(targetIntent);
            }
            // Uses the constructor's context, the one buildIntent registered this receiver on.
            this.context.unregisterReceiver(this);
        }
    }


}
