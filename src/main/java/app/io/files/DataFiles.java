package app.io.files;

import app.render.stream.DataStream;

import java.io.File;
import java.io.IOException;

/**
 * Opens files for data: "r" to read, "rw" to read and write.
 */
public final class DataFiles {
    private DataFiles() {
    }

    /** Opens a file; with sync, what is written goes to the device before a write returns. */
    public static DataStream open(File file, String mode, boolean sync) throws IOException {
        return new DataStream(file, sync && "rw".equals(mode) ? "rwd" : mode);
    }
}
