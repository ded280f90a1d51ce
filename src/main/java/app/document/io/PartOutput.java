package app.document.io;

import java.io.IOException;
import java.io.RandomAccessFile;

/** A part of a package being written: a file written from its start. */
public class PartOutput {
    private final RandomAccessFile file;

    public PartOutput(RandomAccessFile file) {
        this.file = file;
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        file.write(data, offset, length);
    }

    public void close() throws IOException {
        file.close();
    }
}
