/*
 * Result of a token request: either a token with its accompanying key, or an error message.
 */
package unnamed;

public interface ChargeTokenCallback {
    void onSuccess(String token, String des);

    void onError(String errMsg);
}
