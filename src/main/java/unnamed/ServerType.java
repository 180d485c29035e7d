package unnamed;

/**
 * The servers whose request-signing keys SignUtils keeps apart: the config server and the
 * API server.
 */
public enum ServerType {
    /** The config server; its key is stored under "conf_qlink_secret_key". */
    CONFSERVER,
    /** The API server; its key is stored under "qlink_secret_key". */
    APISERVER
}
