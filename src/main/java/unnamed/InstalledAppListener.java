/*
 * Callbacks from InstalledAppCache when a package is added to or removed from its map.
 */
package unnamed;

public interface InstalledAppListener {
    void onAppAdded(InstalledAppInfo appInfo3);

    void onAppRemoved(String str);
}
