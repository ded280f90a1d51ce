package b.n.file.io;

import java.util.Arrays;

/**
 * A record buffer of the program's own binary document file: the bytes of the record being read
 * or written. getBuffer gives the record's bytes from the start; write appends to them.
 */
public class EIBFile {

    private byte[] buffer;

    private int length;

    public EIBFile() {
        this(new byte[0]);
    }

    /**
     * A buffer holding the bytes of a record read from a file.
     */
    public EIBFile(byte[] record) {
        buffer = record;
        length = record.length;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public void write(byte[] b, int off, int len) {
        if (length + len > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, length + len));
        }
        System.arraycopy(b, off, buffer, length, len);
        length += len;
    }

    public int getLength() {
        return length;
    }
}
