/*
 * Callback that receives either an error message or a list of SharedWifiInfo results.
 */
package unnamed;

import java.util.ArrayList;

public interface SharedWifiListCallback {
    void onError(String str);

    void onResult(ArrayList<SharedWifiInfo> arrayList);
}
