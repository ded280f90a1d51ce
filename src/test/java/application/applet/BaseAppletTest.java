/*
 * Drives one `BaseApplet`, shared by all tests, against a `TestWindow` office. `load()` fills the
 * applet's fields on the event thread, and each public call is followed by `settle()` so its
 * handed-off work is finished before results are read. The tests make, save, export, print,
 * reload, protect and close documents, and they draw equations on the page and check the pixels.
 * Because the applet and window are static, each test ends by closing its document.
 */
package application.applet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import application.OfficeApplication;
import application.workbooks.Workbook;

import emo.system.TestWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /**
     * Shared by every test: opened once in `load()` and closed in `close()`.
     */
    private static TestWindow window;
    private static BaseApplet applet;

    @BeforeAll
    static void load() throws Exception {
        window = TestWindow.open(null);
        SwingUtilities.invokeAndWait(() -> {
            applet = new BaseApplet();
            // Running inside `invokeAndWait`, this gives the applet the event thread's group.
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
        // Each of three rounds sleeps 200 ms, giving handed-off threads time, then runs an empty
        // `invokeAndWait`, which returns only after the events queued before it have run.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(200);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    @Test
    void equationsStandOnTheDocumentsPage() throws Exception {
        applet.newDoc(1);
        settle();
        Workbook wb = applet.getApplication().getWorkbooks().getActiveWorkbook();
        application.workbooks.workbook.documents.Document text = wb.getDocuments().getActiveDocument();
        // The page is the document's shape mediator, cast to `JComponent` so it can be painted
        // into an image.
        javax.swing.JComponent page = (javax.swing.JComponent) wb.getDocument().getModel().getAttributes().getOwner().getShapeMediator();
        java.awt.image.BufferedImage[] shown = new java.awt.image.BufferedImage[1];
        SwingUtilities.invokeAndWait(() -> {
            application.workbooks.workbook.equ.RootNode root = text.addEquation(30f, 30f, 120f, 60f).getRootNode();
            // The nodes are inserted in order: x^{2}, then +, then a node built with b first and a
            // second under kind 1, which prints as {a}/{b}@1.
            root.insertNode(root.createNodes("2", "x", 0));
            root.insertNode(root.createNodes("+"));
            root.insertNode(root.createNodes(root.createNodes("b"), root.createNodes("a"), 1));
            // Kind 2 with two strings gives null, so no node is made.
            org.junit.jupiter.api.Assertions.assertNull(root.createNodes("a", "b", 2));
            // The second equation sits at y 150, below the first one's 30 + 60, and takes a node
            // made by the first root.
            text.addEquation(30f, 150f, 60f, 30f).getRootNode().insertNode(root.createNodes("y"));
            // Painted on the event thread, right after both equations are added, into an image the
            // size of the page.
            shown[0] = new java.awt.image.BufferedImage(page.getWidth(), page.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = shown[0].getGraphics();
            page.paint(g);
            g.dispose();
        });
        assertEquals(2, text.getEquations().length);
        engine.macro.shape.EquationShapeModel[] models = engine.macro.shape.EquationShapeModel.getEquations(
                wb.getDocument().getModel().getAttributes().getOwner().getShapeMediator());
        // The models come back in the order the equations were added.
        assertEquals("x^{2}+{a}/{b}@1", models[0].getRootNode().toString());
        assertEquals("y", models[1].getRootNode().toString());
        // the first is drawn in its box on the page (20 px of margin, a pixel a point), nothing below it
        assertTrue(dark(shown[0], 20 + 30, 20 + 30, 20 + 150, 20 + 90));
        assertFalse(dark(shown[0], 20 + 30, 20 + 92, 20 + 150, 20 + 145));
        applet.closeDoc();
        settle();
    }

    /** Whether a dark pixel stands in the box. */
    private static boolean dark(java.awt.image.BufferedImage image, int x1, int y1, int x2, int y2) {
        for (int x = x1; x < x2; x++) {
            for (int y = y1; y < y2; y++) {
                // Only the lowest byte of each pixel is tested, and a value below 0x40 counts as
                // dark.
                if ((image.getRGB(x, y) & 0xFF) < 0x40) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A call that fails, or finds no document, returns false, as one that is done returns true. */
    @Test
    void callsReportWhetherTheyWereDone() throws Exception {
        File dir = Files.createTempDirectory("applet").toFile();
        File plain = new File(dir, "plain.txt");
        // An empty file, used as a directory in the paths below so that nothing can be made under
        // it.
        Files.write(plain.toPath(), new byte[0]);
        applet.newDoc(1);
        settle();
        // Saved as dir/made; the later load of made.eio shows that the extension was added.
        assertTrue(applet.saveDocAs(new File(dir, "made").getPath()));
        assertFalse(applet.saveDocAs(new File(plain, "copy").getPath()), "no file can be made inside a file");
        assertFalse(applet.exportPDF(new File(plain, "copy").getPath()));
        applet.closeDoc();
        settle();
        // With the document closed, each call below that needs one returns false.
        assertFalse(applet.saveDocAs(new File(dir, "none").getPath()));
        assertFalse(applet.saveDoc());
        assertFalse(applet.exportPDF(new File(dir, "none").getPath()));
        assertFalse(applet.closeDoc());
        assertFalse(applet.setFileModified(true));
        assertFalse(applet.beginTrackChange());
        assertFalse(applet.stopTrackChange());
        assertFalse(applet.loadDoc(new File(dir, "missing.uof").getPath(), false));
        assertFalse(applet.newDoc(new File(dir, "missing.uot").getPath()));
        assertTrue(applet.loadDoc(new File(dir, "made.eio").getPath(), false));
        assertTrue(applet.closeDoc());
    }

    @Test
    void newLoadSaveAsPrintReopenReadOnlyAndClose() throws Exception {
        File dir = Files.createTempDirectory("applet").toFile();
        File letter = new File(dir, "letter.uof");
        applet.newDoc(1);
        settle();
        // `newDoc(1)` makes a document of the type `currentApplicationType` then reports as 1.
        assertEquals(1, applet.currentApplicationType());
        applet.saveDocAs(new File(dir, "blank").getPath());
        settle();
        assertTrue(new File(dir, "blank.eio").isFile(), "a document made in the window is saved under the name given");
        Workbook made = applet.getApplication().getWorkbooks().getActiveWorkbook();
        // Text goes straight into the model on the event thread, after the save, so the document
        // is modified again.
        SwingUtilities.invokeAndWait(() -> made.getDocument().getModel().insertString(0L, "Hello letter\nSecond line", null));
        applet.exportPDF(new File(dir, "letter").getPath());
        settle();
        String pdf = new String(Files.readAllBytes(new File(dir, "letter.pdf").toPath()), StandardCharsets.ISO_8859_1);
        // The PDF is read as ISO-8859-1 so each byte maps to one char and the text operators can
        // be searched as plain strings.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(Hello letter) Tj") && pdf.contains("(Second line) Tj"));
        // an export leaves the document its own file, to be saved there
        assertTrue(applet.state);
        // The export keeps blank.eio as the document's path and leaves it modified; `saveAs` then
        // writes letter.uof.
        assertEquals(new File(dir, "blank.eio").getPath(), made.getDocument().getFilePath());
        assertTrue(made.isModified());
        made.saveAs(letter.getPath());
        applet.closeDoc();
        settle();
        assertFalse(applet.hasActiveWorkbook());

        applet.loadDoc(letter.getPath(), false);
        settle();
        Workbook wb = applet.getApplication().getWorkbooks().getActiveWorkbook();
        // 24 is the two lines and the break between them: 12 + 1 + 11.
        assertEquals("Hello letter\nSecond line", wb.getDocument().getModel().getText(0L, 24L));
        // read-only locks the document as protection does; writable again after
        app.document.view.DocumentView view = wb.getDocument().getModel().getAttributes().getOwner();
        applet.setReadOnly(true);
        settle();
        application.workbooks.workbook.documents.Document text = wb.getDocuments().getActiveDocument();
        // Read-only shows as protection type 2 and `isProtected(0, 5)` holds; a macro call to
        // change the protection throws.
        assertEquals(2, text.getProtect());
        assertFalse(app.document.model.DocumentModel.canEditText(view));
        assertTrue(wb.getDocument().getModel().isProtected(0, 5));
        org.junit.jupiter.api.Assertions.assertThrows(vba.office.MacroRunException.class, () -> text.setProtect(0, "pw"));
        applet.setReadOnly(false);
        settle();
        // Turning read-only off sets the protection back to -1, and text can be edited again.
        assertEquals(-1, text.getProtect());
        assertTrue(app.document.model.DocumentModel.canEditText(view));
        // Under type 3 with a password, a wrong password throws and the view stays editable; the
        // right password returns protection to -1.
        text.setProtect(3, "pw");
        org.junit.jupiter.api.Assertions.assertThrows(vba.office.MacroRunException.class, () -> text.unprotect("wrong"));
        assertTrue(view.isEditable());
        text.unprotect("pw");
        assertEquals(-1, text.getProtect());
        applet.setAuthor("Ann");
        applet.setFileModified(true);
        settle();
        assertEquals("Ann", applet.getAuthor());
        assertTrue(applet.isFileModified());

        applet.saveDocAs(new File(dir, "copy").getPath());
        settle();
        File saved = new File(dir, "copy.eio");
        assertTrue(saved.isFile(), "a name without a known extension gets .eio");
        // Saving clears the modified flag that `setFileModified` had set.
        assertFalse(applet.isFileModified());

        // The host printer writes its output into the folder named by this property, where
        // print-1-1.png is looked for.
        System.setProperty("host.print.dir", dir.getPath());
        applet.printDocEx("Host printer", "all", 1);
        settle();
        assertTrue(new File(dir, "print-1-1.png").isFile(), "the page went to the host's printer");

        applet.closeDoc();
        settle();
        // Reopened with the read-only flag set, so the `saveDoc` after it leaves `state` false.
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
