package unnamed;

/**
 * Told by {@link NetworkStateMonitor} when the device's connectivity changes.
 */
public interface NetworkStateListener {

    /**
     * @param connected whether a network is connected now
     */
    void onNetworkStateChanged(boolean connected);
}
