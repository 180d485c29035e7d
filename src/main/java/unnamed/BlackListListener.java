package unnamed;

/**
 * Told by BlackListManager once the blacklist has been loaded.
 */
public interface BlackListListener {

    void onInited();
}
