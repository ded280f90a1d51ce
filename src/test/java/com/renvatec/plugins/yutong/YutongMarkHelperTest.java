/*
 * Before each test, opens a TestWindow with a new document and reaches the drawing page over its
 * text; after each test, closes the window. The tests drive the page with synthetic mouse events
 * sent to the text view. Marks are counted among the page's current objects that report isInkMark,
 * and colours are checked by painting the whole page into an image and reading the pixel under a
 * point of the text. The tests cover pen mode through the static YutongMarkHelper, that strokes
 * and an inserted diagram mark the document modified, and the PenMarkManager's colour, width,
 * hiding, erasing and stopping.
 */
package com.renvatec.plugins.yutong;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.view.DocumentView;
import app.editor2.EditorView;

import application.OfficeApplication;
import application.workbooks.workbook.documents.document.PenMarkManager;

import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;
import emo.system.TestWindow;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The pen of a text document's page, as the pen plug-in and the applet's pen marks drive it. */
class YutongMarkHelperTest {

    @TempDir
    File dir;

    private TestWindow window;

    /**
     * Set in open on the window's thread and used by every test; page is the shape mediator cast
     * to EditorView, and text is the view it returns from getEditor.
     */
    private EditorView page;

    private DocumentView text;

    @BeforeEach
    void open() throws Exception {
        window = TestWindow.open(dir);
        window.run(() -> {
            AppWindow app = window.app;
            // A new document of kind 1; the cast below relies on its shape mediator being an
            // EditorView.
            app.commandHandler.newDocument(false, 1, null);
            // the drawing page over the document's text
            page = (EditorView) app.getShapeMediator();
            text = page.getEditor();
            // Lays the frame out so the page and the text have sizes before painting and mouse
            // input.
            app.frame.validate();
        });
    }

    @AfterEach
    void close() throws Exception {
        window.close();
    }

    /** The mouse pressed on the text, moved along a line and let go. */
    private void stroke(int x0, int y, int x1) {
        mouse(MouseEvent.MOUSE_PRESSED, x0, y);
        // Drags every 10 pixels from x0 to x1, so a stroke from 40 to 140 sends 11 drag events.
        for (int x = x0; x <= x1; x += 10) {
            mouse(MouseEvent.MOUSE_DRAGGED, x, y);
        }
        mouse(MouseEvent.MOUSE_RELEASED, x1, y);
    }

    private void mouse(int id, int x, int y) {
        // Events go to the text view, not the page, with the button-1 mask and a click count of 1.
        text.dispatchEvent(new MouseEvent(text, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                MouseEvent.BUTTON1));
    }

    private List<ISolidObject> marks() {
        List<ISolidObject> marks = new ArrayList<>();
        for (ISolidObject o : page.getCurrentObjects()) {
            if (o.isInkMark()) {
                marks.add(o);
            }
        }
        return marks;
    }

    /** The colour the page shows at a point of the text. */
    private Color shown(int x, int y) {
        // Paints the page off screen at its own size, then converts the text point to page
        // coordinates to pick the pixel.
        BufferedImage image = new BufferedImage(page.getWidth(), page.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        page.paint(g);
        g.dispose();
        Point p = SwingUtilities.convertPoint(text, x, y, page);
        return new Color(image.getRGB(p.x, p.y));
    }

    @Test
    void strokesInPenModeBecomeMarksInThePensColourAndPenOffLeavesTheWindowsDrawingMode() throws Exception {
        window.run(() -> {
            YutongMarkHelper.setYutongMode(3);
            // an odd pen mode turns the window's drawing on
            assertEquals(1, window.app.getShapeMode());
            YutongMarkHelper.setMarkTexture(Color.red);
            stroke(40, 40, 140);
            YutongMarkHelper.setMarkTexture(Color.blue);
            YutongMarkHelper.setMarkLineStyle(1);
            stroke(40, 90, 140);
            // a press with no drag is a stroke of one point: it leaves no mark
            mouse(MouseEvent.MOUSE_PRESSED, 60, 150);
            mouse(MouseEvent.MOUSE_RELEASED, 60, 150);

            // Two marks, from the red and blue strokes; the lone press added none.
            assertEquals(2, marks().size());
            // Each point lies on a stroke's line; 41 is one pixel past the blue stroke's start,
            // and the press point stays white.
            assertEquals(Color.red, shown(90, 40));
            assertEquals(Color.blue, shown(41, 90));
            assertEquals(Color.white, shown(60, 150));
            // the strokes did not move the text's caret
            assertEquals(0, text.getCaretPosition());

            YutongMarkHelper.cancelYutong();
            // cancelYutong sets the mode to 0 and turns the window's drawing off, so a further
            // stroke adds no mark.
            assertEquals(0, YutongMarkHelper.getYutongMode());
            assertEquals(0, window.app.getShapeMode());
            stroke(40, 200, 140);
            assertEquals(2, marks().size());
        });
    }

    @Test
    void aStrokeAndADiagramInsertedMarkTheDocumentAsTypingDoes() throws Exception {
        window.run(() -> {
            // The active document, made in open; each save clears its modified flag, so every
            // later check sees only the change just made.
            emo.doors.DocumentContext doc = window.app.getDoorRegistry().getActiveDocument();
            Runnable save = () -> {
                try {
                    doc.saveAs(new File(dir, "marked.uof").getPath());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            };
            save.run();
            YutongMarkHelper.setYutongMode(3);
            stroke(40, 40, 140);
            assertTrue(doc.isModified(), "a pen stroke");
            save.run();
            // After the save just before, only this insertion of a diagram on the page can have
            // set the flag.
            app.jalsalio.layout.JalsaLioEditor.getInstance(window.app).insertJalsaLio(page, 0, 1);
            assertTrue(doc.isModified(), "a diagram inserted");
        });
    }

    @Test
    void theAppletsPenMarksDrawOnThePageAndTheEraserTakesThemOff() throws Exception {
        window.run(() -> {
            PenMarkManager pen = new OfficeApplication(window.app).getWorkbooks().getActiveWorkbook().getDocuments()
                    .getActiveDocument().getPenMarkManager();
            // beginMark puts the helper into pen mode 1.
            pen.beginMark();
            assertEquals(1, YutongMarkHelper.getYutongMode());
            pen.setLineColor(0, 128, 0);
            pen.setLineWidth(5);
            stroke(40, 60, 140);
            // y 62 rather than the stroke's 60 still falls inside the 5-pixel-wide line.
            assertEquals(new Color(0, 128, 0), shown(90, 62));

            pen.setVisible(false);
            // Hidden marks leave the page white on the stroke's line.
            assertEquals(Color.white, shown(90, 60));
            pen.setVisible(true);
            pen.setRubberMode(true);
            // An eraser drag at x 90 from y 40 to y 80 crosses the stroke at y 60, and its mark
            // goes.
            mouse(MouseEvent.MOUSE_PRESSED, 90, 40);
            mouse(MouseEvent.MOUSE_DRAGGED, 90, 80);
            mouse(MouseEvent.MOUSE_RELEASED, 90, 80);
            assertTrue(marks().isEmpty());

            pen.stopMark();
            // Stopping leaves mode 1 and turns the window's drawing off.
            assertFalse(YutongMarkHelper.getYutongMode() == 1);
            assertEquals(0, window.app.getShapeMode());
        });
    }
}
