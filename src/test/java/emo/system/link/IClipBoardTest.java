package emo.system.link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emo.system.AppWindow;
import emo.system.TestWindow;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IClipBoardTest {

    @TempDir
    File dir;

    private TestWindow window;

    private AppWindow app;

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
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The user goes to another program (false) or comes back (true). */
    private void switchWindow(boolean back) throws Exception {
        window.run(() -> app.frame.dispatchEvent(new WindowEvent(app.frame, back ? WindowEvent.WINDOW_ACTIVATED
                : WindowEvent.WINDOW_DEACTIVATED)));
    }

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

    @Test
    void copiedTextReachesTheSystemClipboardAndTextFromThereIsPasted() throws Exception {
        IClipBoard clipBoard = app.getClipBoard();
        ClipItem item = clipBoard.createClipItem(app);
        item.setData(ClipItem.TEXT_DATAFLAVOR, "copied here");
        clipBoard.addClip(app, item);
        switchWindow(false);

        assertEquals("copied here", system.getData(DataFlavor.stringFlavor));

        putFromOutside(system, new StringSelection("from another program"));
        switchWindow(true);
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
        assertEquals(4, ((Image) pasted.getData(ClipItem.IMAGE_DATAFLAVOR)).getHeight(null));
    }

    @Test
    void aMiddleClickPastesThePrimarySelection() throws Exception {
        app.getClipBoard();
        Clipboard selection = Toolkit.getDefaultToolkit().getSystemSelection();
        assertNotNull(selection);
        putFromOutside(selection, new StringSelection("selected text"));
        JLabel target = new JLabel();

        MouseEvent middle = new MouseEvent(target, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON2_DOWN_MASK, 5, 5, 1, false,
                MouseEvent.BUTTON2);
        assertTrue(SystemClipItem.isMousePasteRequest(middle));
        assertEquals("selected text", SystemClipItem.getCurrent().getData(ClipItem.TEXT_DATAFLAVOR));

        MouseEvent withCtrl = new MouseEvent(target, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON2_DOWN_MASK | InputEvent.CTRL_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON2);
        assertFalse(SystemClipItem.isMousePasteRequest(withCtrl));
    }
}
