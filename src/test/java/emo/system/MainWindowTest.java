/*
 * Tests the main window's work on documents. Each test gets a fresh TestWindow opened on a new
 * temporary user folder, dir, so recent files and settings written there can be read back after a
 * restart. Helpers build the fixtures: newText and saved make text documents, pastedBox and
 * boxPasted set up boxes on presentation pages, key, type and mouse feed AWT input to a page view,
 * and closeAll with answer drive the save prompts that a close raises. Commands go through
 * CommandRouter codes, through processAccelerator with the Ctrl modifier shifted eight bits over
 * the key code, or through dispatched events. Printing tests point host.print.dir at a temporary
 * folder and read the page images written there.
 */
package emo.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import app.document.view.DocumentView;
import app.model.shape.BaseShape;
import app.ribbon.state.DocumentPane;
import app.sheet.cell.SheetPane;
import app.text.model.data.DataPointer;

import application.applet.host.HostPrinter;

import emo.ebeans.data.AcceleratorManager;
import emo.file.print.PrintLauncher;
import emo.interfaces.graphics.IShapeMediator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The main window's jobs on documents: zoom, close, new, page switch, undo keys, recent files and print.
 */
class MainWindowTest {
    private TestWindow w;
    /**
     * A temporary user folder, new for each test, that also holds the test's saved documents.
     * Opening a TestWindow on it again is what makes a restart.
     */
    private File dir;

    @BeforeEach
    void open() throws Exception {
        dir = Files.createTempDirectory("office-user").toFile();
        w = TestWindow.open(dir);
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    /**
     * Creates a text document (view type 1), which becomes the current one, and types the text at
     * its selection. It is called only from inside w.run blocks.
     */
    private DocumentView newText(String text) {
        w.app.commandHandler.newDocument(false, 1, null);
        DocumentView view = ((DocumentPane) w.app.getCurrentDocument().view).getView();
        view.replaceSelection(text);
        return view;
    }

    /** A text document saved as a .uof file in the test's folder and closed. */
    private File saved(String name, String text) throws Exception {
        File f = new File(dir, name);
        w.run(() -> {
            newText(text);
            try {
                w.app.getDoorRegistry().getActiveDocument().saveAs(f.getPath());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            assertEquals(name, ((javax.swing.JLabel) w.app.statusBar.getComponent(0)).getText(), "the status bar shows the name saved under");
            w.app.getPanelManager().close(w.app.getCurrentDocument(), false);
        });
        return f;
    }

    @Test
    void theZoomSliderDrawsTheTextAtTheZoomAndItsLabelShowsIt() throws Exception {
        w.run(() -> {
            DocumentView view = newText("Hello\nworld\nagain");
            int height = view.getPreferredSize().height;
            CommandRouter router = w.app.getCommandRouter();
            // The percentage string is parsed into a factor, so 300% gives 3.0. The view's
            // preferred height must then exceed two and a half times its earlier value.
            assertTrue(router.doSpecial(12, CommandRouter.ZOOM, 0, "300%"));
            assertEquals(3f, view.getZoom());
            assertTrue(view.getPreferredSize().height > height * 5 / 2, "the text is three times as high");
            // Even three times as high, the three short lines still fit on one page.
            assertEquals(1, view.getPageTotal());
            ZoomSlider slider = w.app.statusBar.getZoomSlider();
            assertEquals("300%", ((JButton) slider.getComponent(0)).getText());
            // out of the slider's range, or no number: refused, the zoom stays
            assertFalse(router.doSpecial(12, CommandRouter.ZOOM, 0, "0%"));
            assertFalse(router.doSpecial(12, CommandRouter.ZOOM, 0, "abc%"));
            assertEquals(3f, view.getZoom());
            assertEquals(300, slider.getValue());
        });
    }

    @Test
    void aSlidesBoxesAreDrawnAtTheirLineWidthAndTwiceItAtTwiceTheZoom() throws Exception {
        w.run(() -> {
            w.app.commandHandler.newDocument(false, 2, null);
            IShapeMediator page = w.app.getShapeMediator();
            // a box with a 6 pt line and one with a 3 pt line, as a file's boxes are read
            for (int i = 0; i < 2; i++) {
                BaseShape box = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
                box.setBounds(50 + 150 * i, 50, 100, 60);
                box.setLineOtherLib(app.editor.MainFrame.setSolidColor(box.getShareAttLib(), box.getLineAttRow(), -1, java.awt.Color.BLUE));
                // The line width is 6f / (i + 1): 6 pt for the first box and 3 pt for the second.
                // Both boxes have a solid blue line, sit at x 50 and 200, and are 100 wide by 60
                // high.
                box.setLineAttLib(box.getShareAttLib().setFloat(box.getLineAttRow(), -1, -200, 6f / (i + 1)));
                page.getModel().insertObject(-1, box, 0);
            }
        });
        for (int zoom = 1; zoom <= 2; zoom++) {
            String percent = zoom * 100 + "%";
            // zoom changes in the loop, so the lambdas use effectively final copies: percent here
            // and z below.
            w.run(() -> assertTrue(w.app.getCommandRouter().doSpecial(12, CommandRouter.ZOOM, 0, percent)));
            // the slide takes the zoom after the command, then is laid out again
            w.run(() -> { });
            int z = zoom;
            w.run(() -> {
                Component view = w.app.getShapeMediator().getView().getComponent();
                // Paints the page view into an off-screen RGB image so its pixels can be read
                // back.
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(view.getWidth(), view.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
                view.paint(image.getGraphics());
                // the widths of the sides crossed by a row through the boxes' middle: the blue in each pixel, added
                StringBuilder sides = new StringBuilder();
                float run = 0;
                for (int x = 0; x < image.getWidth(); x++) {
                    // The row read is y = 20 + 80 * z: 100 at 100% and 180 at 200%, which is the
                    // boxes' middle (50 + 30) scaled and shifted by the same 20 that the mouse
                    // helper adds. A pixel's blue share is how far its red byte falls below 255,
                    // so pure blue counts 1, white 0 and an antialiased edge a fraction.
                    float blue = (255 - (image.getRGB(x, 20 + 80 * z) >> 16 & 0xFF)) / 255f;
                    // A zero pixel after a run closes one side, and the run's fractions are summed
                    // and rounded. A 6 pt line at 200% spread over partial pixels still reports
                    // 12. A run that reaches the image's right edge is never appended.
                    if (blue == 0 && run > 0) {
                        sides.append(Math.round(run)).append(' ');
                    }
                    run = blue > 0 ? run + blue : 0;
                }
                // Four sides are crossed left to right, two per box, so 100% expects "6 6 3 3 "
                // and 200% expects "12 12 6 6 ".
                assertEquals(6 * z + " " + 6 * z + " " + 3 * z + " " + 3 * z + " ", sides.toString());
            });
        }
    }

    @Test
    void zoomAndNewTurnedOffDoNothingFromTheSliderOrTheRouterTillTurnedOn() throws Exception {
        AppWindow app = w.app;
        w.run(() -> {
            DocumentView view = newText("Hello");
            CommandRouter router = app.getCommandRouter();
            Component zoomIn = app.statusBar.getZoomSlider().getComponent(2);
            for (boolean on : new boolean[] {false, true}) {
                // The first pass turns ZOOM and NEW off and the second turns them back on. Each
                // pass then tries the router zoom, a click on the slider's plus button and NEW.
                app.getViewManager().setActionState(CommandRouter.ZOOM, on ? -2049 : 2048);
                app.getViewManager().setActionState(CommandRouter.NEW, on ? -2049 : 2048);
                router.doSpecial(12, CommandRouter.ZOOM, 0, "150%");
                // a click on the slider's plus button, the pointer over it
                Point at = zoomIn.getLocationOnScreen();
                for (int id : new int[] {MouseEvent.MOUSE_ENTERED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
                    zoomIn.dispatchEvent(new MouseEvent(zoomIn, id, 0, id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                            5, 7, at.x + 5, at.y + 7, 1, false, MouseEvent.BUTTON1));
                }
                router.execute(CommandRouter.NEW, -1, null, 0);
                // With the commands off, nothing changes: the zoom stays 1 and there is one
                // document. With them on, the router's 150% plus one click gives 1.6, and NEW adds
                // a second document.
                assertEquals(on ? 1.6f : 1f, view.getZoom());
                assertEquals(on ? 2 : 1, app.getPanelManager().handles.length);
            }
        });
    }

    @Test
    void closingAsksAboutUnsavedTypingSavesOnYesDropsOnNoAndStaysOnCancel() throws Exception {
        // Two saved files are reopened and both get "Dear " typed, so closing everything asks
        // about each in turn, letter first.
        File letter = saved("letter.uof", "Hello");
        File note = saved("note.uof", "Note");
        AppWindow app = w.app;
        w.run(() -> {
            for (File f : new File[] {letter, note}) {
                app.commandHandler.openFile(f.getPath(), 1, 1, "");
                ((DocumentPane) app.getCurrentDocument().view).getView().replaceSelection("Dear ");
            }
        });
        long written = letter.lastModified();

        // Each test that answers boxes sets MessageBox busy to false before its closes and back to
        // true after them.
        MessageBox.setBusy(false);
        CompletableFuture<Boolean> cancelled = closeAll();
        // Button 2 on the first box cancels, so closeAll returns false and both documents stay
        // open.
        assertTrue(answer(2).contains("c50709 letter.uof"), "the box shows the key and the document");
        assertFalse(cancelled.get(5, TimeUnit.SECONDS), "cancel stops the close");
        assertEquals(2, app.getPanelManager().handles.length);

        CompletableFuture<Boolean> closed = closeAll();
        // In the second round, button 1 refuses to save letter and button 0 saves note. closeAll
        // then returns true with no handles left.
        answer(1);
        answer(0);
        assertTrue(closed.get(5, TimeUnit.SECONDS));
        MessageBox.setBusy(true);
        assertEquals(0, app.getPanelManager().handles.length);
        // The modification time taken before any close must be unchanged, so any write to letter
        // fails the test.
        assertEquals(written, letter.lastModified(), "no: the file is as it was");
        w.run(() -> {
            app.commandHandler.openFile(note.getPath(), 1, 1, "");
            DocumentView view = ((DocumentPane) app.getCurrentDocument().view).getView();
            assertEquals("Dear Note", view.getText().trim(), "yes: the typing is saved");
        });
    }

    @Test
    void undo37AndCtrlYOfTheTypingInASavedTextMarkItAndYesSavesWhatIsShown() throws Exception {
        File letter = saved("letter.uof", "Hello");
        w.run(() -> {
            w.app.commandHandler.openFile(letter.getPath(), 1, 1, "");
            DocumentView view = ((DocumentPane) w.app.getCurrentDocument().view).getView();
            emo.doors.AppDocumentContext doc = (emo.doors.AppDocumentContext) w.app.getDoorRegistry().getActiveDocument();
            view.replaceSelection("Dear ");
            try {
                doc.save();
                // Command 37 takes back the typing after the save, and the document counts as
                // modified again. The second save clears that flag before Ctrl+Y.
                assertTrue(w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
                assertTrue(doc.isModified(), "the typing taken back is a change");
                doc.save();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // processAccelerator returns 1 for a key it handled. The Ctrl modifier sits eight bits
            // over the key code.
            assertEquals(1, w.app.focusManager.processAccelerator(view, AcceleratorManager.CTRL << 8 | KeyEvent.VK_Y, true));
            assertTrue(doc.isModified(), "so is the typing done again");
        });
        MessageBox.setBusy(false);
        CompletableFuture<Boolean> closed = closeAll();
        // Button 0 saves, so the file must hold the redone typing, which the reopen checks as
        // "Dear Hello".
        assertTrue(answer(0).contains("c50709 letter.uof"));
        assertTrue(closed.get(5, TimeUnit.SECONDS));
        MessageBox.setBusy(true);
        w.run(() -> {
            w.app.commandHandler.openFile(letter.getPath(), 1, 1, "");
            assertEquals("Dear Hello", ((DocumentPane) w.app.getCurrentDocument().view).getView().getText().trim());
        });
    }

    @Test
    void typingInABoxOnATextsPageIsAStepOfTheTextsUndoInTurnWithTheTextsTyping() throws Exception {
        File letter = saved("letter.uof", "Hello world");
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            w.app.commandHandler.openFile(letter.getPath(), 1, 1, "");
            DocumentView view = ((DocumentPane) w.app.getCurrentDocument().view).getView();
            emo.doors.AppDocumentContext doc = (emo.doors.AppDocumentContext) w.app.getDoorRegistry().getActiveDocument();
            view.replaceSelection("Dear ");
            IShapeMediator page = view.getMediator();
            page.getModel().insertObject(-1, new BaseShape(page.getActiveCellSheet(), 1, 1, page), 0);
            page.selectAll();
            Component box = page.getView().getComponent();
            // "Dear " was typed before the box existed, so with the box in edit Ctrl+Z can only
            // take back the text's typing. The box stays in edit.
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            assertEquals(1, w.app.focusManager.processAccelerator(box, ctrl | KeyEvent.VK_Z, true));
            assertEquals("Hello world", view.getText().trim());
            assertTrue(page.getView().isEditing(), "a box edited with nothing typed stays edited, as on a slide");
            assertEquals(1, w.app.focusManager.processAccelerator(box, ctrl | KeyEvent.VK_Y, true));
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            DataPointer text = (DataPointer) page.getSelectedObjects()[0].getDataByPointer();
            // Wraps the save, which throws a checked exception, in a Runnable that fails the test
            // with AssertionError, so it can be called at several points below.
            Runnable save = () -> {
                try {
                    doc.save();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            };
            // Saving before each step clears the modified flag, so each isModified check below
            // shows that one step alone changed the document.
            save.run();
            // The backspace in "plant\b" removes the t and leaves "plan". All six typed keys form
            // a single step.
            for (char c : "plant\b".toCharArray()) {
                box.dispatchEvent(new KeyEvent(box, KeyEvent.KEY_TYPED, 0, 0, 0, c));
            }
            assertTrue(doc.isModified(), "the box's typing is a change");
            save.run();
            // Undo goes newest first: Ctrl+Z takes back the box's typing, then command 37 takes
            // back the text's "Dear ". Redo runs the other way: the first Ctrl+Y restores the
            // text's typing while the box stays empty, and the next restores "plan".
            assertEquals(1, w.app.focusManager.processAccelerator(box, ctrl | KeyEvent.VK_Z, true));
            assertEquals("", text.getText().trim(), "the box's typing is taken back first");
            assertEquals("Dear Hello world", view.getText().trim());
            assertTrue(page.getView().isEditing(), "the box stays edited, as on a slide");
            assertTrue(doc.isModified(), "the typing taken back is a change");
            assertTrue(w.app.getCommandRouter().perform(0, 37, -1, null, 0, 0));
            assertEquals("Hello world", view.getText().trim());
            assertEquals(1, w.app.focusManager.processAccelerator(box, ctrl | KeyEvent.VK_Y, true));
            assertEquals("Dear Hello world", view.getText().trim());
            assertEquals("", text.getText().trim());
            save.run();
            assertEquals(1, w.app.focusManager.processAccelerator(box, ctrl | KeyEvent.VK_Y, true));
            assertEquals("plan", text.getText().trim(), "the box's typing is done again after the text's");
            assertTrue(doc.isModified(), "so is the typing done again");
        });
    }

    @Test
    void yesOnADocumentThatCantBeSavedShowsTheFileAndKeepsTheFrame() throws Exception {
        AppWindow app = w.app;
        w.run(() -> {
            // The file path is set to dir, so the new document's name resolves there. A file
            // written under that name before the close makes the save on yes fail.
            app.getDoorHandler().setFilePath(dir.getPath(), 0);
            newText("Hello");
        });
        File taken = new File(dir, app.getCurrentDocument().document.getFileName());
        Files.writeString(taken.toPath(), "taken");
        MessageBox.setBusy(false);
        CompletableFuture<Boolean> closed = closeAll();
        // The first box asks about saving and button 0 answers yes. The second box reports the
        // failed write, names the path, and is dismissed with button 0.
        answer(0);
        assertTrue(answer(0).startsWith("w10727 " + taken.getAbsolutePath()), "a never-saved document's name is taken");
        // A failed save ends the close like a cancel: closeAll returns false and the document
        // stays open.
        assertFalse(closed.get(5, TimeUnit.SECONDS));
        // a path that can't be written: its file is now a folder
        File letter = new File(dir, "letter.uof");
        w.run(() -> {
            try {
                app.getDoorRegistry().getActiveDocument().saveAs(letter.getPath());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            ((DocumentPane) app.getCurrentDocument().view).getView().replaceSelection("Dear ");
        });
        // After saveAs has written letter.uof, the file is replaced by a folder of the same name,
        // so the save on yes cannot write it.
        assertTrue(letter.delete() && letter.mkdir());
        closed = closeAll();
        answer(0);
        assertTrue(answer(0).startsWith("w10727 " + letter.getAbsolutePath()));
        assertFalse(closed.get(5, TimeUnit.SECONDS));
        MessageBox.setBusy(true);
        // Neither close went through, so the single document is still open.
        assertEquals(1, app.getPanelManager().handles.length);
    }

    /**
     * Runs closeAll(true, true) later on the event thread and returns a future for its result.
     * This thread stays free to answer the boxes the close shows. Callers wait on the future with
     * a 5 s timeout.
     */
    private CompletableFuture<Boolean> closeAll() {
        CompletableFuture<Boolean> f = new CompletableFuture<Boolean>();
        SwingUtilities.invokeLater(() -> f.complete(w.app.getPanelManager().closeAll(true, true)));
        return f;
    }

    /** Presses a button of the message box shown next; returns what the box says. */
    private static String answer(int button) throws Exception {
        // Polls up to 100 times, 50 ms apart, for a showing JDialog and reads its label text
        // before the click. The click runs on the event thread, and the method waits until the box
        // is gone so the next answer finds the next box. Buttons are indexed in component order;
        // the tests use 0 to save, 1 to not save and 2 to cancel.
        for (int i = 0; i < 100; i++) {
            for (Window win : Window.getWindows()) {
                if (win instanceof JDialog && win.isShowing()) {
                    String text = text((JDialog) win);
                    SwingUtilities.invokeAndWait(() -> buttons((JDialog) win)[button].doClick());
                    while (win.isShowing()) {
                        Thread.sleep(20);
                    }
                    return text;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box");
    }

    /**
     * Joins the text of every JLabel found depth-first under the container and skips other
     * components that are not containers. A label's own children are not visited.
     */
    private static String text(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component child : c.getComponents()) {
            b.append(child instanceof JLabel ? ((JLabel) child).getText() : child instanceof Container ? text((Container) child) : "");
        }
        return b.toString();
    }

    /**
     * Collects every JButton depth-first in component order, and that order gives the indices
     * answer() presses. A button's own children are not searched.
     */
    private static JButton[] buttons(Container c) {
        java.util.List<JButton> list = new java.util.ArrayList<JButton>();
        for (Component child : c.getComponents()) {
            if (child instanceof JButton) {
                list.add((JButton) child);
            } else if (child instanceof Container) {
                list.addAll(java.util.Arrays.asList(buttons((Container) child)));
            }
        }
        return list.toArray(new JButton[0]);
    }

    @Test
    void newMakesADocumentOfTheStoredTypeOrATextDocumentOnAFirstRun() throws Exception {
        AppWindow app = w.app;
        w.run(() -> {
            // On a first run, with nothing stored, NEW makes a text document (view type 1).
            assertTrue(app.getCommandRouter().execute(CommandRouter.NEW, -1, null, 0));
            assertEquals(1, app.getCurrentDocument().viewType);
            // Once this value is stored in the registry, NEW makes a view type 0 document even
            // though the current one is text. The type therefore comes from the stored value and
            // not from the current document.
            app.getDoorRegistry().putValue(0, 5, 8, Integer.valueOf(1));
            assertTrue(app.getCommandRouter().execute(CommandRouter.NEW, -1, null, 0));
            assertEquals(0, app.getCurrentDocument().viewType);
        });
        assertEquals(2, app.getPanelManager().handles.length);
    }

    @Test
    void aTextDocumentAskedForTheSheetPageStaysText() throws Exception {
        AppWindow app = w.app;
        w.run(() -> {
            newText("Hello");
            // Asking the status bar for page 0 must not turn a text document into a sheet. The
            // handle, the window's view type and the status bar selection all stay at 1.
            app.statusBar.firePage(0);
        });
        MenuItemHandle h = app.getCurrentDocument();
        assertEquals(1, h.viewType);
        assertEquals(1, app.viewType);
        assertEquals(1, app.statusBar.getSelected());
        assertSame(DocumentPane.class, h.view.getClass());
    }

    @Test
    void ctrlZAndCtrlYOnAPresentationsPageTakeBackAndRedoItsPaste() throws Exception {
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            // pastedBox leaves two boxes. Ctrl+Z takes back the paste, leaving one, and Ctrl+Y
            // restores two.
            IShapeMediator page = pastedBox();
            Component view = page.getView().getComponent();
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Z, true));
            assertEquals(1, page.getModel().getCurrentObjects().length);
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Y, true));
            assertEquals(2, page.getModel().getCurrentObjects().length);
        });
    }

    /** A new presentation whose page holds a box and its copy pasted (20, 22), the copy selected. */
    private IShapeMediator pastedBox() {
        // Each call creates a further presentation. Copy (20) and paste (22) must both report
        // success, leaving two objects with the copy selected.
        w.app.commandHandler.newDocument(false, 2, null);
        IShapeMediator page = w.app.getShapeMediator();
        page.getModel().insertObject(-1, new BaseShape(page.getActiveCellSheet(), 1, 1, page), 0);
        page.selectAll();
        CommandRouter router = w.app.getCommandRouter();
        assertTrue(router.perform(0, 20, -1, null, 0, 0) && router.perform(0, 22, -1, null, 0, 0));
        return page;
    }

    @Test
    void ctrlZ37AndCtrlYTakeBackAndRedoTheTypingInABoxOnASlideBeforeThePagesStep() throws Exception {
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            IShapeMediator page = pastedBox();
            CommandRouter router = w.app.getCommandRouter();
            Component view = page.getView().getComponent();
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            // The keys a and b typed into the edited copy make one step. A single Ctrl+Z takes
            // them back without touching the paste.
            view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, 0, 'a'));
            view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, 0, 'b'));
            DataPointer text = (DataPointer) page.getSelectedObjects()[0].getDataByPointer();
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Z, true));
            assertEquals("", text.getText().trim());
            assertEquals(2, page.getModel().getCurrentObjects().length, "the paste before the typing stays");
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Y, true));
            assertEquals("ab", text.getText().trim());
            // Command 37 takes back the same step that Ctrl+Z did, after Ctrl+Y had restored it.
            assertTrue(router.perform(0, 37, -1, null, 0, 0));
            assertEquals("", text.getText().trim());
            assertEquals(2, page.getModel().getCurrentObjects().length);
        });
    }

    @Test
    void deleteCutAndPasteInTheTextOfABoxOnASlideAreStepsOfThePageAsTheTypingIs() throws Exception {
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            IShapeMediator page = pastedBox();
            CommandRouter router = w.app.getCommandRouter();
            Component view = page.getView().getComponent();
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            for (char c : "hello".toCharArray()) {
                view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, 0, c));
            }
            DataPointer text = (DataPointer) page.getSelectedObjects()[0].getDataByPointer();
            // Selections use document positions counted from the box text's start position.
            // Selecting at+1 to at+4 in "hello" picks "ell": cut (21) leaves "ho" and paste (22)
            // restores "hello". Selecting at to at+2 then picks "he", and delete (38) leaves
            // "llo".
            long at = text.getStartPosition();
            text.setSelection(at + 1, at + 4);
            assertTrue(router.perform(0, 21, -1, null, 0, 0));
            assertTrue(router.perform(0, 22, -1, null, 0, 0));
            text.setSelection(at, at + 2);
            assertTrue(router.perform(0, 38, -1, null, 0, 0));
            assertEquals("llo", text.getText().trim());
            assertTrue(router.perform(0, 37, -1, null, 0, 0));
            assertEquals("hello", text.getText().trim());
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Y, true));
            assertEquals("llo", text.getText().trim());
            // Each command 37 undoes one step in reverse order: the delete gives "hello", the
            // paste "ho", the cut "hello" and the typing "". The box paste before all of this
            // needs one more undo.
            for (String before : new String[] {"hello", "ho", "hello", ""}) {
                assertTrue(router.perform(0, 37, -1, null, 0, 0));
                assertEquals(before, text.getText().trim());
            }
            assertEquals(2, page.getModel().getCurrentObjects().length);
            assertTrue(router.perform(0, 37, -1, null, 0, 0));
            assertEquals(1, page.getModel().getCurrentObjects().length, "the paste before the typing is taken back last");
        });
    }

    /** A key pressed (code) or typed (CHAR_UNDEFINED code 0 with a char) on the page, with its modifiers. */
    private void key(Component view, int code, int modifiers, char c) {
        // A zero code sends KEY_TYPED carrying the char. Any other code sends KEY_PRESSED with the
        // given char, which the tests pass as CHAR_UNDEFINED. The time stamp is always 0.
        int id = code == 0 ? KeyEvent.KEY_TYPED : KeyEvent.KEY_PRESSED;
        view.dispatchEvent(new KeyEvent(view, id, 0, modifiers, code, c));
    }

    private void type(Component view, String s) {
        for (char c : s.toCharArray()) {
            key(view, 0, 0, c);
        }
    }

    /** A press (then a drag) of the mouse on the page at the left and right edges of the box, halfway down. */
    private void mouse(Component view, BaseShape box, float... xs) {
        for (int i = 0; i < xs.length; i++) {
            // Each x, and the box's vertical middle, is shifted by 20 into view coordinates. For a
            // box at y 40 and 60 high, y is 20 + 40 + 30 = 90. The first point is a press with no
            // button mask, and any later points are drags with button 1 held.
            Point p = new Point((int) (20 + xs[i]), (int) (20 + box.getY() + box.getHeight() / 2));
            view.dispatchEvent(new MouseEvent(view, i == 0 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_DRAGGED, 0,
                    i == 0 ? 0 : InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
        }
        // The release is sent at (0, 0), whatever the last point was.
        view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void theTextOfABoxOnASlideIsEditedAtItsCaretAndSelectionEachAStepOfThePage() throws Exception {
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            IShapeMediator page = pastedBox();
            BaseShape box = (BaseShape) page.getSelectedObjects()[0];
            box.setBounds(40, 40, 300, 60);
            Component view = page.getView().getComponent();
            page.getView().beginEdit(box);
            type(view, "plant");
            DataPointer text = (DataPointer) box.getDataByPointer();
            // The box starts at x 40, so 42 presses 2 pixels inside its left edge, before the
            // text.
            mouse(view, box, 42);
            type(view, "A");
            assertEquals("Aplant", text.getText().trim(), "a press left of the text puts the caret at its start");
            key(view, KeyEvent.VK_END, 0, KeyEvent.CHAR_UNDEFINED);
            key(view, KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);
            key(view, KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);
            type(view, "e");
            assertEquals("Aplaent", text.getText().trim());
            // End then Left twice put "e" before "nt", giving "Aplaent". Shift+Home then selects
            // "Aplae", Ctrl+X leaves "nt", and Ctrl+V at the end gives "ntAplae".
            key(view, KeyEvent.VK_HOME, InputEvent.SHIFT_DOWN_MASK, KeyEvent.CHAR_UNDEFINED);
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_X, true));
            key(view, KeyEvent.VK_END, 0, KeyEvent.CHAR_UNDEFINED);
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_V, true));
            assertEquals("ntAplae", text.getText().trim(), "Shift+Home selected what Ctrl+X took and Ctrl+V put at the end");
            // 42 and 338 are 2 pixels inside the box's edges at 40 and 340, so the drag covers the
            // whole text.
            mouse(view, box, 42, 338);
            type(view, "z");
            assertEquals("z", text.getText().trim(), "a drag over the text selected it all");
            // The five Ctrl+Z presses undo newest first: the typed z, the paste, the cut, the
            // typed e and the typed A. The first typing of "plant" is left in place.
            for (String before : new String[] {"ntAplae", "nt", "Aplaent", "Aplant", "plant"}) {
                assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Z, true));
                assertEquals(before, text.getText().trim());
            }
        });
    }

    @Test
    void aTextCopiedInATextAndCellsCopiedInASheetPasteIntoABoxBeingEditedOnASlide() throws Exception {
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            // The clipboard is cleared before each copy, so boxPasted can only get what was just
            // copied.
            w.app.getClipBoard().clear(w.app);
            DocumentView text = newText("a gannet");
            // Offsets 2 to 8 select "gannet" in "a gannet".
            text.select(2, 8);
            assertEquals(1, w.app.focusManager.processAccelerator(text, ctrl | KeyEvent.VK_C, true));
            assertEquals("gannet", boxPasted());
            w.app.getClipBoard().clear(w.app);
            w.app.commandHandler.newDocument(false, 0, null);
            ((SheetPane) w.app.getDispatcher()).getActiveEditor().enterText("tern");
            // In the sheet, command 20 copies the active cell, which holds "tern".
            assertTrue(w.app.getCommandRouter().perform(0, 20, -1, null, 0, 0));
            assertEquals("tern", boxPasted());
        });
    }

    /** The text of a box on a new presentation's slide after Ctrl+V while it is edited. */
    private String boxPasted() {
        // Creates a further presentation on each call and sends Ctrl+V to the page view while the
        // new box is in edit. It returns the box's text, trimmed.
        w.app.commandHandler.newDocument(false, 2, null);
        IShapeMediator page = w.app.getShapeMediator();
        BaseShape box = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
        page.getModel().insertObject(-1, box, 0);
        page.getView().beginEdit(box);
        assertEquals(1, w.app.focusManager.processAccelerator(page.getView().getComponent(), (AcceleratorManager.CTRL << 8) | KeyEvent.VK_V, true));
        return ((DataPointer) box.getDataByPointer()).getText().trim();
    }

    @Test
    void typingOverSelectAllInABoxBeingEditedIsAStepOfItsOwn() throws Exception {
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            IShapeMediator page = pastedBox();
            Component view = page.getView().getComponent();
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            type(view, "oak");
            // Ctrl+A inside the edited box selects its text, so "elm" replaces "oak" in a step
            // separate from the typing of "oak".
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_A, true));
            type(view, "elm");
            DataPointer text = (DataPointer) page.getSelectedObjects()[0].getDataByPointer();
            assertEquals("elm", text.getText().trim());
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Z, true));
            assertEquals("oak", text.getText().trim());
        });
    }

    @Test
    void deleteInABoxBeingEditedTakesTheCharacterAfterTheCaretAndInABoxSelectedTheBox() throws Exception {
        w.run(() -> {
            IShapeMediator page = pastedBox();
            Component view = page.getView().getComponent();
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            type(view, "plant");
            key(view, KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);
            key(view, KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);
            // Delete is sent with no modifier bits. In edit it removes the character after the
            // caret, two places before the end of "plant", giving "plat". After stopEdit the same
            // key deletes the selected copy, leaving one object.
            assertEquals(1, w.app.focusManager.processAccelerator(view, KeyEvent.VK_DELETE, true));
            assertEquals("plat", ((DataPointer) page.getSelectedObjects()[0].getDataByPointer()).getText().trim());
            page.getView().stopEdit();
            assertEquals(1, w.app.focusManager.processAccelerator(view, KeyEvent.VK_DELETE, true));
            assertEquals(1, page.getModel().getCurrentObjects().length);
        });
    }

    @Test
    void deleteCutAndPasteInABoxOnATextsPageActOnTheBoxsTextAndLeaveTheTextAlone() throws Exception {
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            DocumentView text = newText("Hello world");
            IShapeMediator page = text.getMediator();
            page.getModel().insertObject(-1, new BaseShape(page.getActiveCellSheet(), 1, 1, page), 0);
            page.selectAll();
            // The text's "Hello" is selected before the box is edited, so any key command that
            // reached the text would change it.
            text.select(0, 5);
            Component view = page.getView().getComponent();
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            type(view, "plant");
            key(view, KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);
            key(view, KeyEvent.VK_LEFT, 0, KeyEvent.CHAR_UNDEFINED);
            assertEquals(1, w.app.focusManager.processAccelerator(view, KeyEvent.VK_DELETE, true));
            DataPointer box = (DataPointer) page.getSelectedObjects()[0].getDataByPointer();
            assertEquals("plat", box.getText().trim());
            // After the Delete, the caret sits after "pla". Shift+Home selects "pla", Ctrl+X
            // leaves "t", and Ctrl+V at the end gives "tpla".
            key(view, KeyEvent.VK_HOME, InputEvent.SHIFT_DOWN_MASK, KeyEvent.CHAR_UNDEFINED);
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_X, true));
            key(view, KeyEvent.VK_END, 0, KeyEvent.CHAR_UNDEFINED);
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_V, true));
            assertEquals("tpla", box.getText().trim(), "Shift+Home selected what Ctrl+X took and Ctrl+V put at the end");
            assertEquals("Hello world", text.getText().trim(), "the text selected under the box is left alone");
        });
    }

    @Test
    void aDoubleClickOnABoxOnATextsPageLeavesTheTextsSelectionAndAPressOnTheTextMovesItsCaret() throws Exception {
        DocumentView[] text = new DocumentView[1];
        w.run(() -> {
            text[0] = newText("Hello world");
            IShapeMediator page = text[0].getMediator();
            BaseShape box = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
            // The box is at (100, 200), 200 wide and 60 high. The point (220, 250) in page
            // coordinates lies inside it and is converted to the text view's coordinates for the
            // events.
            box.setBounds(100, 200, 200, 60);
            page.getModel().insertObject(-1, box, 0);
        });
        w.run(() -> {
            DocumentView view = text[0];
            IShapeMediator page = view.getMediator();
            Point at = SwingUtilities.convertPoint(page.getView().getComponent(), 220, 250, view);
            // Two press, release and click sequences, the second with a click count of 2, make a
            // double click.
            for (int n = 1; n <= 2; n++) {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    view.dispatchEvent(new MouseEvent(view, id, 0, id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0,
                            at.x, at.y, n, false, MouseEvent.BUTTON1));
                }
            }
            assertTrue(page.getView().isEditing(), "the box is edited");
            page.getView().stopEdit();
            assertEquals(view.getSelectionStart(), view.getSelectionEnd(), "no word of the text under the box was selected");
            // (2, 5) in the text view lies on the text, so a plain press there puts the caret at
            // offset 0.
            view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 2, 5, 1, false, MouseEvent.BUTTON1));
            assertEquals(0, view.getCaretOffset(), "a press on the text puts its caret there");
        });
    }

    @Test
    void filesOpenedInTheWindowAreTheMacroModelsRecentFilesAfterARestart() throws Exception {
        File letter = saved("letter.uof", "Hello");
        File note = saved("note.uof", "Note");
        w.run(() -> {
            w.app.commandHandler.openFile(letter.getPath(), 1, 1, "");
            w.app.commandHandler.openFile(note.getPath(), 1, 1, "");
        });
        // The macro model reads the window's recent files. Item 1 is the file opened last.
        vba.word.RecentFiles recent = new vba.word.Global(w.app).getRecentFiles();
        assertEquals(2, recent.getCount());
        assertEquals(note.getName(), recent.item(1).getName());

        // Reopening on dir keeps both entries. Deleting note before the next restart drops it,
        // leaving letter first under its absolute path.
        w.close();
        w = TestWindow.open(dir);
        assertEquals(2, new vba.word.Global(w.app).getRecentFiles().getCount());
        // a file gone between runs leaves the list
        w.close();
        assertTrue(note.delete());
        w = TestWindow.open(dir);
        assertEquals(letter.getAbsolutePath(), w.app.getDoorRegistry().getRecentFiles().get(0));
        assertEquals(1, new vba.word.Global(w.app).getRecentFiles().getCount());
    }

    @Test
    void printingFromTheCommandLineWritesEveryPageOfTheTextOnTheStandInPrinter() throws Exception {
        PrintService[] printers = PrintServiceLookup.lookupPrintServices(null, null);
        // The test runs only when every print service found is a HostPrinter. With no services at
        // all, allMatch is true, so it runs then too.
        assumeTrue(java.util.Arrays.stream(printers).allMatch(p -> p instanceof HostPrinter), "a machine without a printer");
        StringBuilder text = new StringBuilder("Line 1");
        for (int i = 2; i <= 71; i++) {
            text.append("\nLine ").append(i);
        }
        File letter = saved("letter.uof", text.toString());
        File pages = Files.createTempDirectory("pages").toFile();
        // The printer writes one PNG per page into the folder this property names, with file names
        // built from the document's name, such as letter.uof-1-1.png.
        System.setProperty("host.print.dir", pages.getPath());
        w.run(() -> assertTrue(PrintLauncher.launch(w.app, letter.getPath(), false)));
        assertEquals(2, pages.list().length, "the text's two pages");
        // each line of the text is a row of writing on one page, and nothing else is printed
        assertEquals(71, rows(new File(pages, "letter.uof-1-1.png")) + rows(new File(pages, "letter.uof-1-2.png")));
    }

    @Test
    void aSavedTextsFloatingShapesAndPictureShowAndPrintWithTheirFillsWhenPrintedFromTheCommandLine() throws Exception {
        assumeTrue(java.util.Arrays.stream(PrintServiceLookup.lookupPrintServices(null, null)).allMatch(p -> p instanceof HostPrinter), "a machine without a printer");
        File letter = new File(dir, "shapes.uof");
        File png = new File(dir, "red.png");
        // A 40 by 20 red image, placed below as a picture at (200, 200) with the same size.
        java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = red.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 40, 20);
        javax.imageio.ImageIO.write(red, "png", png);
        w.run(() -> {
            vba.word.Document d = new vba.word.Global(w.app).getDocuments().add();
            d.getShapes().addShape(1, 100f, 80f, 120f, 60f, null).getFill().getForeColor().setRGB(0x00FF00);
            d.getShapes().addShape(9, 300f, 80f, 80f, 60f, null).getFill().getForeColor().setRGB(0xFF0000);
            d.getShapes().addPicture(png.getPath(), false, true, 200f, 200f, 40f, 20f, null);
            try {
                d.saveAs(letter.getPath());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            d.close(0, 0, false);
        });
        File pages = Files.createTempDirectory("pages").toFile();
        System.setProperty("host.print.dir", pages.getPath());
        w.run(() -> assertTrue(PrintLauncher.launch(w.app, letter.getPath(), false)));
        java.awt.image.BufferedImage page = javax.imageio.ImageIO.read(new File(pages, "shapes.uof-1-1.png"));
        java.util.Set<Integer> printed = new java.util.HashSet<Integer>();
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                printed.add(page.getRGB(x, y) & 0xFFFFFF);
            }
        }
        // The oval's fill was set as 0xFF0000 but is expected as 0x0000FF in the image, so setRGB
        // here takes red in the low byte, the reverse of Java's RGB. The green fill reads the same
        // either way, and the picture stays red.
        assertTrue(printed.containsAll(java.util.Arrays.asList(0x00FF00, 0x0000FF, 0xFF0000)), "the fills and the picture are printed");
        w.run(() -> {
            DocumentView view = ((DocumentPane) w.app.getCurrentDocument().view).getView();
            java.awt.image.BufferedImage shown = new java.awt.image.BufferedImage(view.getWidth(), view.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            view.paint(shown.getGraphics());
            java.awt.Insets in = view.getInsets();
            // Each probe is a shape's centre, offset by the view's insets. The box is at 100 + 60
            // = 160 by 80 + 30 = 110, the oval at 300 + 40 = 340 by 110, and the picture at 200 +
            // 20 = 220 by 200 + 10 = 210.
            assertEquals(0x00FF00, shown.getRGB(in.left + 160, in.top + 110) & 0xFFFFFF, "the box at its place");
            assertEquals(0x0000FF, shown.getRGB(in.left + 340, in.top + 110) & 0xFFFFFF, "the oval at its place");
            assertEquals(0xFF0000, shown.getRGB(in.left + 220, in.top + 210) & 0xFFFFFF, "the picture at its place");
        });
    }

    @Test
    void aBoxBelowTheTextIsOnItsPrintedPage() throws Exception {
        assumeTrue(java.util.Arrays.stream(PrintServiceLookup.lookupPrintServices(null, null)).allMatch(p -> p instanceof HostPrinter), "a machine without a printer");
        File letter = new File(dir, "low.uof");
        w.run(() -> {
            vba.word.Document d = new vba.word.Global(w.app).getDocuments().add();
            d.getContent().insertAfter("A line over a box low on the page");
            // The box at y 600 lies well below the single line of text, so page 1 shows green only
            // if shapes past the text's end are printed.
            d.getShapes().addShape(1, 100f, 600f, 120f, 60f, null).getFill().getForeColor().setRGB(0x00FF00);
            try {
                d.saveAs(letter.getPath());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            d.close(0, 0, false);
        });
        File pages = Files.createTempDirectory("pages").toFile();
        System.setProperty("host.print.dir", pages.getPath());
        w.run(() -> assertTrue(PrintLauncher.launch(w.app, letter.getPath(), false)));
        java.awt.image.BufferedImage page = javax.imageio.ImageIO.read(new File(pages, "low.uof-1-1.png"));
        boolean green = false;
        for (int y = 0; y < page.getHeight(); y++) {
            for (int x = 0; x < page.getWidth(); x++) {
                // Any exactly green (0x00FF00) pixel on page 1 is enough.
                green |= (page.getRGB(x, y) & 0xFFFFFF) == 0x00FF00;
            }
        }
        assertTrue(green, "the box under the text's end is printed");
    }

    /** The rows of dark pixels on a printed page, apart from each other. */
    private static int rows(File page) throws Exception {
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(page);
        int rows = 0;
        boolean before = false;
        for (int y = 0; y < image.getHeight(); y++) {
            boolean dark = false;
            for (int x = 0; x < image.getWidth() && !dark; x++) {
                // A row is dark if any pixel's low byte (blue) is below 0x80. A count is added
                // only where a dark row follows a light one, so dark rows at y 3, 4, 5 and 9 give
                // 2.
                dark = (image.getRGB(x, y) & 0xFF) < 0x80;
            }
            rows += dark && !before ? 1 : 0;
            before = dark;
        }
        return rows;
    }

    @Test
    void twoCellsPastedIntoABoxBeingEditedAreATabStopApartForAPressOnTheirGap() throws Exception {
        w.run(() -> {
            w.app.commandHandler.newDocument(false, 0, null);
            var cells = ((SheetPane) w.app.getDispatcher()).getActiveEditor();
            cells.enterText("i");
            cells.moveCursor(0, 1);
            cells.enterText("y");
            // The DrawObject selection spans both typed cells, "i" and "y", as the pasted text
            // shows. Command 20 copies them, and the paste into the box puts a tab between them.
            cells.setSelection(new java.util.Vector<>(java.util.List.of(new emo.doors.DrawObject(0, 0, 0, 1))));
            assertTrue(w.app.getCommandRouter().perform(0, 20, -1, null, 0, 0));
            w.app.commandHandler.newDocument(false, 2, null);
            IShapeMediator page = w.app.getShapeMediator();
            BaseShape box = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
            page.getModel().insertObject(-1, box, 0);
            box.setBounds(40, 40, 300, 60);
            Component view = page.getView().getComponent();
            page.getView().beginEdit(box);
            assertEquals(1, w.app.focusManager.processAccelerator(view, (AcceleratorManager.CTRL << 8) | KeyEvent.VK_V, true));
            // 'i', the tab to the default stop (24) and 'y' are centred on 190: the gap lies about 178 to 202
            mouse(view, box, 197);
            type(view, "Z");
            assertEquals("i\tZy", ((DataPointer) box.getDataByPointer()).getText().trim());
        });
    }

    @Test
    void aBoxBeingEditedOnASlideTakesTheKeysTypedAfterCtrlZAndCtrlYTillItsPasteIsTakenBack() throws Exception {
        int ctrl = AcceleratorManager.CTRL << 8;
        w.run(() -> {
            IShapeMediator page = pastedBox();
            Component view = page.getView().getComponent();
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            DataPointer text = (DataPointer) page.getSelectedObjects()[0].getDataByPointer();
            type(view, "abc");
            // "abc" is taken back and "xyz" typed in its place. Ctrl+Z and Ctrl+Y then undo and
            // restore "xyz", and "q" becomes a new step. The three Ctrl+Z presses take back q, xyz
            // and the paste, and removing the edited box ends its edit.
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Z, true));
            type(view, "xyz");
            assertEquals("xyz", text.getText().trim());
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Z, true));
            assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Y, true));
            type(view, "q");
            assertEquals("xyzq", text.getText().trim());
            for (int i = 0; i < 3; i++) {
                assertEquals(1, w.app.focusManager.processAccelerator(view, ctrl | KeyEvent.VK_Z, true));
            }
            assertEquals(1, page.getModel().getCurrentObjects().length);
            assertFalse(page.getView().isEditing(), "the box taken off the slide ends its edit");
        });
    }

    @Test
    void afterCtrlZInABoxBeingEditedOnASlideTheKeysGoInWhereTheStepWas() throws Exception {
        w.run(() -> {
            IShapeMediator page = pastedBox();
            Component view = page.getView().getComponent();
            page.getView().beginEdit(page.getSelectedObjects()[0]);
            type(view, "copper kettle");
            key(view, KeyEvent.VK_HOME, 0, KeyEvent.CHAR_UNDEFINED);
            type(view, "old ");
            // Ctrl+Z takes "old " back and returns the caret to where that step began, the start,
            // so "red " goes in front.
            assertEquals(1, w.app.focusManager.processAccelerator(view, (AcceleratorManager.CTRL << 8) | KeyEvent.VK_Z, true));
            type(view, "red ");
            assertEquals("red copper kettle", ((DataPointer) page.getSelectedObjects()[0].getDataByPointer()).getText().trim());
        });
    }

    @Test
    void ctrlCInAnEmptyBoxBeingEditedLeavesTheClipboardAsItIs() throws Exception {
        w.run(() -> {
            DocumentView text = newText("oak");
            text.select(0, 3);
            assertEquals(1, w.app.focusManager.processAccelerator(text, (AcceleratorManager.CTRL << 8) | KeyEvent.VK_C, true));
            w.app.commandHandler.newDocument(false, 2, null);
            IShapeMediator page = w.app.getShapeMediator();
            BaseShape box = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
            page.getModel().insertObject(-1, box, 0);
            page.getView().beginEdit(box);
            // Copy in the empty box is still handled (returns 1), but clipboard item 0 stays "oak"
            // from the text.
            assertEquals(1, w.app.focusManager.processAccelerator(page.getView().getComponent(), (AcceleratorManager.CTRL << 8) | KeyEvent.VK_C, true));
            assertEquals("oak", w.app.getClipboard().getClipItem(w.app, 0).toString().trim());
        });
    }
}
