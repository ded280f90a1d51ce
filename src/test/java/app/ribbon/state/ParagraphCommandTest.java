/*
 * Commits paragraph indents and spacing through the view's edit handler with a PairValueHolder,
 * then checks both the stored paragraph attributes and the laid-out line boxes. Each amount in the
 * holder is paired with a set flag, and with a flag saying whether it is given in characters or in
 * lines. Both tests turn on those flags for every amount they commit.
 */
package app.ribbon.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.format.pane.PairValueHolder;
import app.ribbon.layout.BorderInspector;
import office.core.tree.node.EditorListener;
import office.text.layout.ParagraphNode;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The paragraph values the indent ruler commits (through the view's edit handler) and the laid-out
 * boxes it reads its handles from.
 */
class ParagraphCommandTest {

    /**
     * Builds a detached view holding the text. The 300 by 400 size gives layout a width, so the
     * 200-character first paragraph of the indent test wraps.
     */
    private static DocumentView view(String text) {
        DocumentView view = new DocumentView();
        view.getDocument().insertString(0L, text, null);
        view.setSize(300, 400);
        return view;
    }

    @Test
    void hangingIndentStartsTheFirstLineAtTheLeftIndentAndTheOthersFurtherIn() throws Exception {
        // laid out on the event thread, where the caret also lays the view out
        SwingUtilities.invokeAndWait(() -> {
            // Forty repetitions of "word " make 200 characters, well past one line at the view's
            // width.
            String first = "word ".repeat(40);
            DocumentView view = view(first + "\nsecond paragraph");
            // The caret at offset 3 limits the change to the first paragraph.
            view.select(3, 3);
            PairValueHolder values = new PairValueHolder();
            values.setParagraphFormat(true);
            values.setLeftIndentInChars(true);
            values.setLeftIndentSet(true);
            values.setLeftIndentChars(4f);
            values.setSpecialIndentInChars(true);
            values.setSpecialIndentSet(true);
            values.setSpecialIndentChars(2f);
            values.setSpecialIndentTypeSet(true);
            // Type 2 is the hanging kind here, as the negative first indent asserted below shows.
            values.setSpecialIndentType(2);

            view.getEditHandler().applyParagraphFormat(view, null, values);

            DocumentModel doc = view.getDocument();
            SectionRange p1 = doc.getParagraphElement(0L).getFormat();
            // first.length() is the offset of the first newline, so two past it lands inside the
            // second paragraph.
            SectionRange p2 = doc.getParagraphElement(first.length() + 2L).getFormat();
            // The expected values fit 10.5 points a character. The left indent is the 4 characters
            // plus the 2-character hang, (4 + 2) × 10.5 = 63. The first line is pulled back by the
            // hang, -2 × 10.5 = -21, so it starts at 42 points, the 4 characters asked for.
            assertEquals(63f, doc.getAttributes().getLeftIndent(p1), 0.01f);
            assertEquals(-21f, doc.getAttributes().getFirstIndent(p1), 0.01f);
            // The INDENT_IN_CHARS flag records that the indents were given in characters.
            assertEquals(1, p1.getInt(AttributeStore.INDENT_IN_CHARS, 0));
            assertEquals(0f, doc.getAttributes().getLeftIndent(p2), 0.01f);

            // Finds the laid-out box of the paragraph that holds offset 3.
            ParagraphNode node = BorderInspector.findParagraphNode(view, 3L, false);
            assertEquals(63f, node.getLeftIndent(), 0.01f);
            EditorListener head = node.getFirstChild();
            EditorListener tail = head.getNextSibling();
            assertTrue(tail != null, "the paragraph wraps onto a second line");
            assertEquals(21f, tail.getX() - head.getX(), 1.5f);
            assertEquals(0f, tail.getX(), 1.5f);
        });
    }

    @Test
    void spacingInLinesIsTakenInTheParagraphsFontSize() {
        DocumentView view = view("one\ntwo");
        DocumentModel doc = view.getDocument();
        SectionRange big = new SectionRange();
        // The 20-point font on the first paragraph is what the line count is multiplied by.
        doc.getAttributes().setFontSize(big, 20f);
        doc.setParagraphAttributes(0L, 3L, big);
        PairValueHolder values = new PairValueHolder();
        values.setSpaceBeforeLines(1.5f);
        values.setSpaceBeforeInLines(true);
        values.setSpaceBeforeSet(true);
        PairValueHolder other = new PairValueHolder();
        other.setSpaceAfterLines(0f);
        other.setSpaceAfterInLines(true);
        other.setSpaceAfterSet(true);
        // The second paragraph, offsets 4 to 7, gets 12 points after beforehand, so the check
        // below can tell that 0 lines replaced it.
        SectionRange after = new SectionRange();
        doc.getAttributes().setSpaceAfter(after, 12f);
        doc.setParagraphAttributes(4L, 3L, after);
        view.select(0, 0);

        // The first holder's 1.5 lines before becomes 1.5 × 20 = 30 points in the 20-point
        // paragraph, which the first assertion checks.
        view.getEditHandler().applyParagraphFormats(view, null, values, other, new long[] {1L, 0L, 4L, 7L});

        assertEquals(30f, doc.getParagraphElement(0L).getFormat().getFloat(AttributeStore.SPACE_BEFORE, 0f), 0.01f);
        // The default of -1 makes a missing attribute fail instead of passing as 0.
        assertEquals(0f, doc.getParagraphElement(4L).getFormat().getFloat(AttributeStore.SPACE_AFTER, -1f), 0.01f);
    }
}
