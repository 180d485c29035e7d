/*
 * Creates and starts the envelope module in NtfGuardService's static field, so all service
 * instances share the one module and NtfGuardScreenReceiver can see it.
 */
package unnamed;

import com.qihoo.freewifi.service.NtfGuardService;
import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

public class NtfGuardModuleStarter implements Runnable {
    final NtfGuardService service;

    public NtfGuardModuleStarter(NtfGuardService obj) {
        service = obj;
    }

    @Override
    public void run() {
        NtfGuardService.envelopeModule = new EnvelopeModule(service);
        NtfGuardService.envelopeModule.start();
    }
}
