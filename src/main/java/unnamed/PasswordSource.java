package unnamed;

/**
 * Where an access point's password came from. Parcelled by name.
 */
public enum PasswordSource {
    UNKNOWN,
    /** Saved in the app's own access point records. */
    DATABASE,
    /** Shared by other users through the server. */
    SHARED,
    CRACK,
    /** Typed in by the user. */
    INPUT,
    QR_CODE,
    WEB_SHOP,
    ROOT
}
