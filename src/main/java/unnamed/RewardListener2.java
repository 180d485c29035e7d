/*
 * Receives the raw JSON text of a reward try or commit reply, or null when none arrived.
 */
package unnamed;

public interface RewardListener2 {
    void onTryResult(String responseJson);
    void onCommitResult(String responseJson);
}
