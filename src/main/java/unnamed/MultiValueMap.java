/*
 * Groups values under keys and keeps the order in which each key was first added;
 * ScanResultCollector uses it to group scan results by SSID.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MultiValueMap<K, V> {
    final ScanResultCollector owner;

    private final List<K> keys;
    private final HashMap<K, List<V>> valuesByKey;

    MultiValueMap(ScanResultCollector nbListManager) {
        owner = nbListManager;
        keys = new ArrayList<K>();
        valuesByKey = new HashMap<K, List<V>>();
    }

    public List<V> get(K key) {
        List<V> list = valuesByKey.get(key);
        // A missing key yields a fresh empty list that is not stored, so adding to it leaves the
        // map unchanged.
        return list == null ? new ArrayList() : list;
    }

    public List<K> keySet() {
        return keys;
    }

    public void put(K key, V value) {
        List<V> values = valuesByKey.get(key);
        if (values == null) {
            values = new ArrayList(3);
            valuesByKey.put(key, values);
        }

        values.add(value);
        // Keys are kept once each, in first-insertion order, which is the order keySet returns.
        if (!keys.contains(key)) {
            keys.add(key);
        }
    }
}
