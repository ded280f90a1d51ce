package emo.ebeans.data;

import java.lang.reflect.Array;

/**
 * Operations on the arrays that hold the entries of menus and bars: short[] or int[] of item
 * ids, or Object[] of ids, names and MenuItemData. Each operation returns a new array and leaves
 * the one given untouched.
 */
public class AbstractBarManager {

    static int length(Object data) {
        return data != null && data.getClass().isArray() ? Array.getLength(data) : 0;
    }

    /**
     * The entry at i, boxed for id arrays.
     */
    static Object get(Object data, int i) {
        return Array.get(data, i);
    }

    /**
     * A copy of data with count empty entries inserted at i, or with the entry at i removed when
     * count is negative. null stays null; i past the end inserts at the end.
     */
    public static Object expandArray(Object data, int i, int count) {
        if (data == null || count == 0) {
            return data;
        }
        int n = length(data);
        Class<?> type = data.getClass().getComponentType();
        if (count < 0) {
            if (i < 0 || i >= n) {
                return data;
            }
            Object out = Array.newInstance(type, n - 1);
            System.arraycopy(data, 0, out, 0, i);
            System.arraycopy(data, i + 1, out, i, n - i - 1);
            return out;
        }
        i = Math.max(0, Math.min(i, n));
        Object out = Array.newInstance(type, n + count);
        System.arraycopy(data, 0, out, 0, i);
        System.arraycopy(data, i, out, i + count, n - i);
        return out;
    }

    /**
     * Puts drop (or the id when drop is null) at pos: op 0 replaces the entry there, a positive op
     * inserts before it (pos past the end appends). An id array receiving anything but an id
     * becomes an Object[].
     */
    public static Object processData(Object data, char pos, int op, int id, Object drop) {
        Object value = drop != null ? drop : (Object) Integer.valueOf(id);
        if (data == null) {
            data = new Object[0];
        }
        int n = length(data);
        int at = Math.min(pos, op > 0 ? n : n - 1);
        if (at < 0) {
            return data;
        }
        boolean fits = data instanceof short[] && value instanceof Number
                && ((Number) value).intValue() == ((Number) value).shortValue()
                || data instanceof int[] && (value instanceof Integer || value instanceof Short);
        if (!fits && !(data instanceof Object[])) {
            Object[] boxed = new Object[n];
            for (int i = 0; i < n; i++) {
                boxed[i] = Array.get(data, i);
            }
            data = boxed;
        }
        Object out = op > 0 ? expandArray(data, at, 1) : copy(data);
        if (out instanceof short[]) {
            ((short[]) out)[at] = ((Number) value).shortValue();
        } else if (out instanceof int[]) {
            ((int[]) out)[at] = ((Number) value).intValue();
        } else {
            ((Object[]) out)[at] = value;
        }
        return out;
    }

    private static Object copy(Object data) {
        int n = length(data);
        Object out = Array.newInstance(data.getClass().getComponentType(), n);
        System.arraycopy(data, 0, out, 0, n);
        return out;
    }
}
