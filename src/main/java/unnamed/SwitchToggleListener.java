package unnamed;

/**
 * Told when the user toggles a settings switch; the listener may set the switch's final state.
 */
public interface SwitchToggleListener {
    void onToggle(boolean on);
}
