package unnamed;

/**
 * Told the outcome of the captive-portal probe: 0 online, 1 no network, 2 portal login needed.
 */
public interface NetCheckStepCallback {

    void onStep(int step);
}
