package office.util;

/**
 * A growable list of int ids kept in the order they were added. Two lists used side by side map
 * the id at one index to the id at the same index in the other.
 */
public class IdMap {

    private int[] ids = new int[16];

    private int count;

    public void add(int id) {
        if (count == ids.length) {
            int[] grown = new int[count * 2];
            System.arraycopy(ids, 0, grown, 0, count);
            ids = grown;
        }
        ids[count++] = id;
    }

    public int get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + count);
        }
        return ids[index];
    }

    /**
     * The index of the first entry equal to id, or -1 when there is none.
     */
    public int indexOf(int id) {
        for (int i = 0; i < count; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(int id) {
        return indexOf(id) >= 0;
    }

    public int size() {
        return count;
    }

    public void clear() {
        count = 0;
    }
}
