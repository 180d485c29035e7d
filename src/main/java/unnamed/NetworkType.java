package unnamed;

/**
 * Declaration order fixes ordinal() and values(); reordering changes both.
 */
public enum NetworkType {
    INIT, G3WLAN, WIFIIN
}
