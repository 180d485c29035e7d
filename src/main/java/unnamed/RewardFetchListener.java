/*
 * Receives the raw text of reward try and commit replies, or null when none arrived.
 */
package unnamed;

public interface RewardFetchListener {
    void onTryResult(String responseJson);
    void onCommitResult(String responseJson);
}
