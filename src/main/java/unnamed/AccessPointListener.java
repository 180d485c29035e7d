package unnamed;

/**
 * Told by AccessPointCache once the saved access point records have been loaded.
 */
public interface AccessPointListener {

    void onInited();
}
