package unnamed;

/**
 * The API client's server settings and signed-request helpers ({@link SignedRequestClient}) under the
 * name most callers use, with the names SignUtils and Util use for two of them.
 */
public class ServerApi extends SignedRequestClient {
    /** The API server's address (the same as apiUrl). */
    public static String BASE_URL = apiUrl;

    /** Fetches the secret key of the API server. */
    public static void fetchUserConfig(ApiResultCallback callback) {
        fetchRawSecretKey(callback);
    }

    /** Fetches the key of the config server. */
    public static void fetchControlConfig(ApiResultCallback callback) {
        fetchConfig(callback);
    }
}
