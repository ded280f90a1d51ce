/*
 * Tests the HistorySaveTimer of a TestWindow's door registry, which copies documents into a
 * history folder whose path is set before each test. Each copy is named after its document, then
 * an underscore, a millisecond time and the original extension. The tests cover an immediate
 * saveNow copy, pruning by age and by total size, backing off while printing, copying an edited
 * sheet when idle, doing nothing with history off, and files in the folder that pruning leaves
 * alone. Copies appear some time after the call, so the tests poll the folder.
 */
package emo.doors;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.file.print.PrintState;
import emo.system.AppWindow;
import emo.system.TestWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistorySaveTaskTest {

    @TempDir
    File dir;

    private TestWindow window;

    private AppWindow app;

    private File history;

    private HistorySaveTimer timer;

    @BeforeEach
    void open() throws Exception {
        window = TestWindow.open(new File(dir, "user"));
        app = window.app;
        history = new File(dir, "History");
        app.getDoorHandler().setHistoryPath(history.getPath());
        // Cast to reach saveNow and fireActionPerformed.
        timer = (HistorySaveTimer) app.getDoorRegistry().historyTimer;
    }

    @AfterEach
    void close() throws Exception {
        // Printing is a static flag, so it is reset here; otherwise a failed test would leave
        // later ones seeing a busy window.
        PrintState.printing = false;
        window.close();
    }

    /**
     * A document context for a real file, marked opened, with its path and name set but not shown
     * in a window.
     */
    private AppDocumentContext document(String name, byte[] content) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), content);
        AppDocumentContext d = new AppDocumentContext(app);
        d.setPath(f.getPath());
        d.setFileName(name);
        d.getState().setOpened(true);
        return d;
    }

    /** Waits until the history folder holds count entries, at most 5 s. */
    private void waitForHistory(int count) throws Exception {
        // Up to 100 waits of 50 ms each; on timeout it returns quietly and leaves the assertions
        // to fail. list() is null while the folder does not exist.
        for (int i = 0; i < 100 && (history.list() == null || history.list().length != count); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    void saveNowCopiesTheDocumentIntoTheHistoryFolder() throws Exception {
        AppDocumentContext d = document("report.docx", new byte[] {1, 2, 3});
        long before = System.currentTimeMillis();

        timer.saveNow(d);
        waitForHistory(1);

        File[] copies = history.listFiles();
        assertEquals(1, copies.length);
        String name = copies[0].getName();
        assertTrue(name.startsWith("report_") && name.endsWith(".docx"), name);
        // The characters between "report_" (7 characters) and ".docx" (5 characters) are the time,
        // which must be no earlier than the call.
        assertTrue(Long.parseLong(name.substring(7, name.length() - 5)) >= before);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copies[0].toPath()));
    }

    @Test
    void copiesOlderThanTheDaysKeptAndTheOldestOverTheSizeLimitAreDeleted() throws Exception {
        // Setting one bounds age, which expired's 10 days exceed. Setting two bounds size, which
        // the 600 + 300 + 200 KB of copies exceed until the oldest copy, older, goes and leaves
        // 500 KB.
        app.getDoorHandler().setHistorySettingOne(7);
        app.getDoorHandler().setHistorySettingTwo(1);
        history.mkdirs();
        long now = System.currentTimeMillis();
        // Ages come from the time in each name, since all three files are written now: 10 days, 2
        // hours and 1 hour ago.
        File expired = new File(history, "old_" + (now - 10L * 24 * 3600 * 1000) + ".docx");
        File older = new File(history, "a_" + (now - 2 * 3600 * 1000) + ".docx");
        File newer = new File(history, "b_" + (now - 3600 * 1000) + ".docx");
        // With no underscore and time in its name, it is kept whatever its size.
        File other = new File(history, "notes.txt");
        Files.write(expired.toPath(), new byte[10]);
        Files.write(older.toPath(), new byte[600 * 1024]);
        Files.write(newer.toPath(), new byte[300 * 1024]);
        Files.write(other.toPath(), new byte[10]);

        timer.saveNow(document("c.xlsx", new byte[200 * 1024]));
        waitForHistory(3);
        // An extra wait so the pruning that follows the copy has finished before the checks.
        Thread.sleep(200);

        assertFalse(expired.exists());
        assertFalse(older.exists());
        assertTrue(newer.exists());
        assertTrue(other.exists());
        // newer, other and the new copy of c.xlsx.
        assertEquals(3, history.list().length);
    }

    @Test
    void aBusyWindowIsAskedAgainHalfASecondLaterAnIdleOneCopiesAnEditedSheetAndNoneWithHistoryOff() throws Exception {
        File plan = new File(dir, "plan.uof");
        // An array, so the lambda can store the document it makes.
        DocumentContext[] made = new DocumentContext[1];
        window.run(() -> {
            made[0] = app.commandHandler.newDocument(false, 0, null);
            assertDoesNotThrow(() -> made[0].saveAs(plan.getPath()));
            // a cell edit marks the book, not the document
            made[0].getFormat().getSheet(0).setCellValue(0, 0, "edited");
        });

        // While printing, a tick re-arms the timer with a 500 ms delay and copies nothing.
        PrintState.printing = true;
        window.run(() -> timer.fireActionPerformed(null));
        assertEquals(500, timer.getInitialDelay());
        assertTrue(timer.isRunning());
        assertFalse(history.exists());

        PrintState.printing = false;
        window.run(() -> timer.fireActionPerformed(null));
        waitForHistory(1);
        // Once a copy is made, the delay returns to the history interval in minutes, converted to
        // milliseconds.
        assertEquals(app.getDoorHandler().getHistoryInterval(app.getDoorRegistry()) * 60 * 1000, timer.getInitialDelay());
        assertEquals(1, history.list().length);
        assertTrue(history.list()[0].startsWith("plan_") && history.list()[0].endsWith(".uof"));

        // With history off, a tick copies nothing even though the sheet is still edited.
        app.getDoorHandler().setHistoryEnabled(app.getContext(), false);
        window.run(() -> timer.fireActionPerformed(null));
        Thread.sleep(300);
        assertEquals(1, history.list().length);
    }

    @Test
    void aCopyWithoutExtensionAndANameWithoutUnderscoreInAFolderWithOneAreKept() throws Exception {
        app.getDoorHandler().setHistorySettingOne(7);
        // Pruning now runs over a folder whose own name holds an underscore, and that folder holds
        // a copy with no extension and a file with no underscore; both must survive.
        history = new File(dir, "my_History");
        app.getDoorHandler().setHistoryPath(history.getPath());
        history.mkdirs();
        File copy = new File(history, "memo_" + (System.currentTimeMillis() - 3600 * 1000));
        File other = new File(history, "notes.txt");
        Files.write(copy.toPath(), new byte[10]);
        Files.write(other.toPath(), new byte[10]);

        timer.saveNow(document("c.xlsx", new byte[10]));
        // Waits for the new copy to join the two files.
        waitForHistory(3);

        assertTrue(copy.exists());
        assertTrue(other.exists());
    }
}
