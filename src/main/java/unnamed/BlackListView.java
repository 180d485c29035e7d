/*
 * Receives the outcome of a blacklist load: rows found, or none.
 */
package unnamed;

import java.util.ArrayList;

public interface BlackListView {
    void onEmpty();

    void onLoaded(ArrayList<BlacklistItem> arrayList);
}
