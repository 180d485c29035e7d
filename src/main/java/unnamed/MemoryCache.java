package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache holding at most maxSize entries; when full, the entry used least
 * recently is dropped. Safe to use from several threads.
 */
public class MemoryCache<K, V> {
    private final LinkedHashMap<K, V> map;

    public MemoryCache(final int maxSize) {
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }
}
