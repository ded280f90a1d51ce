/*
 * Saves option values through one TestWindow, whose close writes them to UserConfig/system inside
 * the given user folder. It then damages that file or the folder and opens another window on the
 * same folder to see what the registry reads back. A file with a broken signature is deleted and
 * nothing is read, and a file cut short keeps its earlier values. A plain file in the folder's
 * place does not stop values from being saved and read.
 */
package app.settings.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.system.TestWindow;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class UserConfigStoreTest {

    /** The window's option values, saved by one window and read by the next. */
    private static File saved(String value) throws Exception {
        // A new temporary folder per call keeps each test's settings apart.
        File dir = Files.createTempDirectory("office-user").toFile();
        TestWindow w = TestWindow.open(dir);
        w.run(() -> {
            w.app.getDoorRegistry().putValue(0, 5, 1, value);
            // A second value, an Integer, gives the file more than the one string record.
            w.app.getDoorRegistry().putValue(0, 5, 2, Integer.valueOf(7));
        });
        w.close();
        return dir;
    }

    private static File settingsFile(File dir) {
        return new File(dir, "UserConfig" + File.separator + "system");
    }

    @Test
    void aFileWithoutTheSignatureIsDeletedAndNothingIsRead() throws Exception {
        File dir = saved("kept");
        File f = settingsFile(dir);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // Eight bytes written at the start overwrite the signature that the next window
            // checks.
            raf.writeLong(1L);
        }
        TestWindow w = TestWindow.open(dir);
        assertNull(w.app.getDoorRegistry().readValue(0, 5, 1));
        assertFalse(f.exists());
        w.close();
    }

    @Test
    void aFileCutInARecordKeepsTheValuesBeforeIt() throws Exception {
        File dir = saved("kept");
        File f = settingsFile(dir);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // Removing the last 3 bytes cuts the file inside a record; the string value read below
            // must survive.
            raf.setLength(raf.length() - 3);
        }
        TestWindow w = TestWindow.open(dir);
        assertEquals("kept", w.app.getDoorRegistry().readValue(0, 5, 1));
        assertTrue(f.exists());
        w.close();
    }

    @Test
    void aFileWhereTheFolderShouldBeIsMovedAsideAndValuesAreStillKept() throws Exception {
        File dir = Files.createTempDirectory("office-user").toFile();
        // A one-byte file named UserConfig sits where the settings folder would be created.
        Files.write(new File(dir, "UserConfig").toPath(), new byte[] {1});
        TestWindow w = TestWindow.open(dir);
        w.run(() -> w.app.getDoorRegistry().putValue(0, 5, 1, "kept"));
        w.close();
        // A second window on the same folder reads what the first saved, so the value was stored
        // despite the file in the way.
        TestWindow next = TestWindow.open(dir);
        assertEquals("kept", next.app.getDoorRegistry().readValue(0, 5, 1));
        next.close();
    }
}
