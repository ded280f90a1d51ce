/*
 * Exercises CellStyleReader and BorderStateHelper on DocumentView instances, some built on their
 * own and some taken from a document in a TestWindow. The tests read a mixed selection's
 * attributes and write an edited size back. They ask for date-format info with and without a
 * full-width character before the caret. They apply border options twice with one side turned off,
 * read paragraph spacing, indent and alignment by position from getFullCellInfo, and read
 * paragraph and character border margins back separately.
 */
package app.sheet.style;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.format.attr.CellStyleAttr;

import emo.system.AppContext;
import emo.system.TestWindow;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The format dialogs' side of the style reader: what a selection reads as, and what applying the
 * edited values does to the text.
 */
class CellStyleReaderTest {

    @Test
    void mixedSelectionReadsAsMixedAndTakesTheNewSizeEverywhere() {
        DocumentView view = new DocumentView();
        DocumentModel doc = view.getDocument();
        SectionRange small = new SectionRange();
        doc.getAttributes().setFontName(small, "Serif");
        doc.getAttributes().setFontSize(small, 10f);
        SectionRange large = new SectionRange();
        doc.getAttributes().setFontName(large, "Serif");
        doc.getAttributes().setFontSize(large, 16f);
        // "Hello " is set at size 10 and "world", from offset 6, at size 16, both in Serif, so the
        // 11-character selection holds two sizes but one font name.
        doc.insertString(0L, "Hello ", small);
        doc.insertString(6L, "world", large);
        view.select(0L, 11L);

        CellStyleAttr read = (CellStyleAttr) CellStyleReader.buildRangeAttributes(view);
        assertEquals("Serif", read.getFontName());
        // A size that differs across the selection reads as -1.
        assertEquals(-1f, read.getFontSize(), "two sizes read as mixed");

        read.setFontSize(20f);
        // Only the size was changed on the read attributes, so applying them must give both runs
        // size 20 and keep Serif; offsets 1 and 8 sample one character from each run.
        CellStyleReader.applyToDocument(view, read, 0);
        for (long at : new long[] {1L, 8L}) {
            // Size and name are resolved from the character element's format together with its
            // paragraph's format.
            assertEquals(20f, doc.fontSizeOf(doc.getElement(at).getFormat(), doc.getParagraphElement(at).getFormat()));
            assertEquals("Serif", doc.fontNameOf(doc.getElement(at).getFormat(), doc.getParagraphElement(at).getFormat()));
        }
        // Read again after reselecting: with one size across the range it now gives 20 instead of
        // -1.
        view.select(0L, 11L);
        assertEquals(20f, ((CellStyleAttr) CellStyleReader.buildRangeAttributes(view)).getFontSize());
    }

    @Test
    void dateFormatsFollowTheCharacterBeforeTheCaretAndTheStartHasNone() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            Vector<?>[] read = new Vector<?>[2];
            w.run(() -> {
                // The first read is taken on the empty document, with nothing before the caret.
                read[0] = CellStyleReader.getDateFormatInfo(view, 0);
                // Then one full-width character is inserted and the info is read again with the
                // selection moved to offset 1, after that character.
                view.getDocument().insertString(0L, "\u65e5", null);
                view.select(1L, 1L);
                read[1] = CellStyleReader.getDateFormatInfo(view, 0);
            });
            assertEquals(-2, read[0].get(0), "nothing before the caret: the western formats");
            assertEquals(-1, read[1].get(0), "a full-width character before the caret: the CJK formats");
        } finally {
            w.close();
        }
    }

    @Test
    void aSideUncheckedInTheBorderOptionsLosesItsLine() {
        DocumentView view = new DocumentView();
        DocumentModel doc = view.getDocument();
        doc.insertString(0L, "boxed", null);
        long[] all = {1L, 0L, 0L, 5L};
        app.format.border.BorderOptions options = new app.format.border.BorderOptions(doc);
        options.setEnabled(true);
        options.setStyle(1);
        options.setWidth(1f);
        options.setColor(java.awt.Color.BLACK);
        // All four sides are applied first; the second call turns off the second side, and the
        // read must show that side dropped rather than keeping the earlier line.
        options.setBorders(new boolean[] {true, true, true, true});
        app.editor.format.border.BorderStateHelper.applyBorderOptionsAt(options, view, all);
        options.setBorders(new boolean[] {true, false, true, true});
        // The same position array is passed to both calls, so the second call rewrites the borders
        // set by the first.
        app.editor.format.border.BorderStateHelper.applyBorderOptionsAt(options, view, all);
        boolean[] sides = app.editor.format.border.BorderStateHelper.readBorderOptions(
                new app.format.border.BorderOptions(doc), doc, 0L, 5L).getBorders();
        assertEquals("[true, false, true, true]", java.util.Arrays.toString(sides));
    }

    @Test
    void fullCellInfoReadsTheParagraphsSpaceBeforeAndAfter() throws Exception {
        TestWindow w = TestWindow.open(null);
        try {
            w.run(() -> w.app.commandHandler.newDocument(false, 1, null));
            DocumentView view = AppContext.getActiveView(w.app);
            // An array holds the result because the lambda can only assign to an element of an
            // effectively final local.
            java.util.List<?>[] read = new java.util.List<?>[1];
            w.run(() -> {
                DocumentModel doc = view.getDocument();
                doc.insertString(0L, "spaced", null);
                SectionRange para = new SectionRange();
                doc.getAttributes().setSpaceBefore(para, 6f);
                doc.getAttributes().setSpaceAfter(para, 12f);
                doc.getAttributes().setLeftIndent(para, 18f);
                doc.getAttributes().setHorizontalAlignment(para, 1);
                // The four values 6, 12, 18 and 1 differ from each other, so each index read below
                // can match only one of them.
                doc.setParagraphAttributes(0L, 6L, para);
                view.select(2L, 0L);
                read[0] = CellStyleReader.getFullCellInfo(view);
            });
            // getFullCellInfo returns a positional list: index 9 holds the space before, 12 the
            // space after, 10 the left indent and 8 the alignment.
            assertEquals(6f, read[0].get(9));
            assertEquals(12f, read[0].get(12));
            assertEquals(18f, read[0].get(10));
            assertEquals(1, read[0].get(8));
        } finally {
            w.close();
        }
    }

    @Test
    void paragraphAndCharacterBorderDistancesAreReadBackEachAsSet() {
        DocumentView view = new DocumentView();
        DocumentModel doc = view.getDocument();
        doc.insertString(0L, "boxed", null);
        app.format.border.BorderOptions paragraph = new app.format.border.BorderOptions(doc);
        // The paragraph margin at index 0 is 4 and the character margin at the same index is 1, so
        // the two reads can be told apart.
        paragraph.setMargin(0, 4f);
        app.editor.format.border.BorderStateHelper.applyBorderOptionsAt(paragraph, view, new long[] {1L, 0L, 0L, 5L});
        app.format.border.BorderOptions characters = new app.format.border.BorderOptions(doc);
        characters.setMargin(0, 1f);
        // applyMargin puts the character options into a new SectionRange, which is then applied to
        // all five characters.
        doc.setCharacterAttributes(0L, 5L, CellStyleReader.applyMargin(characters, doc, new SectionRange()));

        // Offset 2 lies inside both settings; getBorderOptions must give the paragraph's value and
        // getMarginOptions the characters' value.
        app.settings.paragraph.CellValueProvider read = CellStyleReader.buildShapeData(2L, view);
        assertEquals(4f, read.getBorderOptions().getMargin(0));
        assertEquals(1f, read.getMarginOptions().getMargin(0));
    }
}
