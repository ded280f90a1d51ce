/*
 * Opens a window with a new text document, fills it, and checks that page-picture editing is
 * allowed. It then writes the first page as a PNG and all pages as one JPEG into a temporary
 * directory and reads both back with ImageIO. Afterwards it grows the document past 30 pages and
 * answers the resulting question with no from a second thread, expecting a refusal.
 * MessageBox.setBusy(false) precedes the question, and setBusy(true) is called in finally whatever
 * the outcome.
 */
package app.pageimage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.view.DocumentView;
import emo.system.AppContext;
import emo.system.MessageBox;
import emo.system.TestWindow;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The pages of a text document in its window, as pictures: the export and the page limit. */
class PageImagesTest {

    /** Waits for the question box and answers it with its second button (no). */
    private static void answerNo() {
        // Polls up to 200 times at 50 ms intervals, about ten seconds. If no dialog appears or the
        // thread is interrupted, it returns without answering.
        for (int tries = 0; tries < 200; tries++) {
            for (Window win : Window.getWindows()) {
                if (win instanceof JDialog && win.isShowing()) {
                    // Any showing JDialog is taken, and its option pane is assumed to be the first
                    // component of the content pane.
                    JOptionPane pane = (JOptionPane) ((JDialog) win).getContentPane().getComponent(0);
                    // Setting the value to the second option on the event thread closes the box
                    // with that answer.
                    SwingUtilities.invokeLater(() -> pane.setValue(pane.getOptions()[1]));
                    return;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    void pagesAreExportedAsPicturesAndTheLimitAsksItsSetting(@TempDir File dir) throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            boolean[] refused = new boolean[1];
            w.run(() -> {
                // Ten short lines are followed by a paragraph far wider than the view, so the text
                // wraps. The combined JPEG must then be at least a page plus 20 pixels high.
                view.getDocument().insertString(0L, "a line of the first page\n".repeat(10) + "a paragraph wider than the view ".repeat(40), null);
                // With this few pages the check passes without asking anything.
                refused[0] = PageImages.isUnavailable(view);
            });
            assertFalse(refused[0]);

            File png = new File(dir, "page.png");
            File jpg = new File(dir, "pages.jpg");
            w.run(() -> {
                view.select(0L, view.getDocument().getLength());
                // The selection is made visible so the test can prove the export leaves it out:
                // pixels 3 to 99 on row 3 must be opaque white.
                view.getCaret().setSelectionVisible(true);
                PageImages.exportPage(view, 0, png.getPath(), "png", false, false);
                PageImages.exportAllPages(view, jpg.getPath(), "jpg", false, false);
            });
            BufferedImage page = ImageIO.read(png);
            assertNotNull(page, "the page was written as a PNG");
            assertEquals(DocumentView.PAGE_HEIGHT, page.getHeight());
            assertEquals(view.getWidth(), page.getWidth(), "a page is as wide as the view lays its lines out");
            for (int x = 3; x < 100; x++) {
                assertEquals(0xffffffff, page.getRGB(x, 3), "the selection is no part of the page");
            }
            BufferedImage all = ImageIO.read(jpg);
            assertNotNull(all, "the pages were written as a JPEG");
            assertTrue(all.getHeight() >= page.getHeight() + 20, "the pages stand one below the other");

            // over the limit of 30 pages the setting's question decides: answered no, editing is refused
            int[] pages = new int[1];
            w.run(() -> {
                // Inserting 2500 short lines at the start pushes the page total past 30.
                view.getDocument().insertString(0L, "line\n".repeat(2500), null);
                pages[0] = view.getPageTotal();
            });
            assertTrue(pages[0] > 30, "pages: " + pages[0]);
            MessageBox.setBusy(false);
            // The answerer starts before w.run because the question is answered while
            // isUnavailable is still running.
            Thread answer = new Thread(() -> answerNo());
            answer.start();
            w.run(() -> refused[0] = PageImages.isUnavailable(view));
            // Joining ensures the answer was given before the result is checked.
            answer.join();
            assertTrue(refused[0]);
        } finally {
            MessageBox.setBusy(true);
            w.close();
        }
    }
}
