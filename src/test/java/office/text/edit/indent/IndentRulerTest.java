/*
 * Drives the indent ruler by dispatching mouse events straight to a document view, then checks the
 * indents and the space after that the document model ends up with. The text is forty repeated
 * words, so the first paragraph wraps onto several lines, followed by a short second paragraph. In
 * the tests that use the ruler, the caret goes to offset 3 and the ruler bar is toggled before any
 * mouse event. Mouse positions come from the layout: the paragraph node holding offset 3, its
 * bounds, and the x and y of its line children. The last test checks only layout bounds, at a zoom
 * of 2.
 */
package office.text.edit.indent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.model.geom.LayoutBox;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.ribbon.layout.BorderInspector;
import app.ribbon.state.BaseCellEditor;
import app.ribbon.state.DocumentPane;
import emo.system.TestWindow;
import office.core.tree.node.EditorListener;
import office.text.layout.ParagraphNode;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The indent ruler of a text view, driven by the mouse as the ruler bar hands it on. */
class IndentRulerTest {

    /**
     * Builds one left-button event at (x, y), with a click count of 1 and no popup trigger.
     * Component.dispatchEvent handles it on the calling thread. Moves carry no modifier mask,
     * while presses, drags and releases carry BUTTON1_DOWN_MASK, so a drag is seen with the button
     * held.
     */
    private static void mouse(DocumentView view, int id, int x, int y) {
        view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(),
                id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    }

    /** The x of the first line of the paragraph at offset 3, in the view. */
    private static int firstLineX(DocumentView view) {
        ParagraphNode node = BorderInspector.findParagraphNode(view, 3L, false);
        // The first line child's x is relative to the paragraph, so it is added to the paragraph's
        // left edge. The sum is rounded so it compares with int mouse coordinates.
        return Math.round(BorderInspector.getBounds(node, new LayoutBox()).x + node.getFirstChild().getX());
    }

    @Test
    void theFirstLineLandsWhereTheMouseLetsGoAndADragPastTheParagraphIsIgnored() throws Exception {
        // Opens a whole application window; the finally block closes it even when an assertion
        // fails.
        TestWindow window = TestWindow.open(null);
        try {
            window.run(() -> {
                window.app.commandHandler.newDocument(false, 1, null);
                DocumentPane pane = (DocumentPane) window.app.getDispatcher();
                DocumentView view = pane.getView();
                DocumentModel doc = view.getDocument();
                // Forty copies of "word " make the first paragraph long enough to wrap.
                doc.insertString(0L, "word ".repeat(40) + "\nsecond paragraph", null);
                // Validating lays the view out, so paragraph nodes and their bounds exist before
                // they are measured.
                window.app.frame.validate();
                // With the caret inside the first paragraph, that paragraph's indents are the ones
                // the ruler shows and the assertions read.
                view.select(3L, 3L);
                ((RulerBar) pane.getToolbar()).toggle();
                // The starting x is kept, so both passes are checked against the same target of x
                // + 80.
                int x = firstLineX(view);
                // Five pixels below the paragraph's top lands on its first line, where the
                // first-line handle is pressed.
                int y = Math.round(BorderInspector.getBounds(BorderInspector.findParagraphNode(view, 3L, false), new LayoutBox()).y) + 5;
                // The first pass drags 80 right. The second starts from where the first left the
                // line and would go 2000 further, past the paragraph. That drag must be ignored,
                // so the same two assertions hold after both passes.
                for (int to : new int[] {x + 80, x + 2000}) {
                    // Re-measured on each pass, so the second press is on the line already moved
                    // to x + 80.
                    int from = firstLineX(view);
                    // The move comes before the press; the other tests read the ruler's hit zone
                    // right after such a move.
                    mouse(view, MouseEvent.MOUSE_MOVED, from, y);
                    mouse(view, MouseEvent.MOUSE_PRESSED, from, y);
                    mouse(view, MouseEvent.MOUSE_DRAGGED, to, y);
                    mouse(view, MouseEvent.MOUSE_RELEASED, to, y);
                    // The indent reads 80, within 0.1, for an 80-pixel drag, so view pixels and
                    // indent units match in this unzoomed window.
                    assertEquals(80f, doc.getAttributes().getFirstIndent(doc.getParagraphElement(0L).getFormat()), 0.1f);
                    // The laid-out line must have moved too, checked exactly in whole pixels.
                    assertEquals(x + 80, firstLineX(view));
                }
            });
        } finally {
            window.close();
        }
    }

    @Test
    void draggingTheHangingHandleRightGivesTheParagraphAHangingIndent() throws Exception {
        // A BaseCellEditor built with 0 serves as a standalone view with its own model, outside
        // the application window.
        DocumentView view = new BaseCellEditor(0);
        DocumentModel doc = view.getDocument();
        doc.insertString(0L, "word ".repeat(40) + "\nsecond paragraph", null);
        JFrame frame = new JFrame();
        try {
            // Layout, the ruler and all mouse events run on the Swing event thread. The model is
            // read only after invokeAndWait returns, when every event has been handled.
            SwingUtilities.invokeAndWait(() -> {
                RulerBar bar = new RulerBar(view);
                frame.add(bar, BorderLayout.NORTH);
                frame.add(view, BorderLayout.CENTER);
                // At 320 by 420 the forty words wrap, so the paragraph has a second line to aim
                // at.
                frame.setSize(320, 420);
                frame.setVisible(true);
                frame.validate();
                view.select(3L, 3L);
                bar.toggle();

                ParagraphNode node = BorderInspector.findParagraphNode(view, 3L, false);
                LayoutBox box = BorderInspector.getBounds(node, new LayoutBox());
                // The second line starts where the lines after the first begin, which is where the
                // hanging handle is tested.
                EditorListener second = node.getFirstChild().getNextSibling();
                int x = Math.round(box.x + second.getX());
                // Line positions are relative to the paragraph, so the box's y is added to aim at
                // the middle of the second line.
                int y = Math.round(box.y + second.getY() + second.getHeight() / 2);
                mouse(view, MouseEvent.MOUSE_MOVED, x, y);
                // Zone 6 is the value getHitZone gives for the hanging handle.
                assertEquals(6, bar.getIndentRuler().getHitZone(), "the hanging handle is under the mouse");
                mouse(view, MouseEvent.MOUSE_PRESSED, x, y);
                // Two drag steps, to +40 and then +80, move the handle 80 pixels in all.
                mouse(view, MouseEvent.MOUSE_DRAGGED, x + 40, y);
                mouse(view, MouseEvent.MOUSE_DRAGGED, x + 80, y);
                mouse(view, MouseEvent.MOUSE_RELEASED, x + 80, y);
            });
            SectionRange p = doc.getParagraphElement(0L).getFormat();
            float left = doc.getAttributes().getLeftIndent(p);
            // Only a lower bound is checked: more than half of the 80 dragged.
            assertTrue(left > 40f, "the other lines start further in: " + left);
            // The first-line indent must be the negated left indent, within 1. Then left plus
            // first stays 0, so the first line keeps its place.
            assertEquals(-left, doc.getAttributes().getFirstIndent(p), 1f, "the first line stays where it was");
            // The last offset is in the second paragraph, whose left indent must stay 0: the drag
            // edits only the current paragraph.
            assertEquals(0f, doc.getAttributes().getLeftIndent(doc.getParagraphElement(doc.getLength() - 1L).getFormat()), 0.01f);
        } finally {
            // Disposal runs on the event thread in finally, so the frame is released even after a
            // failed assertion.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void aHangingFirstLineAndTheSpaceAfterGoWhereTheyAreDragged() throws Exception {
        DocumentView view = new BaseCellEditor(0);
        DocumentModel doc = view.getDocument();
        doc.insertString(0L, "word ".repeat(40) + "\nsecond paragraph", null);
        SectionRange hanging = new SectionRange();
        hanging.put(app.core.attrs.AttributeStore.SPECIAL_INDENT_TYPE, 2);
        doc.getAttributes().setLeftIndent(hanging, 60f);
        doc.getAttributes().setFirstLineIndent(hanging, -40f);
        // Left 60 and first line -40 make the first line start at 60 - 40 = 20 and the other lines
        // at 60. Offsets 0 to 10 lie inside the first paragraph only.
        doc.setParagraphAttributes(0L, 10L, hanging);
        JFrame frame = new JFrame();
        try {
            SwingUtilities.invokeAndWait(() -> {
                RulerBar bar = new RulerBar(view);
                frame.add(bar, BorderLayout.NORTH);
                frame.add(view, BorderLayout.CENTER);
                frame.setSize(420, 420);
                frame.setVisible(true);
                frame.validate();
                view.select(3L, 3L);
                bar.toggle();
                // the first line 8 further in, the other lines staying
                int x = firstLineX(view);
                LayoutBox box = BorderInspector.getBounds(BorderInspector.findParagraphNode(view, 3L, false), new LayoutBox());
                mouse(view, MouseEvent.MOUSE_MOVED, x, Math.round(box.y) + 5);
                // Zone 5 is what getHitZone gives over the first line, 5 pixels below the
                // paragraph's top.
                assertEquals(5, bar.getIndentRuler().getHitZone());
                mouse(view, MouseEvent.MOUSE_PRESSED, x, Math.round(box.y) + 5);
                // An 8-pixel drag takes the first-line indent from -40 to -32 and leaves the left
                // indent at 60.
                mouse(view, MouseEvent.MOUSE_DRAGGED, x + 8, Math.round(box.y) + 5);
                mouse(view, MouseEvent.MOUSE_RELEASED, x + 8, Math.round(box.y) + 5);
                // the space after dragged to a line and a half and a little (19 of 12 points) is a line and a half
                box = BorderInspector.getBounds(BorderInspector.findParagraphNode(view, 3L, false), new LayoutBox());
                int y = Math.round(box.y + box.height);
                // The paragraph's bottom edge at its horizontal middle gives zone 2, the handle
                // for the space after.
                x = Math.round(box.x + box.width / 2);
                mouse(view, MouseEvent.MOUSE_MOVED, x, y);
                assertEquals(2, bar.getIndentRuler().getHitZone());
                mouse(view, MouseEvent.MOUSE_PRESSED, x, y);
                mouse(view, MouseEvent.MOUSE_DRAGGED, x, y + 19);
                mouse(view, MouseEvent.MOUSE_RELEASED, x, y + 19);
            });
            SectionRange p = doc.getParagraphElement(0L).getFormat();
            assertEquals(60f, doc.getAttributes().getLeftIndent(p), 0.1f);
            assertEquals(-32f, doc.getAttributes().getFirstIndent(p), 0.1f);
            // The space after is read from the paragraph's own attribute, with a default of 0.
            // Eighteen is one and a half lines of 12 points.
            assertEquals(18f, p.getFloat(app.core.attrs.AttributeStore.SPACE_AFTER, 0f), 0.01f);
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void atTwiceTheSizeAParagraphsBoxStandsWhereItsLinesDo() throws Exception {
        // No frame and no ruler: the view is only sized and zoomed, so only layout coordinates are
        // checked.
        DocumentView view = new BaseCellEditor(0);
        DocumentModel doc = view.getDocument();
        doc.insertString(0L, "word ".repeat(40), null);
        SectionRange indent = new SectionRange();
        doc.getAttributes().setLeftIndent(indent, 60f);
        doc.setParagraphAttributes(0L, 10L, indent);
        SwingUtilities.invokeAndWait(() -> {
            view.setSize(600, 400);
            // At zoom 2, modelToView2D gives screen pixels while the paragraph bounds are
            // unzoomed. So the text's x at offset 0 should be twice the box's x, within one pixel.
            view.setZoom(2f);
            LayoutBox box = BorderInspector.getBounds(BorderInspector.findParagraphNode(view, 3L, false), new LayoutBox());
            try {
                assertEquals(view.modelToView2D(0).getX(), box.x * 2, 1);
            } catch (javax.swing.text.BadLocationException e) {
                // The checked exception is rethrown as an AssertionError, because the Runnable
                // passed to invokeAndWait cannot throw it.
                throw new AssertionError(e);
            }
        });
    }
}
