package emo.doors.io;

/**
 * A growing byte array: bytes are appended, or room is reserved at the end and then filled in
 * buffer from length - n.
 */
public class ByteArrayBuilder {
    public byte[] buffer = new byte[64];
    public int length;

    private void ensure(int size) {
        if (size > buffer.length) {
            byte[] b = new byte[Math.max(size, buffer.length * 2)];
            System.arraycopy(buffer, 0, b, 0, length);
            buffer = b;
        }
    }

    public void append(byte[] bytes) {
        ensure(length + bytes.length);
        System.arraycopy(bytes, 0, buffer, length, bytes.length);
        length += bytes.length;
    }

    /** Makes n more bytes room at the end (zeroed); length grows by n. */
    public void reserve(int n) {
        ensure(length + n);
        length += n;
    }

    public byte[] toByteArray() {
        byte[] b = new byte[length];
        System.arraycopy(buffer, 0, b, 0, length);
        return b;
    }
}
