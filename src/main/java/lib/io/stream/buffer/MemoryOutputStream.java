package lib.io.stream.buffer;

import java.io.ByteArrayOutputStream;

/**
 * An output stream that collects what is written in memory; toByteArray hands back a copy.
 */
public class MemoryOutputStream extends ByteArrayOutputStream {

    public MemoryOutputStream(int initialSize) {
        super(initialSize);
    }
}
