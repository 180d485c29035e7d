/*
 * Forwards screen on and off broadcasts to the shared envelope module so it pauses scanning while
 * the screen is off.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.service.NtfGuardService;
import com.qihoo.freewifi.utils.Logger;

public class NtfGuardScreenReceiver extends BroadcastReceiver {
    final NtfGuardService service;

    public NtfGuardScreenReceiver(NtfGuardService obj) {
        service = obj;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts that arrive before NtfGuardModuleStarter has run are dropped, and actions
        // other than screen on and off are ignored.
        if (NtfGuardService.envelopeModule != null) {

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Logger.d(NtfGuardService.getTag(), "screen off, pause scan");
                NtfGuardService.envelopeModule.setScreenOn(false);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Logger.d(NtfGuardService.getTag(), "screen on, resume scan");
                NtfGuardService.envelopeModule.setScreenOn(true);
            }
        }
    }
}
