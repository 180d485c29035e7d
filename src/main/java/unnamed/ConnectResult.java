package unnamed;

/**
 * Why the last connection of an access point ended. Parcelled by ordinal, so constants are only
 * ever added at the end.
 */
public enum ConnectResult {
    Normal
}
