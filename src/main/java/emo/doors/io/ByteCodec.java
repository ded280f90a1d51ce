/*
 * Writes ints big-endian into a byte array at an offset and reads them back; the encode methods
 * build on writeInt to give byte arrays, UTF-8 strings and int arrays a four-byte length prefix.
 */
package emo.doors.io;

import java.nio.charset.StandardCharsets;

/**
 * Big-endian encodings of stored fields; strings, byte arrays and int arrays carry their length
 * first as an int.
 */
public class ByteCodec {
    public static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    public static int readInt(byte[] b, int off) {
        // Each byte is masked with 0xff so a negative byte does not sign-extend into the higher
        // bits; bytes 00 00 01 FF read as 511.
        return (b[off] & 0xff) << 24 | (b[off + 1] & 0xff) << 16 | (b[off + 2] & 0xff) << 8 | b[off + 3] & 0xff;
    }

    public static byte[] encodeBytes(byte[] data) {
        byte[] b = new byte[4 + data.length];
        writeInt(b, 0, data.length);
        System.arraycopy(data, 0, b, 4, data.length);
        return b;
    }

    public static byte[] encodeString(String s) {
        // The prefix counts UTF-8 bytes, not characters, so "é" is encoded with length 2.
        return encodeBytes(s.getBytes(StandardCharsets.UTF_8));
    }

    public static byte[] encodeInts(int[] values) {
        byte[] b = new byte[4 + 4 * values.length];
        writeInt(b, 0, values.length);
        for (int i = 0; i < values.length; i++) {
            writeInt(b, 4 + 4 * i, values[i]);
        }
        return b;
    }
}
