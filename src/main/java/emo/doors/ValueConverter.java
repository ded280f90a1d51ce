package emo.doors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A document's pool of attribute sets: each distinct short[] of a kind is kept once and known by
 * its index, so items store indexes and documents exchange attributes through their pools.
 */
public class ValueConverter {
    private final Map<Integer, List<short[]>> sets = new HashMap<Integer, List<short[]>>();

    /**
     * The index of attrs in the pool of kind, added when it is not there yet; null attrs is -1.
     */
    public synchronized int toIndex(short[] attrs, int kind) {
        if (attrs == null) {
            return -1;
        }
        List<short[]> list = sets.computeIfAbsent(kind, k -> new ArrayList<short[]>());
        for (int i = 0; i < list.size(); i++) {
            if (Arrays.equals(list.get(i), attrs)) {
                return i;
            }
        }
        list.add(attrs.clone());
        return list.size() - 1;
    }

    /**
     * The attribute set of index in the pool of kind, null for -1 or an index not there.
     */
    public synchronized short[] toAttributes(int kind, int index) {
        List<short[]> list = sets.get(kind);
        return list == null || index < 0 || index >= list.size() ? null : list.get(index).clone();
    }

    /**
     * The index in pool to of the set of index in pool from. Within one pool and one context the
     * index stays as it is.
     */
    public static int convertIndex(ValueConverter from, ValueConverter to, int kind, int index, int fromContext, int toContext) {
        if (from == to && fromContext == toContext) {
            return index;
        }
        return to.toIndex(from.toAttributes(kind, index), kind);
    }
}
