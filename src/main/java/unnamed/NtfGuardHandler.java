/*
 * Handler bound to an NtfGuardService that ignores every message it receives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.service.NtfGuardService;

public class NtfGuardHandler extends Handler {
    final NtfGuardService service;

    public NtfGuardHandler(NtfGuardService obj) {
        service = obj;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
