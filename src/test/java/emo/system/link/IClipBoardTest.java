/*
 * Tests that drive the application's clipboard through a real test window. They dispatch keyboard
 * shortcuts to the focused component, send window activation and deactivation events, and call
 * IClipBoard directly. Each test opens a new window with AppWindow.clipBoard reset and closes it
 * afterwards. Items added in the application are expected on the system clipboard once the window
 * is deactivated. Content put there from outside is expected back as a system item after
 * reactivation. The primary selection and copying into a chosen list position are covered as well.
 */
package emo.system.link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.view.DocumentView;
import app.ribbon.state.DocumentPane;
import app.sheet.cell.CellEditor;
import app.sheet.cell.SheetPane;
import app.sheet.layout.region.EditorHost;
import app.view.page.DocPage;

import emo.doors.DrawObject;
import emo.system.AppWindow;
import emo.system.TestWindow;

import java.awt.Component;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IClipBoardTest {

    /**
     * JUnit supplies a fresh directory for each test and deletes it afterwards; the window's user
     * folder and the PNG written by the image test live here.
     */
    @TempDir
    File dir;

    private TestWindow window;

    private AppWindow app;

    /**
     * This is the desktop's shared system clipboard, so the tests overwrite whatever another
     * program left on it.
     */
    private final Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();

    @BeforeEach
    void open() throws Exception {
        // each test starts as a new program does, with a clipboard of its own
        AppWindow.clipBoard = null;
        window = TestWindow.open(new File(dir, "user"));
        app = window.app;
        // the window read the system clipboard when it was activated; a copy within 300 ms of that
        // would only replace the item read
        Thread.sleep(350);
    }

    @AfterEach
    void close() throws Exception {
        window.close();
    }

    /** Another program puts content on a clipboard; the window hears of it on the event thread. */
    private static void putFromOutside(Clipboard clipboard, Transferable content) throws Exception {
        clipboard.setContents(content, null);
        // An empty task returns only after every event queued before it has been handled, so the
        // clipboard change has been processed before the caller goes on.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The user goes to another program (false) or comes back (true). */
    private void switchWindow(boolean back) throws Exception {
        // The activation event is sent straight to the frame instead of really moving focus to
        // another program, so the application's activation and deactivation handling runs on its
        // own.
        window.run(() -> app.frame.dispatchEvent(new WindowEvent(app.frame, back ? WindowEvent.WINDOW_ACTIVATED
                : WindowEvent.WINDOW_DEACTIVATED)));
    }

    /**
     * A minimal Transferable that offers only imageFlavor and returns the image whatever flavor is
     * asked for; it plays the part of an image copied in another program.
     */
    private static Transferable image(final BufferedImage img) {
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.imageFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                return DataFlavor.imageFlavor.equals(f);
            }

            public Object getTransferData(DataFlavor f) {
                return img;
            }
        };
    }

    /** Ctrl and the key, pressed where the keyboard sends it: to the component that has the focus. */
    private void ctrl(int code) throws Exception {
        window.run(() -> {
            // The focus owner is read at dispatch time, so focus() must have succeeded first; if
            // nothing has focus, `to` is null and the dispatch throws.
            Component to = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            to.dispatchEvent(new KeyEvent(to, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, code,
                    KeyEvent.CHAR_UNDEFINED));
        });
    }

    private void focus(Component c) throws Exception {
        window.run(c::requestFocusInWindow);
        // Focus changes arrive asynchronously, so this polls up to 60 times with a 50 ms pause,
        // about 3 seconds, running the event thread each round. On timeout it returns without
        // failing, and the keystrokes that follow then go elsewhere.
        for (int i = 0; i < 60 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != c; i++) {
            Thread.sleep(50);
            window.run(() -> { });
        }
    }

    private String clipText() {
        // Index 0 is the newest entry: after copying a and then b, the list reads b, a.
        return (String) app.getClipBoard().getClipItem(app, 0).getData(ClipItem.TEXT_DATAFLAVOR);
    }

    @Test
    void theClipboardKeysOnASheetCopyCutPasteAndSelectCellsThroughTheWindowsClipboard() throws Exception {
        CellEditor[] view = new CellEditor[1];
        window.run(() -> {
            // Kind 0 gives a document whose dispatcher is a SheetPane; the next test uses 1 and
            // gets a DocumentPane.
            app.commandHandler.newDocument(false, 0, null);
            view[0] = ((SheetPane) app.getDispatcher()).getActiveEditor();
            view[0].enterText("12");
            // moveCursor takes row then column, so "abc" goes into row 0, column 1 next to "12".
            view[0].moveCursor(0, 1);
            view[0].enterText("abc");
            // The range covers row 0 from column 0 to column 1, the two cells just filled.
            view[0].setSelection(new Vector(Collections.singleton(new DrawObject(0, 0, 0, 1))));
        });
        DocPage sheet = view[0].getSheet();
        focus(view[0]);
        ctrl(KeyEvent.VK_C);
        // Cells on one row are joined by a tab, so 12 and abc are copied as "12\tabc".
        assertEquals("12\tabc", clipText());
        window.run(() -> view[0].moveCursor(2, 0));
        ctrl(KeyEvent.VK_V);
        // The paste at row 2, column 0 fills two cells, and "12" comes back as the number 12.0
        // rather than as text.
        assertEquals(12.0, sheet.getCellValue(2, 0));
        assertEquals("abc", sheet.getCellValue(2, 1));
        ctrl(KeyEvent.VK_X);
        assertNull(sheet.getCellValue(2, 1));
        // Unlike a copy, a cut leaves the newest item flagged with isCut.
        assertTrue(app.getClipBoard().getClipItem(app, 0).isCut());
        ctrl(KeyEvent.VK_A);
        assertEquals(1, ((DrawObject) view[0].getHost().getSelectedRange()).getEndColumn());
        assertEquals(0, ((DrawObject) view[0].getHost().getSelectedRange()).getEndRow());
    }

    @Test
    void theClipboardKeysInATextGoThroughTheWindowsClipboardAnImagePastingAsAPicture() throws Exception {
        DocumentView[] view = new DocumentView[1];
        window.run(() -> {
            // Kind 1 gives a text document, reached through DocumentPane.getView().
            app.commandHandler.newDocument(false, 1, null);
            view[0] = ((DocumentPane) app.getDispatcher()).getView();
            view[0].getDocument().insertString(0L, "first\nsecond", null);
            // Offsets 0 to 5 select "first", leaving "\nsecond" after the cut.
            view[0].select(0L, 5L);
        });
        focus(view[0]);
        ctrl(KeyEvent.VK_X);
        assertEquals("first", clipText());
        // A cut made inside the application is not marked as coming from the system.
        assertFalse(app.getClipBoard().getClipItem(app, 0).isFromSystem());
        // Select all and then paste replaces the remaining "\nsecond" with the cut "first", so the
        // whole text becomes "first".
        ctrl(KeyEvent.VK_A);
        ctrl(KeyEvent.VK_V);
        assertEquals("first", view[0].getText());

        // an image copied in another program
        switchWindow(false);
        putFromOutside(system, image(new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB)));
        switchWindow(true);
        // An empty selection at offset 0 puts the picture before the existing text.
        window.run(() -> view[0].select(0L, 0L));
        ctrl(KeyEvent.VK_V);
        // The pasted picture is kept as the icon attribute of the character element at offset 0;
        // its height of 4 matches the 3×4 image.
        Icon picture = StyleConstants.getIcon(view[0].getDocument().getCharacterElement(0).getAttributes());
        assertEquals(4, picture.getIconHeight());

        // nothing on the clipboard: the paste button is off and the key pastes nothing
        window.run(() -> app.getClipBoard().clear(app));
        assertEquals(3, app.getViewManager().getIntValue(22));
        ctrl(KeyEvent.VK_V);
        assertEquals(" first", view[0].getText());
    }

    @Test
    void copiedTextReachesTheSystemClipboardAndTextFromThereIsPasted() throws Exception {
        IClipBoard clipBoard = app.getClipBoard();
        // createClipItem only builds an item for this window; the item joins the list when addClip
        // is called.
        ClipItem item = clipBoard.createClipItem(app);
        item.setData(ClipItem.TEXT_DATAFLAVOR, "copied here");
        clipBoard.addClip(app, item);
        switchWindow(false);

        // The text item is exported under the plain stringFlavor, so any other program can read
        // it.
        assertEquals("copied here", system.getData(DataFlavor.stringFlavor));

        putFromOutside(system, new StringSelection("from another program"));
        switchWindow(true);
        // After reactivation, index 0 holds the item read from the system clipboard, not the one
        // added above.
        ClipItem pasted = clipBoard.getClipItem(app, 0);

        assertTrue(pasted.isFromSystem());
        assertEquals("from another program", pasted.getData(ClipItem.TEXT_DATAFLAVOR));
    }

    @Test
    void aCopiedImageReachesTheSystemClipboardAndAnImageFromThereIsPasted() throws Exception {
        BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, 0xff0000);
        File png = new File(dir, "copy.png");
        ImageIO.write(img, "png", png);
        IClipBoard clipBoard = app.getClipBoard();
        ClipItem item = clipBoard.createClipItem(app);
        item.setData(ClipItem.IMAGE_DATAFLAVOR, png.getPath());
        clipBoard.addClip(app, item);
        switchWindow(false);

        Image out = (Image) system.getData(DataFlavor.imageFlavor);
        assertEquals(8, out.getWidth(null));

        BufferedImage outside = new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB);
        putFromOutside(system, image(outside));
        switchWindow(true);
        ClipItem pasted = clipBoard.getClipItem(app, 0);

        assertTrue(pasted.isFromSystem());
        // An image coming from outside is held as the Image object itself, here 3 wide and 4 high.
        assertEquals(4, ((Image) pasted.getData(ClipItem.IMAGE_DATAFLAVOR)).getHeight(null));
    }

    @Test
    void aMiddleClickPastesThePrimarySelection() throws Exception {
        app.getClipBoard();
        Clipboard selection = Toolkit.getDefaultToolkit().getSystemSelection();
        // Toolkits without a primary selection return null here, and the test then fails at this
        // assertion.
        assertNotNull(selection);
        putFromOutside(selection, new StringSelection("selected text"));
        JLabel target = new JLabel();

        // A press of the middle button whose modifiers hold only BUTTON2_DOWN_MASK counts as a
        // paste request.
        MouseEvent middle = new MouseEvent(target, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON2_DOWN_MASK, 5, 5, 1, false,
                MouseEvent.BUTTON2);
        assertTrue(SystemClipItem.isMousePasteRequest(middle));
        // getCurrent is static and takes no window; it reads what the primary selection holds now.
        assertEquals("selected text", SystemClipItem.getCurrent().getData(ClipItem.TEXT_DATAFLAVOR));

        MouseEvent withCtrl = new MouseEvent(target, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON2_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON2);
        // Holding Ctrl with the middle button makes the same press no paste request.
        assertFalse(SystemClipItem.isMousePasteRequest(withCtrl));
    }
    @Test
    void cellsCopiedWithTheIndexOfAListedEntryTakeThatEntrysPlace() throws Exception {
        CellEditor[] view = new CellEditor[1];
        window.run(() -> {
            app.commandHandler.newDocument(false, 0, null);
            view[0] = ((SheetPane) app.getDispatcher()).getActiveEditor();
            view[0].enterText("a");
            view[0].moveCursor(1, 0);
            view[0].enterText("b");
            view[0].moveCursor(2, 0);
            view[0].enterText("c");
        });
        DocPage sheet = view[0].getSheet();
        IClipBoard clipBoard = app.getClipBoard();
        // A last argument of -1 adds the copy as a new entry; the list grows from 0 to 1.
        window.run(() -> EditorHost.copy(sheet.getHost(), sheet, new DrawObject(0, 0, 0, 0), null, -1));
        assertEquals(1, clipBoard.getClipAmount());
        // The pause keeps consecutive copies more than 300 ms apart, as open() does after the
        // activation read.
        Thread.sleep(350);
        window.run(() -> EditorHost.copy(sheet.getHost(), sheet, new DrawObject(1, 0, 1, 0), null, -1));
        assertEquals(2, clipBoard.getClipAmount());
        Thread.sleep(350);
        // the list reads b, a: the copy of c names the entry of a
        window.run(() -> EditorHost.copy(sheet.getHost(), sheet, new DrawObject(2, 0, 2, 0), null, 1));
        // Naming index 1 replaces the entry a instead of adding one: the count stays 2, c goes to
        // the front rather than to position 1, and the list becomes c, b.
        assertEquals(2, clipBoard.getClipAmount());
        assertEquals("c", clipBoard.getClipString(app, 0).getData(ClipItem.TEXT_DATAFLAVOR));
        assertEquals("b", clipBoard.getClipString(app, 1).getData(ClipItem.TEXT_DATAFLAVOR));
    }
}
