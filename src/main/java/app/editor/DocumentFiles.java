package app.editor;

import app.settings.store.RecordFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Files that documents take in: copied beside them or embedded in their records.
 */
public final class DocumentFiles {
    private DocumentFiles() {
    }

    /** Copies a file; false when it cannot be read or written. */
    public static boolean copyFile(String from, String to) {
        try {
            Files.copy(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the bytes of a file into a record file at its place; false when the file cannot be read. */
    public static boolean embedFile(String path, RecordFile file) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            file.writeBytes(bytes, 0, bytes.length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
