/*
 * Writes one value as a type byte followed by its data, and reads it back by switching on that
 * byte, so write and read must agree on each type's layout.
 */
package app.settings.store;

import java.io.IOException;

/**
 * How the values of records are written: a type byte, then the value.
 */
public class ValueFormats {
    /** The format of option values: null, strings, numbers, booleans and int arrays. */
    public static final ValueFormats optionValues = new ValueFormats();

    /**
     * These numbers are stored in files, so changing one makes existing data read as another type.
     */
    private static final int NULL = 0, STRING = 1, INT = 2, BOOLEAN = 3, DOUBLE = 4, LONG = 5, INTS = 6, FLOAT = 7;

    /**
     * The checks run in order; any value not matched, null included, is written as the NULL byte
     * alone and reads back as null.
     */
    public void write(Object value, RecordFile file, StreamRecord record) throws IOException {
        if (value instanceof String) {
            file.writeByte(STRING);
            file.writeUTF((String) value);
        } else if (value instanceof Integer) {
            file.writeByte(INT);
            file.writeInt((Integer) value);
        } else if (value instanceof Boolean) {
            file.writeByte(BOOLEAN);
            file.writeBoolean((Boolean) value);
        } else if (value instanceof Double) {
            file.writeByte(DOUBLE);
            file.writeDouble((Double) value);
        } else if (value instanceof Float) {
            file.writeByte(FLOAT);
            file.writeFloat((Float) value);
        } else if (value instanceof Long) {
            file.writeByte(LONG);
            file.writeLong((Long) value);
        } else if (value instanceof int[]) {
            // An int array is its length and then each element: {3, 7} writes INTS, 2, 3, 7.
            int[] a = (int[]) value;
            file.writeByte(INTS);
            file.writeInt(a.length);
            for (int v : a) {
                file.writeInt(v);
            }
        } else {
            file.writeByte(NULL);
        }
    }

    public Object read(RecordFile file, StreamRecord record) throws IOException {
        switch (file.readUnsignedByte()) {
            case STRING:
                return file.readUTF();
            case INT:
                return file.readInt();
            case BOOLEAN:
                return file.readBoolean();
            case DOUBLE:
                return file.readDouble();
            case FLOAT:
                return file.readFloat();
            case LONG:
                return file.readLong();
            case INTS:
                // A negative stored length makes this allocation throw NegativeArraySizeException.
                int[] a = new int[file.readInt()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = file.readInt();
                }
                return a;
            // An unknown type byte gives null after consuming only that byte.
            default:
                return null;
        }
    }
}
