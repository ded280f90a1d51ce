package app.settings.store;

import emo.system.AppWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file of tagged records. Each record is a tag byte, the body length as an int and the body;
 * the body of the record being read can be had whole (getBuffer) or read field by field.
 */
public class RecordFile extends RandomAccessFile {
    /** Tag of a stored option value. */
    public static final byte CELL = 4;
    /** Tag of a list of file paths. */
    public static final byte PATHS = 6;
    /** Bit set on the tag of a record whose embedded data is compressed. */
    public static final int COMPRESSED = 0x80;

    private static boolean remote;
    private AppWindow window;
    private boolean compressed;
    private long recordStart = -1;
    private int recordLength;

    public RecordFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
        remote = isNetworkPath(file.getPath());
    }

    public RecordFile(String path, String mode) throws FileNotFoundException {
        super(path, mode);
        remote = isNetworkPath(path);
    }

    private static boolean isNetworkPath(String p) {
        return p.startsWith("\\\\") || p.startsWith("//");
    }

    /** Whether the file last opened lies on another machine, where embedded data is not linked to. */
    public static boolean isRemote() {
        return remote;
    }

    /** The window whose values the records belong to. */
    public void attach(AppWindow window) {
        this.window = window;
    }

    public AppWindow getWindow() {
        return window;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCompressed() {
        return compressed;
    }

    /** Writes the record: its tag, its length and its body. */
    public void writeObject(StreamRecord record, byte tag) throws IOException {
        writeByte(compressed ? tag | COMPRESSED : tag);
        long lengthAt = getFilePointer();
        writeInt(0);
        long start = getFilePointer();
        record.writeHeader(this);
        record.writeRecord(this);
        record.writeFooter(this);
        long end = getFilePointer();
        seek(lengthAt);
        writeInt((int) (end - start));
        seek(end);
    }

    /**
     * Reads the next record; an unknown tag gives the body bytes. The file pointer is left after
     * the record whatever the record read of it.
     */
    public Object readObject() throws IOException {
        int tag = readUnsignedByte();
        compressed = (tag & COMPRESSED) != 0;
        recordLength = readInt();
        recordStart = getFilePointer();
        Object result;
        switch (tag & ~COMPRESSED) {
            case CELL:
                result = new CellRecord(window).readRecord(this);
                break;
            case PATHS:
                result = new PathListRecord().readRecord(this);
                break;
            default:
                result = getBuffer();
                break;
        }
        seek(recordStart + recordLength);
        return result;
    }

    /** The length of the body of the record being read. */
    public int recordSize() {
        return recordLength;
    }

    /** The file offset of the body of the record being read. */
    public long position() {
        return recordStart;
    }

    /** The body of the record being read. */
    public byte[] getBuffer() throws IOException {
        byte[] b = new byte[Math.max(recordLength, 0)];
        long at = getFilePointer();
        seek(recordStart);
        readFully(b);
        seek(at);
        return b;
    }

    /** Skips the one-byte prefix that stands before the length of larger embedded data. */
    public void skipPrefix() throws IOException {
        skipBytes(1);
    }

    public int readLength() throws IOException {
        return readInt();
    }

    public void writeLength(int length) throws IOException {
        writeInt(length);
    }

    /** The current file position, to come back to with seek. */
    public long mark() throws IOException {
        return getFilePointer();
    }

    public long size() throws IOException {
        return length();
    }

    public int readBytes(byte[] b, int off, int len) throws IOException {
        return read(b, off, len);
    }

    public void writeBytes(byte[] b, int off, int len) throws IOException {
        write(b, off, len);
    }

    /** Forces what was written onto the disk. */
    public void flush() throws IOException {
        getChannel().force(false);
    }
}
