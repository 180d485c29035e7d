/*
 * Creates the service's envelope module and starts it. NServiceHandler reads that field, so this
 * must run before notification messages are handled.
 */
package unnamed;

import com.qihoo.freewifi.service.NService;
import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

public class NServiceModuleStarter implements Runnable {
    final NService service;

    public NServiceModuleStarter(NService obj) {
        service = obj;
    }

    @Override
    public void run() {
        service.envelopeModule = new EnvelopeModule(service);
        service.envelopeModule.start();
    }
}
