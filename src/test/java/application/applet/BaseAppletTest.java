package application.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import application.OfficeApplication;
import application.applet.host.HostPrinter;

import emo.system.TestWindow;

import java.io.File;
import java.nio.file.Files;

import javax.print.PrintServiceLookup;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The applet as its host drives it, each public method handing its work to a thread and the
 * event thread. The office is the window built behind the licence check (TestWindow), handed to
 * the applet as its load task hands the one it makes.
 */
class BaseAppletTest {

    private static TestWindow window;
    private static BaseApplet applet;

    @BeforeAll
    static void load() throws Exception {
        PrintServiceLookup.registerService(new HostPrinter());
        window = TestWindow.open(null);
        SwingUtilities.invokeAndWait(() -> {
            applet = new BaseApplet();
            applet.group = Thread.currentThread().getThreadGroup();
            applet.iapp = new OfficeApplication(window.app);
            applet.api = new Office2010(applet.iapp);
        });
    }

    @AfterAll
    static void close() throws Exception {
        window.close();
    }

    /** Lets the work the applet handed to its threads and to the event thread finish. */
    private static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    @Test
    void newSaveAsPrintReopenReadOnlyAndClose() throws Exception {
        applet.newDoc(1);
        settle();
        assertEquals(1, applet.currentApplicationType());
        applet.setAuthor("Ann");
        settle();
        assertEquals("Ann", applet.getAuthor());
        applet.setFileModified(true);
        settle();
        assertTrue(applet.isFileModified());

        File dir = Files.createTempDirectory("applet").toFile();
        applet.saveDocAs(new File(dir, "letter").getPath());
        settle();
        assertTrue(applet.state);
        File saved = new File(dir, "letter.eio");
        assertTrue(saved.isFile(), "a name without a known extension gets .eio");
        assertFalse(applet.isFileModified());

        System.setProperty("host.print.dir", dir.getPath());
        applet.printDocEx("Host printer", "all", 1);
        settle();
        assertTrue(new File(dir, "print-1-1.png").isFile(), "the page went to the host's printer");

        applet.closeDoc();
        settle();
        assertFalse(applet.hasActiveWorkbook());

        applet.loadDoc(saved.getPath(), true);
        settle();
        assertTrue(applet.hasActiveWorkbook());
        applet.saveDoc();
        settle();
        assertFalse(applet.state, "a document opened read-only is not saved over");
        applet.closeDoc();
        settle();
    }
}
