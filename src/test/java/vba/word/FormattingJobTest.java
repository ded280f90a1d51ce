/*
 * Applies character, paragraph, border, shading, style and drop cap formatting through the macro
 * objects. It reads each value back through a fresh range, item or Borders, so every check shows
 * the change reached the document rather than only the wrapper that made it. Font flags are set
 * and read as -1 for on and 0 for off. The rounding tests call WPUtil.round directly, and the last
 * test calls the cell style reader on the document to see which border choices it offers.
 */
package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** Character and paragraph formats, borders, shading, styles and drop caps through the macro objects. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class FormattingJobTest {
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void fontAndParagraphFormatChangeTheText() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Plain and bold");
        // In Plain and bold, range 10..14 covers exactly the word bold.
        Range bold = d.getRange(10, 14);
        bold.getFont().setBold(-1);
        bold.getFont().setSize(20f);
        bold.getFont().setName("Serif");
        // The value is read from a new range over the same characters, not from bold, so it comes
        // from the text.
        assertEquals(-1, d.getRange(10, 14).getFont().getBold());
        assertEquals(20f, d.getRange(10, 14).getFont().getSize());
        assertEquals("Serif", d.getRange(10, 14).getFont().getName());
        // 0..5 is Plain, which was left untouched.
        assertEquals(0, d.getRange(0, 5).getFont().getBold());
        // bold or italic set again on bold italic text keeps the other
        bold.getFont().setItalic(-1);
        bold.getFont().setBold(-1);
        assertEquals(-1, d.getRange(10, 14).getFont().getItalic());
        bold.getFont().setItalic(-1);
        assertEquals(-1, d.getRange(10, 14).getFont().getBold());
        // The Bi setters follow the same rule: setting either one on this text keeps both flags
        // on.
        bold.getFont().setBoldBi(-1);
        assertEquals(-1, d.getRange(10, 14).getFont().getItalic());
        bold.getFont().setItalicBi(-1);
        assertEquals(-1, d.getRange(10, 14).getFont().getBold());
        ParagraphFormat pf = d.getContent().getParagraphFormat();
        // Alignment 1 and left indent 36 are set on the whole content and read back from paragraph
        // 1, the indent within 0.5.
        pf.setAlignment(1);
        pf.setLeftIndent(36f);
        assertEquals(1, d.getParagraphs().item(1).getRange().getParagraphFormat().getAlignment());
        assertEquals(36f, d.getParagraphs().item(1).getRange().getParagraphFormat().getLeftIndent(), 0.5f);
    }

    @Test
    void aColourSetToAutomaticReachesTheText() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Red");
        // The second colour must replace the first and read back exactly as given.
        d.getRange(0, 3).getFont().setColor(0x0000FF);
        d.getRange(0, 3).getFont().setColor(9999999);
        assertEquals(9999999, d.getRange(0, 3).getFont().getColor());
    }

    @Test
    void bordersAndShadingOfARange() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Boxed");
        // top is edge -1 of the content's borders, and its values are read back through a new
        // Borders each time.
        Border top = d.getContent().getBorders().item(-1);
        top.setLineStyle(1);
        assertEquals(1, d.getContent().getBorders().item(-1).getLineStyle());
        top.setColor(0xFF0000);
        // Setting edge -2 to another colour must leave edge -1's colour alone.
        d.getContent().getBorders().item(-2).setColor(0x123456);
        assertEquals(0xFF0000, d.getContent().getBorders().item(-1).getColor());
        // The colour index follows from the colour: 0xFF0000 reads as index 2.
        assertEquals(2, d.getContent().getBorders().item(-1).getColorIndex());
        assertEquals(0x123456, d.getContent().getBorders().item(-2).getColor());
        // Index 17 is refused, and the edge keeps its colour.
        assertThrows(MacroRunException.class, () -> top.setColorIndex(17));
        assertEquals(0xFF0000, top.getColor());
        d.getContent().getShading().setBackgroundPatternColor(0x00ff00);
        assertEquals(0x00ff00, d.getContent().getShading().getBackgroundPatternColor());
        // the index properties take and give a colour index (2 blue, 6 red)
        Shading shading = d.getContent().getShading();
        shading.setBackgroundPatternColorIndex(2);
        shading.setForegroundPatternColorIndex(6);
        // Index 2 stores its colour, which reads back as 0x0000ff.
        assertEquals(0x0000ff, shading.getBackgroundPatternColor());
        assertEquals(2, shading.getBackgroundPatternColorIndex());
        assertEquals(6, shading.getForegroundPatternColorIndex());
        // Index 17 is refused for shading as it is for borders.
        assertThrows(MacroRunException.class, () -> shading.setBackgroundPatternColorIndex(17));
    }

    @Test
    void aBorderEdgeIsHiddenAndTheInsideLineTakesAWidth() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Boxed");
        d.getContent().getBorders().item(-1).setLineStyle(1);
        // Hiding edge -1 after giving it a style leaves edge -3 visible, so visibility is kept per
        // edge.
        d.getContent().getBorders().item(-1).setVisible(false);
        assertFalse(d.getContent().getBorders().item(-1).isVisible());
        assertTrue(d.getContent().getBorders().item(-3).isVisible());
        d.getContent().getBorders().item(-5).setLineWidth(8);
        assertEquals(8, d.getContent().getBorders().item(-5).getLineWidth());
    }

    @Test
    void theSelectionsBordersReadWhatSetBordersGaveIt() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("one\ntwo");
        // The selection covers 0..2 in the first paragraph, which has no border, so edge -1 reads
        // style 0.
        d.getRange(0, 2).select();
        Selection s = d.getSelection();
        assertEquals(0, s.getBorders().item(-1).getLineStyle());
        Range two = d.getRange(5, 6);
        two.getBorders().item(-1).setLineStyle(1);
        // In one\ntwo, range 5..6 is the w of the second paragraph; after setBorders takes two's
        // borders, the selection's edge -1 reads style 1.
        s.setBorders(two.getBorders());
        assertEquals(1, s.getBorders().item(-1).getLineStyle());
    }

    @Test
    void tabIndentsMoveEachOfParagraphsWithDifferentIndentsByATab() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("one\ntwo");
        // Paragraph 2 is set 10 ahead of paragraph 1 in both first-line and left indent.
        d.getParagraphs().item(2).getFormat().setFirstLineIndent(10f);
        d.getParagraphs().item(2).getFormat().setLeftIndent(10f);
        // Both steps apply to both paragraphs at once and must move each by the same amount, so
        // the gap of 10 stays (within 0.01).
        d.getContent().getParagraphFormat().tabIndent(1);
        d.getContent().getParagraphFormat().tabHangingIndent(1);
        ParagraphFormat first = d.getParagraphs().item(1).getFormat();
        ParagraphFormat second = d.getParagraphs().item(2).getFormat();
        assertTrue(first.getFirstLineIndent() > 0);
        assertEquals(first.getFirstLineIndent() + 10f, second.getFirstLineIndent(), 0.01f);
        assertEquals(first.getLeftIndent() + 10f, second.getLeftIndent(), 0.01f);
    }

    @Test
    void stylesAreAddedOnceAndApplied() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Styled");
        Styles styles = d.getStyles();
        int n = styles.getCount();
        // Type 1; adding the same name again throws.
        Style s = styles.add("Memo", 1);
        s.getFont().setItalic(-1);
        assertEquals(n + 1, styles.getCount());
        assertThrows(MacroRunException.class, () -> styles.add("Memo", 1));
        // The style is applied by name, and its italic shows on 0..6, all of Styled.
        d.getParagraphs().item(1).setStyle("Memo");
        assertEquals("Memo", ((Style) d.getParagraphs().item(1).getStyle()).getNameLocal());
        assertEquals(-1, d.getRange(0, 6).getFont().getItalic());
    }

    @Test
    void dropCapOfAParagraph() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Once upon a time");
        DropCap cap = d.getParagraphs().item(1).getDropCap();
        // A new paragraph starts at position 0; position 1 and three lines are then set and read
        // from a freshly fetched DropCap, and clear brings the position back to 0.
        assertEquals(0, cap.getPosition());
        cap.setPosition(1);
        cap.setLinesToDrop(3);
        DropCap again = d.getParagraphs().item(1).getDropCap();
        assertEquals(1, again.getPosition());
        assertEquals(3, again.getLinesToDrop());
        again.clear();
        assertEquals(0, d.getParagraphs().item(1).getDropCap().getPosition());
    }

    @Test
    void measuresRoundToTheirDecimalsAtAnySize() {
        // round(value, decimals): 0.0001 at 0 places is 0.0, and 12345678.6 goes up to 12345679.0,
        // so large values keep every whole digit.
        assertEquals(0.0, WPUtil.round(0.0001, 0));
        assertEquals(12345679.0, WPUtil.round(12345678.6, 0));
        assertEquals(0.0, WPUtil.round(0.000001, 2));
        assertEquals(0.01, WPUtil.round(0.012, 2));
        // 1.25 at one place gives 1.3, so a half rounds up.
        assertEquals(1.3, WPUtil.round(1.25, 1));
    }

    @Test
    void negativeMeasuresRoundAwayFromZero() {
        // Negatives mirror positives: -1.27 becomes -1.3, -0.06 becomes -0.1 and -2.5 becomes
        // -3.0, the half going away from zero.
        assertEquals(-1.3, WPUtil.round(-1.27, 1));
        assertEquals(-0.1, WPUtil.round(-0.06, 1));
        assertEquals(-3.0, WPUtil.round(-2.5, 0));
    }

    @Test
    void shrinkAndGrowStepToTheNextWholeSize() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Sized");
        // From 11, shrink steps to 10 and grow steps back to 11, one whole size each way.
        d.getRange(0, 5).getFont().setSize(11f);
        d.getRange(0, 5).getFont().shrink();
        assertEquals(10f, d.getRange(0, 5).getFont().getSize());
        d.getRange(0, 5).getFont().grow();
        assertEquals(11f, d.getRange(0, 5).getFont().getSize());
    }

    @Test
    void theBorderDialogOffersCellAndTableOnlyInsideATable() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Before");
        d.getContent().insertParagraphAfter();
        long end = d.getContent().getEnd();
        // A collapsed range at end - 1 marks where the 2 by 2 table goes, after the paragraph just
        // added.
        Table t = d.getTables().add(d.getRange(end - 1, end - 1), 2, 2, null, null);
        // Two empty vectors fill the lists argument of buildBorderState, and element 2 of its
        // result is the boolean array of border choices offered.
        java.util.List<Object> lists = java.util.List.of(new java.util.Vector<>(), new java.util.Vector<>());
        d.getRange(1, 1).select();
        // With the caret at 1, inside Before and outside the table, only the first two choices are
        // true.
        boolean[] outside = (boolean[]) app.sheet.style.CellStyleReader.buildBorderState(d.getMDocument(), lists).get(2);
        assertArrayEquals(new boolean[] {true, true, false, false}, outside);
        t.cell(1, 1).getRange().select();
        boolean[] inside = (boolean[]) app.sheet.style.CellStyleReader.buildBorderState(d.getMDocument(), lists).get(2);
        // With cell 1,1 selected, all four choices are true, so the last two are offered only
        // inside a table.
        assertArrayEquals(new boolean[] {true, true, true, true}, inside);
    }
}
