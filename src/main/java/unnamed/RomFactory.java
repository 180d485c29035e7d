package unnamed;

import android.accessibilityservice.AccessibilityService;

/**
 * Chooses the handler that carries out the accessibility service's commands and events. One
 * handler serves every device.
 */
public class RomFactory {

    public static AccessCommandSink getServiceRom(AccessibilityService service) {
        return new AccessCommandSink(service);
    }
}
