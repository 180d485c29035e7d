/*
 * When posted, shows the centred login prompt and passes LoginPromptClickListener so its buttons
 * can reach the stored context.
 */
package unnamed;

import android.content.Context;

class LoginPromptRunnable  implements Runnable {

    final WifiConnectionManager manager;
    final Context context;

    LoginPromptRunnable(WifiConnectionManager wifiConnectionManager, Context context)
    {
        manager = wifiConnectionManager;
        this.context = context;
    }

    @Override
    public void run() {
        DialogHelper.showCentered(context, new LoginPromptClickListener(this));
    }

}
