package unnamed;

/**
 * Told when the scan cover has opened and scanning should (re)start.
 */
public interface RescanListener {
    void onRescanRequested();
}
