/*
 * Runs editing, slide and link commands against a new presentation in a test window and checks the
 * objects, slides, fills and links that result. Commands go by number through the window's command
 * router, and shapes are added straight into the page model. Every test does its work inside
 * w.run. formatDialog and pasteLinked stand in for the dialogs that a command would otherwise
 * bring up.
 */
package app.edit.action;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.edit.view.PresentationController;
import app.editor.MainFrame;
import app.editor2.EditorView;
import app.model.shape.BaseShape;
import app.slide.view.SlideEditor;
import app.text.model.data.DataPointer;
import app.ui.format.EditorWindow;
import app.ui.format.EffectColorChooser;

import application.OfficeApplication;
import application.workbooks.workbook.equ.EquShape;
import application.workbooks.workbook.equ.RootNode;
import application.workbooks.workbook.presentations.Presentation;

import base.show.text.TextSource;

import emo.doors.AppDocumentContext;
import emo.doors.DocumentContext;
import emo.ebeans.DialogDriver;
import emo.system.link.ClipItem;
import emo.system.link.core.LinkManager;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.TestWindow;

import engine.macro.presentation.SlideModel;
import engine.macro.presentation.SlidesModel;
import engine.macro.shape.EquationShapeModel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EditActionsTest {
    private TestWindow w;

    @BeforeEach
    void open() throws Exception {
        w = TestWindow.open(null);
        // Document kind 2 is what gives the window the PresentationController that the first test
        // asserts on.
        w.run(() -> w.app.commandHandler.newDocument(false, 2, null));
    }

    @AfterEach
    void close() throws Exception {
        w.close();
    }

    /** A command as a menu item sends it: through the window's command router. */
    private boolean command(int id) {
        // Returns the router's result. Every test asserts it true for each command it expects to
        // be carried out.
        return w.app.getCommandRouter().perform(0, id, -1, null, 0, 0);
    }

    /**
     * Makes a 1 by 1 BaseShape at (x, 0) on the active sheet and inserts it at index -1. The array
     * asserts show that shapes end up in the order they were made.
     */
    private static ISolidObject shape(IShapeMediator page, float x) {
        BaseShape shape = new BaseShape(page.getActiveCellSheet(), 1, 1, page);
        shape.setXY(x, 0);
        page.getModel().insertObject(-1, shape, 0);
        return shape;
    }

    @Test
    void objectsOfASlideAreSelectedCopiedPastedDeletedAndCut() throws Exception {
        w.run(() -> {
            AppWindow app = w.app;
            assertTrue(app.getDispatcher() instanceof PresentationController);
            IShapeMediator page = app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            ISolidObject b = shape(page, 100);

            // Command 40 selects both shapes, in the order a, b.
            assertTrue(command(40));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getSelectedObjects());

            // 20 then 22 add two copies, making four objects. The copies come out selected and sit
            // 10 units to the right of their sources, for example a at 0 gives a copy at 10.
            assertTrue(command(20));
            assertTrue(command(22));
            ISolidObject[] all = page.getModel().getCurrentObjects();
            assertEquals(4, all.length);
            ISolidObject[] copies = page.getSelectedObjects();
            assertEquals(2, copies.length);
            assertNotSame(a, copies[0]);
            assertEquals(a.getX() + 10, copies[0].getX());

            // 38 removes the selected copies. The first 37 puts them back and the second removes
            // the pasted ones, so each 37 steps back one change.
            assertTrue(command(38));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getModel().getCurrentObjects());
            assertTrue(command(37));
            assertEquals(4, page.getModel().getCurrentObjects().length);
            assertTrue(command(37));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getModel().getCurrentObjects());

            // 21 on b alone leaves only a. After 37 returns b, a second 21 and then 22 bring it
            // back by paste, keeping the order a, b.
            page.select(b, true);
            assertTrue(command(21));
            assertArrayEquals(new ISolidObject[] {a}, page.getModel().getCurrentObjects());
            assertTrue(command(37));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getModel().getCurrentObjects());
            page.select(b, true);
            assertTrue(command(21));
            assertTrue(command(22));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getModel().getCurrentObjects());
        });
    }

    @Test
    void aStepOfThePresentationItsUndoAndRedoAndTextTypedInAnObjectMarkTheDocument() throws Exception {
        // The file is saved after each step, so each isModified check sees only the change made
        // since the last save.
        String file = new java.io.File(java.nio.file.Files.createTempDirectory("show").toFile(), "show.uof").getPath();
        w.run(() -> {
            DocumentContext doc = w.app.getDoorRegistry().getActiveDocument();
            EditorView page = (EditorView) w.app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            // Wraps saveAs so that its checked exception surfaces as an AssertionError, since a
            // Runnable cannot throw it.
            Runnable save = () -> {
                try {
                    doc.saveAs(file);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            };
            page.select(a, true);
            save.run();
            assertTrue(command(20) && command(22));
            assertTrue(doc.isModified(), "a box pasted");
            save.run();
            assertTrue(command(37));
            assertEquals(1, page.getCurrentObjects().length);
            assertTrue(doc.isModified(), "its undo");
            save.run();
            // Redo is called on the page directly here, not through a command number.
            assertTrue(page.redo());
            assertTrue(doc.isModified(), "its redo");
            save.run();
            page.beginEdit(a);
            page.dispatchEvent(new java.awt.event.KeyEvent(page, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, 0, 'A'));
            assertTrue(doc.isModified(), "text typed into a box");
            save.run();
            // The document is closed without saving and reopened from the saved file, so the later
            // checks run on a box loaded from disk.
            w.app.getPanelManager().close(w.app.getCurrentDocument(), false);
            w.app.commandHandler.openFile(file, 1, 1, "");
            EditorView reopened = (EditorView) w.app.getShapeMediator();
            reopened.beginEdit(reopened.getCurrentObjects()[0]);
            reopened.dispatchEvent(new java.awt.event.KeyEvent(reopened, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, 0, 'B'));
            assertTrue(w.app.getDoorRegistry().getActiveDocument().isModified(), "text typed into a box reopened");
            // its text is the one edited, as a new box's: Select All and Delete take it away
            assertTrue(command(40) && command(38));
            assertEquals("", ((DataPointer) reopened.getCurrentObjects()[0].getDataByPointer()).getText());
        });
    }

    @Test
    void aDeleteAskedForDuringABatchUpdateOfThePageIsCarriedOutWhenItEnds() throws Exception {
        w.run(() -> {
            EditorView page = (EditorView) w.app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            ISolidObject b = shape(page, 100);
            page.select(b, true);
            // as while a repeated paste changes the page's objects as one step
            page.setBatchMode(true);
            // With batch mode on, the delete returns true but leaves both objects in place.
            // Turning batch mode off carries the delete out, and 37 then brings b back.
            assertTrue(command(38));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getModel().getCurrentObjects());
            page.setBatchMode(false);
            assertArrayEquals(new ISolidObject[] {a}, page.getModel().getCurrentObjects());
            assertTrue(command(37));
            assertArrayEquals(new ISolidObject[] {a, b}, page.getModel().getCurrentObjects());
        });
    }

    @Test
    void theSlideMadeActiveThroughTheMacroModelIsTheOneTheFrameShowsAndTheReverse() throws Exception {
        w.run(() -> {
            // Wrapping the window in OfficeApplication reaches the same active presentation
            // through the macro object model.
            Presentation macro = new OfficeApplication(w.app).getWorkbooks().getActiveWorkbook()
                    .getPresentations().getActivePresentation();
            SlideEditor frame = (SlideEditor) ((EditorView) w.app.getShapeMediator()).getBaseView();
            // appendSlide makes the new slide the one shown. selectSlide(1) then shows frame slide
            // 0, so the macro model counts slides from 1 and the frame counts from 0.
            macro.appendSlide();
            assertEquals(1, frame.getCurrentSlide());
            macro.selectSlide(1);
            assertEquals(0, frame.getCurrentSlide());
            // 52 adds a slide after the one shown. The count becomes 3, the frame shows index 1
            // and the macro model reports 2, which is the same slide in each count.
            assertTrue(command(52));
            assertEquals(3, macro.getSlideCount());
            assertEquals(1, frame.getCurrentSlide());
            assertEquals(2, macro.getActiveSlide().getSlideIndex());
        });
    }

    /**
     * Reads a shape's solid fill from its shared attribute library, fill row and fill library. The
     * tests get null for a shape without a fill.
     */
    private static Color fill(ISolidObject o) {
        return MainFrame.getSolidColor(o.getShareAttLib(), o.getFillAttRow(), o.getFillAttLib());
    }

    /** Runs the format dialog's command (41, option 2) and works the dialog it opens. */
    private void formatDialog(Color color, boolean ok) throws Exception {
        // Option 2 is set for command 41 first, and only then is the command fired. It is fired
        // with invokeLater so that this thread can wait in await while the modal dialog runs.
        w.run(() -> w.app.getCommandState().setProperty(41, 2));
        SwingUtilities.invokeLater(() -> command(41));
        EditorWindow d = DialogDriver.await(EditorWindow.class);
        DialogDriver.onEdt(() -> {
            DialogDriver.choose(DialogDriver.find(d, EffectColorChooser.class).get(0), color);
            (ok ? d.ok : d.cancel).doClick(0);
        });
        w.run(() -> { });
    }

    @Test
    void theFormatOfAnObjectIsPaintedOnAnotherAndChangedInItsDialog() throws Exception {
        IShapeMediator page = w.app.getShapeMediator();
        ISolidObject[] shapes = new ISolidObject[2];
        w.run(() -> {
            ISolidObject a = shapes[0] = shape(page, 0);
            ISolidObject b = shapes[1] = shape(page, 100);
            // setSolidColor returns the library that is then stored back on the shape; the -1 is
            // passed as it stands.
            a.setFillAttLib(MainFrame.setSolidColor(a.getShareAttLib(), a.getFillAttRow(), -1, Color.RED));
            page.select(a, true);
            // 288 takes a's format and 39 lays it on b, which turns red. State 288 is off after
            // that single use, and 37 returns b to no fill.
            assertTrue(command(288));
            page.select(b, true);
            assertTrue(command(39));
            assertEquals(Color.RED, fill(b));
            assertFalse(w.app.getCommandState().getState(288));
            assertTrue(command(37));
            assertNull(fill(b));
        });
        // Cancel leaves b without a fill. OK fills the still-selected b blue, leaves a red, and
        // one 37 takes the blue off again.
        formatDialog(Color.BLUE, false);
        w.run(() -> assertNull(fill(shapes[1])));
        formatDialog(Color.BLUE, true);
        w.run(() -> {
            assertEquals(Color.BLUE, fill(shapes[1]));
            assertEquals(Color.RED, fill(shapes[0]));
            assertTrue(command(37));
            assertNull(fill(shapes[1]));
        });
    }

    @Test
    void slidesAreInsertedAndDeletedInTheSlideList() throws Exception {
        w.run(() -> {
            // The slide list of the active document starts with a single slide. A slide added by
            // 52 lands at index 1, after the first.
            TextSource slides = ((AppDocumentContext) w.app.getDoorRegistry().getActiveDocument()).getSlides();
            TextSource.Slide first = slides.getSlide(0);
            assertEquals(1, slides.getSlideCount());
            assertTrue(command(52));
            assertEquals(2, slides.getSlideCount());
            TextSource.Slide added = slides.getSlide(1);
            // the slide list (view 0): the slide inserted is the one selected
            w.app.applyCommand(null, 0x1000);
            // 38 removes the added slide and keeps the first as the same object. 37 brings back a
            // slide with the added one's name.
            assertTrue(command(38));
            assertEquals(1, slides.getSlideCount());
            assertSame(first, slides.getSlide(0));
            assertTrue(command(37));
            assertEquals(2, slides.getSlideCount());
            assertEquals(added.getName(), slides.getSlide(1).getName());
            // 51 also adds a slide while the first stays at index 0. Two 37s then return the list
            // to a single slide.
            assertTrue(command(51));
            assertEquals(3, slides.getSlideCount());
            assertSame(first, slides.getSlide(0));
            assertTrue(command(37));
            assertTrue(command(37));
            assertEquals(1, slides.getSlideCount());
        });
    }

    @Test
    void eachSlideKeepsItsOwnObjects() throws Exception {
        w.run(() -> {
            EditorView page = (EditorView) w.app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            assertTrue(command(52));
            // After 52 the page shows the new, empty slide, so shapes made next belong to it.
            assertEquals(0, page.getCurrentObjects().length);
            ISolidObject b = shape(page, 100);
            SlidesModel slides = ((AppDocumentContext) w.app.getDoorRegistry().getActiveDocument()).getPresentation().getController().getSlides();
            // Each slide's source lists only the shapes that were made while it was shown.
            assertEquals(Arrays.asList(a), slides.getSlide(0).getSource().getShapes());
            assertEquals(Arrays.asList(b), slides.getSlide(1).getSource().getShapes());
            // the slide list: the second slide deleted takes its object, undo brings both back
            w.app.applyCommand(null, 0x1000);
            assertTrue(command(38));
            assertArrayEquals(new ISolidObject[] {a}, page.getCurrentObjects());
            assertTrue(command(37));
            assertArrayEquals(new ISolidObject[] {b}, page.getCurrentObjects());
            // a copy of the slide holds a copy of its object at its place, and goes with one undo
            assertTrue(command(53));
            ISolidObject copy = page.getCurrentObjects()[0];
            assertNotSame(b, copy);
            assertEquals(b.getX(), copy.getX());
            assertTrue(command(37));
            // One 37 leaves two slides again, so the copy and its object went together.
            assertEquals(2, slides.getCount());
        });
    }

    /**
     * Reaches the slides model through the active document's presentation controller on each call.
     */
    private SlidesModel slides() {
        return ((AppDocumentContext) w.app.getDoorRegistry().getActiveDocument()).getPresentation().getController().getSlides();
    }

    @Test
    void thePageShowsTheObjectsOfTheSlideShownAfterTheShownSlideIsInsertedBeforeOrDeleted() throws Exception {
        w.run(() -> {
            EditorView page = (EditorView) w.app.getShapeMediator();
            shape(page, 0);
            assertTrue(command(52));
            ISolidObject b = shape(page, 100);
            assertTrue(command(52));
            shape(page, 200);
            ((AppDocumentContext) w.app.getDoorRegistry().getActiveDocument()).getPresentation().getController().selectSlide(1);
            // a new slide before the one shown: the page is the new slide's, and takes its objects
            assertTrue(command(51));
            // Before 51, the slide at index 1, which holds b, was selected. After 51 the page is
            // empty and d lands on slide 1, so b's slide now sits at index 2. Deleting the slide
            // shown then leaves b on the page.
            assertEquals(0, page.getCurrentObjects().length);
            ISolidObject d = shape(page, 300);
            assertEquals(Arrays.asList(d), slides().getSlide(1).getSource().getShapes());
            // the slide shown deleted in the slide list: the page is the next one's
            w.app.applyCommand(null, 0x1000);
            assertTrue(command(38));
            assertArrayEquals(new ISolidObject[] {b}, page.getCurrentObjects());
            // the only slide deleted, then undone: the page is that slide's again
            w.app.commandHandler.newDocument(false, 2, null);
            page = (EditorView) w.app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            w.app.applyCommand(null, 0x1000);
            assertTrue(command(38));
            assertEquals(0, page.getCurrentObjects().length);
            assertTrue(command(37));
            assertArrayEquals(new ISolidObject[] {a}, page.getCurrentObjects());
        });
    }

    @Test
    void withNoSlideLeftAPasteOrABoxPutChangesNothingAndUndoGivesTheSlideBack() throws Exception {
        w.run(() -> {
            EditorView page = (EditorView) w.app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            page.select(a, true);
            assertTrue(command(20));
            w.app.applyCommand(null, 0x1000);
            assertTrue(command(38));
            // With its only slide deleted, the presentation has no slides, yet 22 still returns
            // true.
            assertEquals(0, slides().getCount());
            assertTrue(command(22));
            // insertObject returns null with no slide to hold the object, and the page stays
            // empty. 37 then brings back the slide together with a.
            assertNull(page.getModel().insertObject(-1, new BaseShape(page.getActiveCellSheet(), 1, 1, page), 0));
            assertEquals(0, page.getCurrentObjects().length);
            assertTrue(command(37));
            assertEquals(1, slides().getCount());
            assertArrayEquals(new ISolidObject[] {a}, page.getCurrentObjects());
        });
    }

    @Test
    void aSlideDeletedAndUndoneIsTheSameSlideWithItsIdAndColourScheme() throws Exception {
        w.run(() -> {
            Presentation macro = new OfficeApplication(w.app).getWorkbooks().getActiveWorkbook()
                    .getPresentations().getActivePresentation();
            macro.appendSlide();
            // After applyColorScheme(2, 3), the slide reads colour scheme 2.
            macro.applyColorScheme(2, 3);
            SlideModel slide = slides().getSlide(1);
            w.app.applyCommand(null, 0x1000);
            assertTrue(command(38));
            assertEquals(1, slides().getCount());
            assertTrue(command(37));
            // The slide that comes back is the very SlideModel object taken before the delete, and
            // it keeps its scheme.
            assertSame(slide, slides().getSlide(1));
            assertEquals(2, slide.getColorScheme());
        });
    }

    @Test
    void theSlidesAreDrawnAtTheZoomOfTheirFrame() throws Exception {
        // doSpecial with 12, 294 and the text "150%" sets the zoom. The scale is read in a second
        // w.run, after the first has finished.
        w.run(() -> assertTrue(w.app.getCommandRouter().doSpecial(12, 294, 0, "150%")));
        w.run(() -> assertEquals(1.5, ((EditorView) w.app.getShapeMediator()).getViewScale()));
    }

    /**
     * Sends a single mouse press at (x, y), in page coordinates, straight to the page.
     */
    private static void press(EditorView page, int x, int y) {
        page.dispatchEvent(new MouseEvent(page, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
    }

    @Test
    void anEquationSelectedAndEditedTakesTheEditCommands() throws Exception {
        w.run(() -> {
            EditorView page = (EditorView) w.app.getShapeMediator();
            // one edited in place (the program's own are built through their nodes)
            EquationShapeModel equation = new EquationShapeModel(page, 0, 0, 80, 40) {
                // isEditing is forced to true, so this equation counts as being edited in place.
                @Override
                public boolean isEditing() {
                    return true;
                }
            };
            RootNode root = new EquShape(equation).getRootNode();
            root.insertNode(root.createNodes("x"));
            // A press at (30, 30) falls inside the 80 by 40 equation placed at (0, 0) and sets
            // selectEquation to 0. The later press at (300, 300) falls outside it and sets the
            // value back to -1.
            press(page, 30, 30);
            assertEquals(0, w.app.getAutoShapeManager().selectEquation);
            // as a double click: no text takes the equation's place
            page.beginEdit(page.getCurrentObjects()[0]);
            assertSame(equation, page.getCurrentObjects()[0].getDataByPointer());
            // Delete empties the equation, which stays
            assertTrue(command(38));
            assertFalse(equation.hasContent());
            assertEquals(1, page.getCurrentObjects().length);
            press(page, 300, 300);
            assertEquals(-1, w.app.getAutoShapeManager().selectEquation);
        });
    }

    /** The paste special dialog's answer: linked data (kind 1) in the clipboard item's own flavour. */
    private void pasteLinked(EditActions actions) {
        // Finds the position of ClipItem.EIO_DATAFLAVOR among the first clipboard item's flavours;
        // indexOf gives -1 when it is absent. The pair (1, position) is then sent as event 43 with
        // action 0.
        int own = Arrays.asList(w.app.getClipboard().getClipItem(w.app, 0).getTransferDataFlavors()).indexOf(ClipItem.EIO_DATAFLAVOR);
        actions.handleEvent(new Vector<Object>(Arrays.asList(1, own)), 43, 0);
    }

    @Test
    void objectsPastedAsLinkedDataAreUpdatedFromTheirSourceUntilTheLinkIsBroken() throws Exception {
        w.run(() -> {
            IShapeMediator page = w.app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            page.select(a, true);
            assertTrue(command(20));
            EditActions actions = (EditActions) w.app.getProperty(EditActions.class);
            pasteLinked(actions);
            LinkManager links = w.app.getDoorRegistry().getActiveDocument().getLinkManager();
            // The linked paste registers one link with the document's link manager.
            assertEquals(1, links.getLinks().size());
            // undo takes the link with the copy
            assertTrue(command(37));
            assertTrue(links.getLinks().isEmpty());
            pasteLinked(actions);
            ISolidObject copy = page.getSelectedObjects()[0];
            assertNotSame(a, copy);
            assertEquals(1, links.getLinks().size());

            a.setFillAttLib(MainFrame.setSolidColor(a.getShareAttLib(), a.getFillAttRow(), -1, Color.RED));
            // Once the source a is made red, 25 brings the copy's fill up to red. Event 58 with
            // action 43 then leaves the link manager empty.
            assertTrue(command(25));
            assertEquals(Color.RED, fill(copy));
            actions.handleEvent(null, 58, 43);
            assertTrue(links.getLinks().isEmpty());
        });
    }

    @Test
    void theLinkUpdateRedrawsThePage() throws Exception {
        EditorView[] page = new EditorView[1];
        w.run(() -> {
            page[0] = (EditorView) w.app.getShapeMediator();
            page[0].select(shape(page[0], 0), true);
            assertTrue(command(20));
            pasteLinked((EditActions) w.app.getProperty(EditActions.class));
        });
        w.run(() -> {
            RepaintManager painter = RepaintManager.currentManager(page[0]);
            // The paste is done in an earlier w.run, so by the time of this read the page has no
            // dirty region left.
            assertTrue(painter.getDirtyRegion(page[0]).isEmpty(), "drawn after the paste");
            assertTrue(command(25));
            // 25 leaves a dirty region on the page, so the link update asks for the page to be
            // repainted.
            assertFalse(painter.getDirtyRegion(page[0]).isEmpty());
        });
    }

    @Test
    void openSourceShowsTheSourcePresentationOpenAndNeverSaved() throws Exception {
        w.run(() -> {
            DocumentContext source = w.app.getDoorRegistry().getActiveDocument();
            w.app.getShapeMediator().select(shape(w.app.getShapeMediator(), 0), true);
            assertTrue(command(20));
            w.app.commandHandler.newDocument(false, 2, null);
            EditActions actions = (EditActions) w.app.getProperty(EditActions.class);
            pasteLinked(actions);
            // Event 58 with action 42 makes the source presentation active again. The registry
            // still holds two documents, so no third one is opened.
            actions.handleEvent(null, 58, 42);
            assertSame(source, w.app.getDoorRegistry().getActiveDocument());
            assertEquals(2, w.app.getDoorRegistry().getCount());
        });
    }

    @Test
    void theTextOfAnObjectBeingEditedIsSelectedCutAndPasted() throws Exception {
        w.run(() -> {
            IShapeMediator page = w.app.getShapeMediator();
            ISolidObject a = shape(page, 0);
            page.getView().beginEdit(a);
            DataPointer text = (DataPointer) a.getDataByPointer();
            text.insertText("Hello");

            // With a in edit mode, 40 selects its text, 21 moves "Hello" to the clipboard and 22
            // puts it back. Throughout, a stays the object being edited.
            assertTrue(command(40));
            assertTrue(command(21));
            assertEquals("", text.getText().trim());
            assertEquals("Hello", w.app.getClipboard().getClipItem(w.app, 0).toString().trim());
            assertTrue(command(22));
            assertEquals("Hello", text.getText().trim());
            assertSame(a, page.getView().getEditObject());
        });
    }

    @Test
    void aPastedOrSlideCopiedEquationIsAnEquationOfItsOwnThatReadsTheSame() throws Exception {
        w.run(() -> {
            EditorView page = (EditorView) w.app.getShapeMediator();
            EquationShapeModel equation = new EquationShapeModel(page, 0, 0, 80, 40);
            RootNode root = new EquShape(equation).getRootNode();
            // The nodes created from "2", "x" and 0 make a root that prints as x^{2}.
            root.insertNode(root.createNodes("2", "x", 0));
            page.select(page.getCurrentObjects()[0], true);
            assertTrue(command(20));
            assertTrue(command(22));
            // After 20, 22 and 53, every object on the page holds an equation model of its own
            // that prints x^{2}. Clearing the first equation afterwards leaves object 1 reading
            // the same.
            assertTrue(command(53));
            for (ISolidObject o : page.getCurrentObjects()) {
                assertNotSame(equation, o.getDataByPointer());
                assertEquals("x^{2}", ((EquationShapeModel) o.getDataByPointer()).getRootNode().toString());
            }
            equation.clearContent();
            assertEquals("x^{2}", ((EquationShapeModel) page.getCurrentObjects()[1].getDataByPointer()).getRootNode().toString());
        });
    }

    @Test
    void aRedBoxPastedIntoAnotherPresentationIsRedThereWithItsLine() throws Exception {
        w.run(() -> {
            ISolidObject a = shape(w.app.getShapeMediator(), 0);
            a.setFillAttLib(MainFrame.setSolidColor(a.getShareAttLib(), a.getFillAttRow(), -1, Color.RED));
            // The line colour is set through the line row and the line library, apart from the
            // fill.
            a.setLineOtherLib(MainFrame.setSolidColor(a.getShareAttLib(), a.getLineAttRow(), -1, Color.BLUE));
            w.app.getShapeMediator().select(a, true);
            assertTrue(command(20));
            // A second presentation is opened and the box is pasted into it. Both its fill and its
            // line colour come across.
            w.app.commandHandler.newDocument(false, 2, null);
            assertTrue(command(22));
            ISolidObject copy = w.app.getShapeMediator().getSelectedObjects()[0];
            assertEquals(Color.RED, fill(copy));
            assertEquals(Color.BLUE, MainFrame.getSolidColor(copy.getShareAttLib(), copy.getLineAttRow(), copy.getLineOtherLib()));
        });
    }

    @Test
    void thePainterAndApplyDefaultTakeABoxPastedFromAnotherPresentationAsTheirOwn() throws Exception {
        Color crimson = new Color(220, 20, 60), green = new Color(0, 100, 0), violet = new Color(238, 130, 238);
        w.run(() -> {
            ISolidObject a = shape(w.app.getShapeMediator(), 0);
            a.setFillAttLib(MainFrame.setSolidColor(a.getShareAttLib(), a.getFillAttRow(), -1, crimson));
            a.setLineOtherLib(MainFrame.setSolidColor(a.getShareAttLib(), a.getLineAttRow(), -1, green));
            w.app.getShapeMediator().select(a, true);
            assertTrue(command(20));
            w.app.commandHandler.newDocument(false, 2, null);
            IShapeMediator page = w.app.getShapeMediator();
            ISolidObject b = shape(page, 200);
            ISolidObject c = shape(page, 300);
            // b and c start out violet, so each paint shows whether the copied format replaced
            // that fill.
            for (ISolidObject o : new ISolidObject[] {b, c}) {
                o.setFillAttLib(MainFrame.setSolidColor(o.getShareAttLib(), o.getFillAttRow(), -1, violet));
            }
            assertTrue(command(22));
            ISolidObject copy = page.getSelectedObjects()[0];
            // The pasted copy's format, painted onto b, gives b the crimson fill and green line
            // from the other presentation. c's format painted onto the copy makes it violet with
            // no line colour, and option 3 of command 41 then clears its fill.
            assertTrue(command(288));
            page.select(b, true);
            assertTrue(command(39));
            assertEquals(crimson, fill(b));
            assertEquals(green, MainFrame.getSolidColor(b.getShareAttLib(), b.getLineAttRow(), b.getLineOtherLib()));
            page.select(c, true);
            assertTrue(command(288));
            page.select(copy, true);
            assertTrue(command(39));
            assertEquals(violet, fill(copy));
            assertNull(MainFrame.getSolidColor(copy.getShareAttLib(), copy.getLineAttRow(), copy.getLineOtherLib()));
            w.app.getCommandState().setProperty(41, 3);
            assertTrue(command(41));
            assertNull(fill(copy));
        });
    }

    @Test
    void aDeleteInTheSlideListLeavesMacroRecordingOn() throws Exception {
        w.run(() -> {
            assertTrue(command(52));
            w.app.applyCommand(null, 0x1000);
            // Recording is switched off in finally, so a failing assert does not leave the window
            // recording.
            w.app.setRecording(true);
            try {
                assertTrue(command(38));
                assertTrue(w.app.isRecording());
            } finally {
                w.app.setRecording(false);
            }
        });
    }
}
