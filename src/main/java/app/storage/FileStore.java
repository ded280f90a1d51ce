package app.storage;

import app.document.io.PartOutput;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Opens the files parts are written to. */
public final class FileStore {

    private FileStore() {
    }

    /**
     * Opens the file at path in the mode given ("rw"); without append what it held is dropped and
     * writing starts at its beginning.
     */
    public static PartOutput open(String path, String mode, boolean append) throws IOException {
        RandomAccessFile file = new RandomAccessFile(path, mode);
        if (append) {
            file.seek(file.length());
        } else {
            file.setLength(0);
        }
        return new PartOutput(file);
    }
}
