package emo.doors.registry;

/**
 * An object of the pool: its id, given when it is made, and its state (0 once recycled).
 */
public class PoolEntry {

    private static int lastId;

    final int id;

    int state;

    PoolEntry() {
        synchronized (PoolEntry.class) {
            id = ++lastId;
        }
    }
}
