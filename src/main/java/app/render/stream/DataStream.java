package app.render.stream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * A file opened for reading and writing data at any offset.
 */
public class DataStream extends RandomAccessFile {
    public DataStream(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }

    /** Closes the file; a failure to close is unchecked, as the callers close in their finally. */
    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
