package emo.doors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shared attribute library of a document. Attributes of one kind (fill, line, text, shadow
 * ...) lie in a row; a row holds numbered attribute sets, each mapping negative attribute keys to
 * values. Objects keep only the set ids. Sets are shared: writing to a set gives the id of a set
 * with the change (an equal set is reused), and leaves the old set as it was, unless the set was
 * marked unshared, which is then changed where it is.
 * <p>
 * Several attributes can be written at once: {@link #applyCellStyle(int)} opens a pending change,
 * {@link #putIntValue} and {@link #putFloatValue} fill it and {@link #commitStyle} applies it.
 */
public class AttributeTable {

    /** The value read for an int attribute that is not set. */
    public static final int NO_INT = Integer.MAX_VALUE;

    /** The value read for a float attribute that is not set. */
    public static final float NO_FLOAT = Float.MAX_VALUE;

    private static final class AttrSet {
        final Map<Integer, Object> values;
        boolean shared = true;

        AttrSet(Map<Integer, Object> values) {
            this.values = values;
        }
    }

    private final Map<Integer, List<AttrSet>> rows = new HashMap<>();

    /** Pending changes by handle. */
    private final Map<Integer, Map<Integer, Object>> pending = new HashMap<>();

    private int nextPending;

    private List<AttrSet> row(int row) {
        return rows.computeIfAbsent(row, r -> new ArrayList<>());
    }

    private AttrSet set(int row, int id) {
        List<AttrSet> sets = rows.get(row);
        if (sets == null || id < 0 || id >= sets.size()) {
            return null;
        }
        return sets.get(id);
    }

    /** @return the value of {@code key} in set {@code id} of {@code row}, null when not set. */
    public Object getAttribute(int row, int id, int key) {
        AttrSet s = set(row, id);
        return s == null ? null : s.values.get(key);
    }

    public int getIntAttribute(int row, int id, int key) {
        Object v = getAttribute(row, id, key);
        return v instanceof Number ? ((Number) v).intValue() : NO_INT;
    }

    public float getFloatAttribute(int row, int id, int key) {
        Object v = getAttribute(row, id, key);
        return v instanceof Number ? ((Number) v).floatValue() : NO_FLOAT;
    }

    /** @return true when set {@code id} of {@code row} exists and holds any attribute. */
    public boolean hasAttributes(int row, int id) {
        AttrSet s = set(row, id);
        return s != null && !s.values.isEmpty();
    }

    /**
     * Gives the id of the set that holds {@code values}: the set {@code id} itself when it is
     * unshared, else an equal shared set of the row, else a new shared set.
     */
    private int store(int row, int id, Map<Integer, Object> values) {
        AttrSet old = set(row, id);
        if (old != null && !old.shared) {
            old.values.clear();
            old.values.putAll(values);
            return id;
        }
        List<AttrSet> sets = row(row);
        for (int i = 0; i < sets.size(); i++) {
            AttrSet s = sets.get(i);
            if (s.shared && s.values.equals(values)) {
                return i;
            }
        }
        sets.add(new AttrSet(new HashMap<>(values)));
        return sets.size() - 1;
    }

    private Map<Integer, Object> copy(int row, int id) {
        AttrSet s = set(row, id);
        return s == null ? new HashMap<>() : new HashMap<>(s.values);
    }

    /**
     * Writes one attribute.
     *
     * @param id the set to start from, -1 for none.
     * @return the id of the set that holds the result.
     */
    public int setAttribute(int row, int id, int key, Object value) {
        Map<Integer, Object> values = copy(row, id);
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return store(row, id, values);
    }

    public int setIntAttribute(int row, int id, int key, int value) {
        return setAttribute(row, id, key, Integer.valueOf(value));
    }

    public int setFloatAttribute(int row, int id, int key, float value) {
        return setAttribute(row, id, key, Float.valueOf(value));
    }

    public int removeAttribute(int row, int id, int key) {
        return setAttribute(row, id, key, null);
    }

    public boolean isShared(int row, int id) {
        AttrSet s = set(row, id);
        return s == null || s.shared;
    }

    /**
     * Marks set {@code id} shared or not. An unshared set is changed where it is by the writes
     * that follow, so only one object may use it.
     */
    public void setShared(int row, int id, boolean shared) {
        AttrSet s = set(row, id);
        if (s != null) {
            s.shared = shared;
        }
    }

    /**
     * Releases the set an object stops using: an unshared set is emptied and shared again, so it
     * can be taken by the next equal set.
     */
    public void releaseRow(int row, int id, boolean keep) {
        AttrSet s = set(row, id);
        if (s != null && !s.shared && !keep) {
            s.values.clear();
            s.shared = true;
        }
    }

    // ---- pending changes

    /**
     * Opens a pending change.
     *
     * @param kind what the change is for; it does not alter how the change is kept.
     * @return the handle of the change.
     */
    public int applyCellStyle(int kind) {
        int handle = nextPending++;
        pending.put(handle, new HashMap<>());
        return handle;
    }

    public void putIntValue(int handle, int key, int value) {
        pending.get(handle).put(key, value);
    }

    public void putFloatValue(int handle, int key, float value) {
        pending.get(handle).put(key, value);
    }

    /**
     * Applies and closes the pending change {@code handle} to set {@code id} of {@code row}.
     *
     * @return the id of the set that holds the result.
     */
    public int commitStyle(int handle, int row, int id) {
        Map<Integer, Object> change = pending.remove(handle);
        Map<Integer, Object> values = copy(row, id);
        values.putAll(change);
        return store(row, id, values);
    }
}
