/*
 * Shows a text dialog carrying the access point's SSID, with its buttons tied to
 * FreeApPromptClickListener so the same point can still be connected if confirmed.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.wifi.AccessPoint;

class FreeApPromptRunnable implements Runnable
{
    final WifiConnectionManager manager;
    final Context context;
    final AccessPoint point;

    FreeApPromptRunnable(WifiConnectionManager wifiConnectionManager, Context context, AccessPoint ap)
    {
        manager = wifiConnectionManager;
        this.context = context;
        point = ap;
    }

    @Override
    public void run() {
        // The point must be non-null; connectWithPrompts returns before posting this when it is
        // null.
        DialogHelper.showTextMessage(context, point.ssid(), new FreeApPromptClickListener(this));
    }
}
