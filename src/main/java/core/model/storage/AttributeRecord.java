package core.model.storage;

import emo.doors.Item;
import emo.doors.StorableObject;
import emo.doors.io.ByteCodec;

/**
 * A record of attributes kept in an item's table: it knows its type codes, copies itself into
 * another item and writes its own fields as bytes.
 */
public class AttributeRecord implements StorableObject, Cloneable {
    /** Type code of the plain attribute record. */
    public static final int TYPE = 36865;

    /** The key of the record in its item's table; -1 while it is not stored. */
    private int key = -1;
    private boolean writing;

    public int getAttrType() {
        return 0;
    }

    public int getObjectType() {
        return TYPE;
    }

    public int getInternalType() {
        return TYPE;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    /** A copy for the target item; it is not stored there yet. */
    public StorableObject clone(Item target, int targetTable, Item source, int sourceTable, int flags) {
        AttributeRecord r = (AttributeRecord) clone();
        r.key = -1;
        return r;
    }

    /** Drops what the record refers to. */
    public void reset() {
        key = -1;
    }

    /** The record's own fields: its object type and key. */
    public byte[] getBytes(Item item, int context) {
        byte[] b = new byte[8];
        ByteCodec.writeInt(b, 0, getObjectType());
        ByteCodec.writeInt(b, 4, key);
        return b;
    }

    /** Called before the record is written out. */
    public void prepareWrite(Item item, int table, int key) {
        writing = true;
    }

    /** Called after the record is written out. */
    public void finishWrite(Item item, int table, int key) {
        writing = false;
    }

    public boolean isWriting() {
        return writing;
    }
}
