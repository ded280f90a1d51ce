package emo.doors;

import app.core.attrs.AttributeStore;

/**
 * Reads and writes packed attribute lists: a short[] of entries, each a key followed by its value.
 * A value that fits one short is written as the negated key and one short; any other value as the
 * key and two shorts, high half first. An attribute that is not there reads as
 * {@link Integer#MAX_VALUE}.
 */
public class AttributeUtil {

    /** The value read for an attribute that is not in the list. */
    public static final int NONE = Integer.MAX_VALUE;

    private AttributeUtil() {
    }

    /** @return false for the value of a missing attribute. */
    public static boolean isValid(int value) {
        return value != NONE;
    }

    /** @return the start of the entry of {@code key} in {@code attrs}, -1 when it is not there. */
    private static int find(short[] attrs, int key) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.length; ) {
            int k = attrs[i];
            if (k == key || k == -key) {
                return i;
            }
            i += k < 0 ? 2 : 3;
        }
        return -1;
    }

    private static int length(short[] attrs, int at) {
        return attrs[at] < 0 ? 2 : 3;
    }

    public static int getAttribute(short[] attrs, int key) {
        int at = find(attrs, key);
        if (at < 0) {
            return NONE;
        }
        if (attrs[at] < 0) {
            return attrs[at + 1];
        }
        return (attrs[at + 1] << 16) | (attrs[at + 2] & 0xFFFF);
    }

    /**
     * @param compact true when {@code value} fits one short and may be written so.
     * @return the new list; {@code attrs} is left as it is.
     */
    public static short[] setAttribute(short[] attrs, int key, int value, boolean compact) {
        short[] rest = removeAttribute(attrs, key);
        int n = rest == null ? 0 : rest.length;
        boolean small = compact && value >= Short.MIN_VALUE && value <= Short.MAX_VALUE;
        short[] result = new short[n + (small ? 2 : 3)];
        if (n > 0) {
            System.arraycopy(rest, 0, result, 0, n);
        }
        if (small) {
            result[n] = (short) -key;
            result[n + 1] = (short) value;
        } else {
            result[n] = (short) key;
            result[n + 1] = (short) (value >> 16);
            result[n + 2] = (short) value;
        }
        return result;
    }

    /** @return the list without {@code key}; {@code attrs} itself when the key is not there. */
    public static short[] removeAttribute(short[] attrs, int key) {
        int at = find(attrs, key);
        if (at < 0) {
            return attrs;
        }
        int len = length(attrs, at);
        short[] result = new short[attrs.length - len];
        System.arraycopy(attrs, 0, result, 0, at);
        System.arraycopy(attrs, at + len, result, at, attrs.length - at - len);
        return result;
    }

    /** @return true when the attribute set {@code id} holds any attribute ({@code group} is its master). */
    public static boolean hasAttribute(AttributeStore table, int group, int id) {
        return table != null && table.hasAttributes(id);
    }
}
