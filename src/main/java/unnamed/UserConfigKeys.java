package unnamed;

/**
 * Method name of the user config query (CardApi.fetchUserConfig); also the DES key of the secret
 * key it returns (SignUtils).
 */
public final class UserConfigKeys {
    private UserConfigKeys() {
    }

    public static String userConfigKey() {
        return "User.config";
    }
}
