package unnamed;

/**
 * Told when a list must start again from its first page.
 */
public interface OnResetListener {
    void onReset();
}
