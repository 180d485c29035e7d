package unnamed;

/**
 * Told when the user turns a settings switch on or off.
 */
public interface SwitchChangeListener {
    void onSwitchChanged(boolean open);
}
