package unnamed;

/**
 * Receives the token the server returns after the pay password was verified.
 */
public interface TokenCallback {
	void onTokenVerified(String token);
}
