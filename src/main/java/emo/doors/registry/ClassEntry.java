package emo.doors.registry;

import emo.doors.StorableObject;

/**
 * A stored class as the registry knows it: the class, the id it is stored under and its type
 * code, the internal type of an instance. Entries are chained, newest first, and an entry is
 * marked when a class of the chain is a subclass of its own.
 */
final class ClassEntry {

    private static int lastId;

    final Class type;

    ClassEntry next;

    boolean hasSubtypes;

    private final int id;

    private final int typeCode;

    /**
     * An entry with a new id; the class must be storable and have a constructor without
     * arguments.
     */
    ClassEntry(Class type) throws Exception {
        this.type = type;
        this.typeCode = ((StorableObject) type.getDeclaredConstructor().newInstance()).getInternalType();
        synchronized (ClassEntry.class) {
            this.id = ++lastId;
        }
    }

    /**
     * The entry of the same class under another id.
     */
    ClassEntry(ClassEntry entry, int id) {
        this.type = entry.type;
        this.typeCode = entry.typeCode;
        this.id = id;
    }

    int getId() {
        return id;
    }

    int getTypeCode() {
        return typeCode;
    }
}
