package application.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import application.OfficeApplication;
import application.workbooks.Workbook;
import application.applet.host.HostPrinter;

import emo.system.TestWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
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
    void newLoadSaveAsPrintReopenReadOnlyAndClose() throws Exception {
        File dir = Files.createTempDirectory("applet").toFile();
        File letter = new File(dir, "letter.uof");
        applet.newDoc(1);
        settle();
        assertEquals(1, applet.currentApplicationType());
        applet.saveDocAs(new File(dir, "blank").getPath());
        settle();
        assertTrue(new File(dir, "blank.eio").isFile(), "a document made in the window is saved under the name given");
        Workbook made = applet.getApplication().getWorkbooks().getActiveWorkbook();
        SwingUtilities.invokeAndWait(() -> made.getDocument().getModel().insertString(0L, "Hello letter\nSecond line", null));
        applet.exportPDF(new File(dir, "letter").getPath());
        settle();
        String pdf = new String(Files.readAllBytes(new File(dir, "letter.pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Hello letter) Tj") && pdf.contains("(Second line) Tj"));
        made.saveAs(letter.getPath());
        applet.closeDoc();
        settle();
        assertFalse(applet.hasActiveWorkbook());

        applet.loadDoc(letter.getPath(), false);
        settle();
        Workbook wb = applet.getApplication().getWorkbooks().getActiveWorkbook();
        assertEquals("Hello letter\nSecond line", wb.getDocument().getModel().getText(0L, 24L));
        applet.setAuthor("Ann");
        applet.setFileModified(true);
        settle();
        assertEquals("Ann", applet.getAuthor());
        assertTrue(applet.isFileModified());

        applet.saveDocAs(new File(dir, "copy").getPath());
        settle();
        File saved = new File(dir, "copy.eio");
        assertTrue(saved.isFile(), "a name without a known extension gets .eio");
        assertFalse(applet.isFileModified());

        System.setProperty("host.print.dir", dir.getPath());
        applet.printDocEx("Host printer", "all", 1);
        settle();
        assertTrue(new File(dir, "print-1-1.png").isFile(), "the page went to the host's printer");

        applet.closeDoc();
        settle();
        applet.loadDoc(saved.getPath(), true);
        settle();
        applet.saveDoc();
        settle();
        assertFalse(applet.state, "a document opened read-only is not saved over");
        applet.closeDoc();
        settle();
        assertFalse(applet.hasActiveWorkbook());
    }
}
