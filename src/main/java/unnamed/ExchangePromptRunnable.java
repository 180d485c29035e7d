/*
 * When posted, shows the centred exchange prompt and wires its buttons to
 * ExchangePromptClickListener, which reads the stored context.
 */
package unnamed;

import android.content.Context;

class ExchangePromptRunnable implements Runnable
{
    final WifiConnectionManager manager;
    final Context context;

    ExchangePromptRunnable(WifiConnectionManager wifiConnectionManager, Context context) {
        manager = wifiConnectionManager;
        this.context = context;
    }

    @Override
    public void run() {
        DialogHelper.showCenteredAlt(context, new ExchangePromptClickListener(this));
    }
}
