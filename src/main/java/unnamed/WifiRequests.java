package unnamed;

/**
 * The API client under the name the Wi-Fi side uses; every call and constant is
 * {@link ApiClient}'s.
 */
public class WifiRequests extends ApiClient {
}
