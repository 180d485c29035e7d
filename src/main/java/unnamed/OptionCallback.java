package unnamed;

/**
 * Told by the option panel under the list header when it wants to be closed.
 */
public interface OptionCallback {
    void onAction();
}
