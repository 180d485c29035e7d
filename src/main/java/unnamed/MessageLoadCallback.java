/*
 * Reported when a message load ends, with or without rows, and tagged by LoadType.
 */
package unnamed;

import java.util.ArrayList;

public interface MessageLoadCallback {
    void onLoadedWithData(LoadType type, ArrayList<MessageInfo> items);
    
    void onLoaded(LoadType type);
}
