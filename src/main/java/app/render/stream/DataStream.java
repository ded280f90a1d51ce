package app.render.stream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

/**
 * A file opened for reading and writing data at any offset.
 */
public class DataStream extends RandomAccessFile {
    public DataStream(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }
}
