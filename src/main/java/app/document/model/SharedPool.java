package app.document.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects that attribute values refer to by handle (arrays, paths, images), kept once per type.
 */
public class SharedPool {
    private final Map<Integer, List<Object>> byType = new HashMap<>();

    /** Stores the value and returns its handle within the type; an equal value keeps its handle. */
    public synchronized int register(Object value, int type) {
        List<Object> list = byType.computeIfAbsent(type, t -> new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            if (same(list.get(i), value)) {
                return i;
            }
        }
        list.add(value);
        return list.size() - 1;
    }

    /** Keeps a value under a handle of its own choosing; the slots before it stay empty. */
    public synchronized void put(int type, int handle, Object value) {
        List<Object> list = byType.computeIfAbsent(type, t -> new ArrayList<>());
        while (list.size() <= handle) {
            list.add(null);
        }
        list.set(handle, value);
    }

    public synchronized Object get(int type, int handle) {
        List<Object> list = byType.get(type);
        return list == null || handle < 0 || handle >= list.size() ? null : list.get(handle);
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof int[] && b instanceof int[]) {
            return java.util.Arrays.equals((int[]) a, (int[]) b);
        }
        if (a instanceof short[] && b instanceof short[]) {
            return java.util.Arrays.equals((short[]) a, (short[]) b);
        }
        if (a instanceof float[] && b instanceof float[]) {
            return java.util.Arrays.equals((float[]) a, (float[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }
}
