package unnamed;

/**
 * Carrier hotspots (lower case SSIDs) that are handled by the carrier strategies, not as user Wi-Fi.
 */
public class SupportedProviders {

    public static final String[] providerNames = {"cmcc-web", "chinanet", "chinaunicom"};
}
