/*
 * Drives the application window end to end through ControlSystem and AppWindow. It covers startup
 * arguments, command-line files, switching and closing documents, full screen, key handling, the
 * system clipboard, a dialog command, saving and reopening, and settings kept across a restart.
 * Each test gets a new TestWindow from the @BeforeEach method, and all work on the window goes
 * through w.run. The assertions treat view type 1 as a text document (DocumentPane), 0 as a sheet
 * (SheetPane) and 2 as a page of shapes. The restart test replaces w with windows opened on a
 * temporary user folder, so the @AfterEach close acts on the last one opened.
 */
package emo.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.dialog.border.BorderDialog;
import app.document.view.DocumentView;
import app.model.shape.BaseShape;
import app.ribbon.state.DocumentPane;
import app.sheet.cell.CellEditor;
import app.sheet.cell.SheetPane;
import app.text.model.data.DataPointer;

import emo.doors.AppDocumentContext;
import emo.interfaces.graphics.IShapeMediator;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ControlSystemTest {
    /**
     * The window under test. The restart test reassigns it, so read it again after any close
     * instead of keeping an old reference.
     */
    private TestWindow w;

    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    @Test
    void windowOpensWithDesktopStatusBarAndBlankDocument() throws Exception {
        w.run(() -> w.cs.executeAction(ControlSystem.parseStartupArg("?4?"), null, null, null));
        AppWindow app = w.app;
        assertTrue(app.frame.isVisible());
        assertTrue(app.desktopPane.isShowing());
        assertTrue(app.statusBar.isShowing());
        assertTrue(app.statusBar.getZoomSlider().isShowing());
        assertEquals(1, app.getPanelManager().handles.length);
        MenuItemHandle doc = app.getCurrentDocument();
        assertEquals(1, doc.viewType);
        assertTrue(doc.getTitle().endsWith(".docx"));
    }

    @Test
    void startArgumentsMakeDocumentsOfTheirTypeAndOpenFiles() throws Exception {
        // An empty kind-0 document is written to a temporary .xls file. Opening it later must give
        // a view type 0 handle named after the file.
        File f = saved("letter", ".xls", 0);
        w.run(() -> {
            w.cs.executeAction(ControlSystem.parseStartupArg("?3?"), null, null, null);
            w.cs.executeAction(ControlSystem.parseStartupArg("?5?"), null, null, null);
            // A path wrapped in double quotes still opens and returns true. A path to no file
            // returns false and adds no handle, which is why exactly three handles remain.
            assertTrue(w.cs.openCommandLineFiles(new String[] {"\"" + f.getPath() + "\""}));
            assertFalse(w.cs.openCommandLineFiles(new String[] {f.getPath() + ".missing"}));
        });
        MenuItemHandle[] h = w.app.getPanelManager().handles;
        assertEquals(3, h.length);
        assertEquals(0, h[0].viewType);
        assertEquals(2, h[1].viewType);
        assertEquals(f.getName(), h[2].getTitle());
        assertEquals(0, h[2].viewType);
        // The opened file is expected at the head of the recent list under its canonical path.
        assertEquals(f.getCanonicalPath(), w.app.getDoorRegistry().getRecentFiles().get(0));
    }

    @Test
    void documentsAreSwitchedAndClosedAndFullScreenTurnsOnAndOff() throws Exception {
        AppWindow app = w.app;
        w.run(() -> {
            app.commandHandler.newDocument(false, 1, null);
            app.commandHandler.newDocument(false, 0, null);
        });
        MenuItemHandle first = app.getPanelManager().handles[0];
        MenuItemHandle second = app.getPanelManager().handles[1];
        // A new document becomes the current one, so the second document created is current until
        // first.activate().
        assertSame(second, app.getCurrentDocument());
        w.run(() -> first.activate());
        assertSame(first, app.getCurrentDocument());
        assertEquals(1, app.viewType);
        // Closing the current document makes the remaining one current and leaves one document in
        // the registry.
        w.run(() -> app.getPanelManager().close(first, false));
        assertSame(second, app.getCurrentDocument());
        assertEquals(1, app.getDoorRegistry().getDocuments().size());

        // toggleFullScreen(-1) flips the state on each call and returns true, so two calls turn
        // full screen on and back off. The status bar is hidden only while full screen lasts.
        w.run(() -> assertTrue(app.toggleFullScreen(-1)));
        assertTrue(app.getFullScreen());
        assertFalse(app.statusBar.isVisible());
        w.run(() -> assertTrue(app.toggleFullScreen(-1)));
        assertFalse(app.getFullScreen());
        assertTrue(app.statusBar.isVisible());
    }

    @Test
    void ctrlTabGoesToTheNextDocumentAndEscLeavesFullScreen() throws Exception {
        AppWindow app = w.app;
        w.run(() -> {
            app.commandHandler.newDocument(false, 1, null);
            app.commandHandler.newDocument(false, 1, null);
        });
        // With two documents and the second current, Ctrl+Tab is expected to wrap round to the
        // first.
        MenuItemHandle first = app.getPanelManager().handles[0];
        w.run(() -> press(app, KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK));
        assertSame(first, app.getCurrentDocument());

        w.run(() -> app.toggleFullScreen(-1));
        // Escape is pressed while full screen is on and must turn it off.
        w.run(() -> press(app, KeyEvent.VK_ESCAPE, 0));
        assertFalse(app.getFullScreen());
    }

    /**
     * Builds a key press aimed at the current document's component and dispatches it
     * synchronously. It returns the event so a test can check whether some part of the window
     * consumed it.
     */
    private static KeyEvent press(AppWindow app, int key, int modifiers) {
        java.awt.Component c = app.getCurrentDocument();
        KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED);
        c.dispatchEvent(e);
        return e;
    }

    @Test
    void editKeysGiveTheEditCommandsOrGoOnToTheView() throws Exception {
        AppWindow app = w.app;
        w.run(() -> {
            app.commandHandler.newDocument(false, 2, null);
            IShapeMediator page = app.getShapeMediator();
            // Two shapes, at x 0 and 100, give Ctrl+A two objects to select and Delete two objects
            // to remove.
            for (int x : new int[] {0, 100}) {
                BaseShape shape = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
                shape.setXY(x, 0);
                page.getModel().insertObject(-1, shape, 0);
            }
            // Ctrl+A selects all (40), Del deletes the selection (38)
            assertTrue(press(app, KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK).isConsumed());
            assertEquals(2, page.getSelectedObjects().length);
            assertTrue(press(app, KeyEvent.VK_DELETE, 0).isConsumed());
            assertEquals(0, page.getModel().getCurrentObjects().length);
            // in a text document no part of the window takes copy: the key goes on to the text
            app.commandHandler.newDocument(false, 1, null);
            assertFalse(press(app, KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK).isConsumed());
        });
    }

    @Test
    void whatWasCopiedGoesToTheSystemClipboardWhenTheWindowLosesTheFocus() throws Exception {
        AppWindow app = w.app;
        Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
        system.setContents(new StringSelection("-"), null);
        // the window, once active, has read what the system clipboard held (one add: the next one
        // is a new item only after 300 ms)
        for (int i = 0; i < 40 && !app.frame.isActive(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(400);
        w.run(() -> {
            app.commandHandler.newDocument(false, 2, null);
            IShapeMediator page = app.getShapeMediator();
            BaseShape shape = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
            page.getModel().insertObject(-1, shape, 0);
            // The box is put into text editing so that select-all (40) and the following command
            // 20 act on its text. The assertion shows that 20 copies "Hello".
            page.getView().beginEdit(shape);
            ((DataPointer) shape.getDataByPointer()).insertText("Hello");
            app.getCommandRouter().perform(0, 40, -1, null, 0, 0);
            app.getCommandRouter().perform(0, 20, -1, null, 0, 0);
            // A WINDOW_DEACTIVATED event is dispatched directly instead of moving the real focus.
            // The copied text is expected on the system clipboard after it.
            app.frame.dispatchEvent(new WindowEvent(app.frame, WindowEvent.WINDOW_DEACTIVATED));
        });
        assertEquals("Hello", String.valueOf(system.getData(DataFlavor.stringFlavor)).trim());
    }

    @Test
    void theBorderDialogIsACommandOfTheWindow() throws Exception {
        AppWindow app = w.app;
        w.run(() -> app.commandHandler.newDocument(false, 0, null));
        // The border dialog command is queued on the event thread instead of going through w.run.
        // This leaves this thread free to poll for the dialog with showing() and close it.
        SwingUtilities.invokeLater(() -> app.getCommandRouter().perform(0, 3517, -1, null, 0, 0));
        Window borders = showing(BorderDialog.class);
        w.run(() -> borders.dispatchEvent(new WindowEvent(borders, WindowEvent.WINDOW_CLOSING)));
    }

    /**
     * Polls every open window up to 100 times, 50 ms apart (about 5 s), for a showing instance of
     * the given class, and fails the test if none appears.
     */
    private static Window showing(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window win : Window.getWindows()) {
                if (type.isInstance(win) && win.isShowing()) {
                    return win;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    void aTextAndASheetDocumentAreSavedAndOpenedAgainAndASheetAsText() throws Exception {
        AppWindow app = w.app;
        File dir = Files.createTempDirectory("docs").toFile();
        File letter = new File(dir, "letter.uof");
        File book = new File(dir, "book.uof");
        File table = new File(dir, "table.txt");
        w.run(() -> {
            app.commandHandler.newDocument(false, 1, null);
            ((DocumentPane) app.getCurrentDocument().view).getView().replaceSelection("Hello world");
            saveAndClose(app, letter);
            app.commandHandler.newDocument(false, 0, null);
            CellEditor cells = ((SheetPane) app.getCurrentDocument().view).getActiveEditor();
            // Puts the cursor at (1, 2), the same indices that getCellValue(1, 2) reads back after
            // reopening.
            cells.moveCursor(1, 2);
            cells.enterText("42");
            try {
                // The sheet is saved under a .txt name first, and saveAndClose then saves it again
                // as book.uof. The title check in saveAndClose shows that the later save renames
                // the document.
                app.getDoorRegistry().getActiveDocument().saveAs(table.getPath());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            saveAndClose(app, book);
            // Both documents are closed here, so the two opens below create the only handles.
            assertEquals(0, app.getPanelManager().handles.length);

            app.commandHandler.openFile(letter.getPath(), 1, 1, "");
            DocumentView text = ((DocumentPane) app.getCurrentDocument().view).getView();
            assertEquals("Hello world", text.getText().trim());
            app.commandHandler.openFile(book.getPath(), 1, 1, "");
            cells = ((SheetPane) app.getCurrentDocument().view).getActiveEditor();
            // The value comes back as the double 42.0 even though it was entered as text.
            assertEquals(42.0, cells.getHost().getActiveSheet().getCellValue(1, 2));
        });
        // a sheet saved under a text name is its used cells as text
        assertEquals("42\r\n", new String(Files.readAllBytes(table.toPath())));
    }

    /**
     * Saves the active document under the file's path and checks that the current handle's title
     * became the file name, then closes that handle. A failed save ends the test with an
     * AssertionError.
     */
    private static void saveAndClose(AppWindow app, File f) {
        try {
            app.getDoorRegistry().getActiveDocument().saveAs(f.getPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertEquals(f.getName(), app.getCurrentDocument().getTitle());
        app.getPanelManager().close(app.getCurrentDocument(), false);
    }

    /** A new file of that name holding what the program saves for a new document of the kind. */
    private File saved(String prefix, String suffix, int kind) throws Exception {
        // createTempFile makes an empty file, and saveAs then writes a document of the given kind
        // over it. No handle is added for it, as the handle counts in the tests show.
        File f = Files.createTempFile(prefix, suffix).toFile();
        AppDocumentContext d = new AppDocumentContext(w.app);
        d.setKind(kind);
        d.saveAs(f.getPath());
        return f;
    }

    @Test
    void recentFilesAndSettingsSurviveARestart() throws Exception {
        File dir = Files.createTempDirectory("office-user").toFile();
        File f = saved("report", ".docx", 1);
        // The window opened on null is closed, and the next two windows open on dir. The first
        // stores the recent file and the hidden status bar there; the second must read them back.
        w.close();
        w = TestWindow.open(dir);
        w.run(() -> {
            w.app.commandHandler.openFile(f.getPath(), 1, 1, "");
            w.app.getDoorHandler().setStatusBarShown(w.app, false, 0);
        });
        w.close();
        w = TestWindow.open(dir);
        assertEquals(f.getCanonicalPath(), w.app.getDoorRegistry().getRecentFiles().get(0));
        assertFalse(w.app.getDoorHandler().isStatusBarShown());
        assertFalse(w.app.statusBar.isVisible());
    }

    @Test
    void aStatusBarTheUserHidKeepsHiddenAfterFullScreen() throws Exception {
        AppWindow app = w.app;
        // The status bar is hidden through the door handler, and the full-screen round trip must
        // not show it again.
        w.run(() -> app.getDoorHandler().setStatusBarShown(app, false, 0));
        w.run(() -> assertTrue(app.toggleFullScreen(-1)));
        w.run(() -> assertTrue(app.toggleFullScreen(-1)));
        assertFalse(app.getFullScreen());
        assertFalse(app.statusBar.isVisible());
    }
}
