package unnamed;

/**
 * The pre-shared key type a scan result announces. Parcelled by name.
 */
public enum WifiEncryption {
    UNKNOWN,
    WPA,
    WPA2,
    WPA_WPA2
}
