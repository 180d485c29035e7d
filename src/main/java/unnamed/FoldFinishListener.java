package unnamed;

/**
 * Told when the scan cover has closed.
 */
public interface FoldFinishListener {
    void onFoldFinish();
}
