package emo.doors;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A table of objects under int keys, kept in the order they were put.
 */
public class IntIndex {
    private final Map<Integer, Object> map = new LinkedHashMap<>();

    public Object get(int key) {
        return map.get(key);
    }

    /** Puts the value under the key and returns the one it replaces. */
    public Object put(int key, Object value) {
        return map.put(key, value);
    }

    public Object remove(int key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }

    public int size() {
        return map.size();
    }

    public Object[] values() {
        return map.values().toArray();
    }

    public int[] keys() {
        int[] keys = new int[map.size()];
        int i = 0;
        for (Integer k : map.keySet()) {
            keys[i++] = k;
        }
        return keys;
    }

    /** The entries as a map from key to value (a live view). */
    public Map<Integer, Object> asMap() {
        return map;
    }
}
