package emo.doors;

import java.util.Arrays;

/**
 * The export keys last accepted: the key data, the key values and the indexes of the values that
 * apply. The permissions, restrictions and options handed to a document come from them.
 */
public class OptionCache {
    private byte[] data;
    private long[] values;
    private int[] indexes;
    private int permissions;
    private int restrictions;
    private int options;

    /**
     * 0 when the keys are the ones accepted last, 1 when no keys were accepted yet, 6 when the
     * key data is the same and the values differ, 8 when an index lies outside the values, 9 when
     * the key data is another. 1, 6 and 9 ask the user; 8 refuses.
     */
    public synchronized int verify(byte[] keyData, long[] keyValues, int[] keyIndexes) {
        if (keyIndexes != null) {
            for (int i : keyIndexes) {
                if (i < 0 || i >= keyValues.length) {
                    return 8;
                }
            }
        }
        if (data == null) {
            return 1;
        }
        if (!Arrays.equals(data, keyData)) {
            return 9;
        }
        return Arrays.equals(values, keyValues) && Arrays.equals(indexes, keyIndexes) ? 0 : 6;
    }

    /**
     * Keeps the keys. The values the indexes pick (all of them without indexes) are joined: their
     * low 32 bits give the permissions, their high 32 bits the restrictions, and the number of
     * values picked the options.
     */
    public synchronized void accept(byte[] keyData, long[] keyValues, int[] keyIndexes) {
        data = keyData.clone();
        values = keyValues.clone();
        indexes = keyIndexes == null ? null : keyIndexes.clone();
        long joined = 0;
        int picked = 0;
        if (keyIndexes == null) {
            for (long v : keyValues) {
                joined |= v;
                picked++;
            }
        } else {
            for (int i : keyIndexes) {
                joined |= keyValues[i];
                picked++;
            }
        }
        permissions = (int) joined;
        restrictions = (int) (joined >>> 32);
        options = picked;
    }

    public synchronized int getPermissions() {
        return permissions;
    }

    public synchronized int getRestrictions() {
        return restrictions;
    }

    public synchronized int getOptions() {
        return options;
    }
}
