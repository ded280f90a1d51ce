package emo.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ControlSystemTest {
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
        File f = Files.createTempFile("letter", ".xls").toFile();
        w.run(() -> {
            w.cs.executeAction(ControlSystem.parseStartupArg("?3?"), null, null, null);
            w.cs.executeAction(ControlSystem.parseStartupArg("?5?"), null, null, null);
            assertTrue(w.cs.openCommandLineFiles(new String[] {"\"" + f.getPath() + "\""}));
            assertFalse(w.cs.openCommandLineFiles(new String[] {f.getPath() + ".missing"}));
        });
        MenuItemHandle[] h = w.app.getPanelManager().handles;
        assertEquals(3, h.length);
        assertEquals(0, h[0].viewType);
        assertEquals(2, h[1].viewType);
        assertEquals(f.getName(), h[2].getTitle());
        assertEquals(0, h[2].viewType);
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
        assertSame(second, app.getCurrentDocument());
        w.run(() -> first.activate());
        assertSame(first, app.getCurrentDocument());
        assertEquals(1, app.viewType);
        w.run(() -> app.getPanelManager().close(first, false));
        assertSame(second, app.getCurrentDocument());
        assertEquals(1, app.getDoorRegistry().getDocuments().size());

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
        MenuItemHandle first = app.getPanelManager().handles[0];
        w.run(() -> press(app, KeyEvent.VK_TAB, KeyEvent.CTRL_DOWN_MASK));
        assertSame(first, app.getCurrentDocument());

        w.run(() -> app.toggleFullScreen(-1));
        w.run(() -> press(app, KeyEvent.VK_ESCAPE, 0));
        assertFalse(app.getFullScreen());
    }

    private static void press(AppWindow app, int key, int modifiers) {
        java.awt.Component c = app.getCurrentDocument();
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void recentFilesAndSettingsSurviveARestart() throws Exception {
        File dir = Files.createTempDirectory("office-user").toFile();
        File f = Files.createTempFile("report", ".docx").toFile();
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
}
