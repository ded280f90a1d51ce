/*
 * Checks sections with their headers, footers, page numbers, page setup and page borders, and
 * footnotes and endnotes, through documents of the shared application. Values are mostly read back
 * through a fresh chain of item lookups from the document, so a test passes only if the setting
 * reached the section and not just the object it was set on. Some tests make a second document
 * active first, to show that a section of a document not in front still resolves against its own
 * content.
 */
package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** Sections with their headers, footers, page numbers and page setup; footnotes and endnotes. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class SectionsJobTest {
    /**
     * Set once before any test runs and shared by all tests of the class.
     */
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void sectionsHeadersFootersPageNumbersAndPageSetup() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Part one");
        assertEquals(1, d.getSections().getCount());
        // Adding a section with a null range and type 2, then writing "Part two", gives two
        // sections.
        d.getSections().add(null, 2);
        d.getContent().insertAfter("Part two");
        assertEquals(2, d.getSections().getCount());
        HeaderFooter header = d.getSections().item(1).getHeaders().item(1);
        header.getRange().setText("Header text");
        assertEquals("Header text", d.getSections().item(1).getHeaders().item(1).getRange().getText().trim());
        // A new section's first header starts unlinked from the previous section's.
        assertFalse(d.getSections().item(2).getHeaders().item(1).isLinkToPrevious());
        d.getSections().item(2).getHeaders().item(1).setLinkToPrevious(true);
        assertTrue(d.getSections().item(2).getHeaders().item(1).isLinkToPrevious());
        PageNumbers numbers = d.getSections().item(1).getFooters().item(1).getPageNumbers();
        // Number style 4 and start 3 are read back through a fresh footer lookup below.
        numbers.setNumberStyle(4);
        numbers.setStartingNumber(3);
        assertEquals(4, d.getSections().item(1).getFooters().item(1).getPageNumbers().getNumberStyle());
        assertEquals(3, d.getSections().item(1).getFooters().item(1).getPageNumbers().getStartingNumber());
        PageSetup setup = d.getSections().item(1).getPageSetup();
        setup.setLeftMargin(50f);
        setup.setOrientation(1);
        // Margins are compared with a tolerance of half a unit.
        assertEquals(50f, d.getSections().item(1).getPageSetup().getLeftMargin(), 0.5f);
        assertEquals(1, d.getSections().item(1).getPageSetup().getOrientation());
        // a section given a page setup takes its settings, whatever the caret's section has
        d.getSections().item(1).getPageSetup().setLeftMargin(70f);
        // setup was taken from section 1 when its margin was 50; section 2 is expected to take 50
        // and orientation 1 from it, not the 70 set since through a new page setup of section 1.
        d.getSections().item(2).setPageSetup(setup);
        assertEquals(50f, d.getSections().item(2).getPageSetup().getLeftMargin(), 0.5f);
        assertEquals(1, d.getSections().item(2).getPageSetup().getOrientation());
        d.getSections().item(2).getHeaders().item(1).setLinkToPrevious(false);
        assertFalse(d.getSections().item(2).getHeaders().item(1).isLinkToPrevious());
        // An index past the last section gives null, while page-number index 0 throws.
        assertNull(d.getSections().item(3));
        assertThrows(MacroRunException.class, () -> d.getSections().item(1).getFooters().item(1).getPageNumbers().item(0));
    }

    @Test
    void aSectionOfADocumentNotActiveHasItsOwnIndexAndHeaders() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Part one");
        d.getSections().add(null, 2);
        d.getContent().insertAfter("Part two");
        Document other = word.getDocuments().add();
        other.activate();
        // With other active, section 2 of d still reports index 2 and keeps its own header text.
        assertEquals(2, d.getSections().item(2).getIndex());
        d.getSections().item(2).getHeaders().item(1).getRange().setText("Second header");
        assertEquals("Second header", d.getSections().item(2).getHeaders().item(1).getRange().getText().trim());
        // The header text went only to section 2, so section 1's header stays empty.
        assertEquals("", d.getSections().item(1).getHeaders().item(1).getRange().getText().trim());
        other.close(0, 0, false);
    }

    @Test
    void footnotesAndEndnotes() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("A claim and another");
        // Offset 7 is right after "claim"; the footnote's text is the second argument.
        Footnote fn = d.getFootnotes().add(d.getRange(7, 7), "Source one", null);
        assertEquals(1, d.getFootnotes().getCount());
        assertEquals("Source one", fn.getRange().getText().trim());
        // The endnote goes at the very end, and its text is the third argument, not the second.
        Endnote en = d.getEndnotes().add(d.getRange(d.getContent().getEnd(), d.getContent().getEnd()), null, "Later note");
        assertEquals(1, d.getEndnotes().getCount());
        assertEquals("Later note", d.getEndnotes().item(1).getRange().getText().trim());
        // Each note leaves a numbered reference mark in the text, so "claim" and "another" are
        // each followed by "1".
        assertEquals("A claim1 and another1", d.getContent().getText().trim());
        // After the mark at 7, offset 12 falls after "and"; the new footnote comes after the
        // first, so its mark is 2.
        d.getFootnotes().add(d.getRange(12, 12), "Source two", null);
        assertEquals("A claim1 and2 another1", d.getContent().getText().trim());
        // The selection here covers the first mark, and a later test leaves it at 0; either way
        // delete removes fn's own note.
        d.getRange(0, 9).select();
        fn.delete();
        assertEquals(1, d.getFootnotes().getCount());
        assertEquals("Source two", d.getFootnotes().item(1).getRange().getText().trim());
        // The remaining footnote is renumbered from 2 to 1.
        assertEquals("A claim and1 another1", d.getContent().getText().trim());
        // Converting moves the footnote into the endnotes, which are numbered by position, so the
        // mark after "and" becomes 1 and the one after "another" 2.
        d.getFootnotes().convert();
        assertEquals(0, d.getFootnotes().getCount());
        assertEquals(2, d.getEndnotes().getCount());
        assertEquals("A claim and1 another2", d.getContent().getText().trim());
    }

    @Test
    void aSectionsEvenPagesHeaderFooterShapesPageBorderAndTwoPagesOnOne() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Page text");
        Section s = d.getSections().item(1);
        // Header 3 does not exist until set so, and reads back as existing.
        s.getHeaders().item(3).setExists(true);
        assertTrue(s.getHeaders().item(3).isExists());
        assertEquals(0, s.getFooters().item(1).getShapes().getCount());
        s.getBorders().item(1).setLineStyle(5);
        s.getBorders().item(1).setVisible(true);
        assertEquals(5, s.getBorders().item(1).getLineStyle());
        s.getBorders().item(1).setVisible(false);
        assertFalse(s.getBorders().item(1).isVisible());
        s.getBorders().setShadow(false);
        assertFalse(s.getBorders().isShadow());
        // No inner horizontal or vertical borders are set for the section.
        assertFalse(s.getBorders().isHasHorizontal());
        assertFalse(s.getBorders().isHasVertical());
        s.getPageSetup().setTwoPagesOnOne(true);
        assertTrue(d.getSections().item(1).getPageSetup().isTwoPagesOnOne());
    }

    @Test
    void aNoteIsDeletedByItsOwnMarkWhereverTheSelectionIs() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("One two");
        // In "One two" the first mark goes at 3, after "One", which moves the end to 8, where the
        // second note goes.
        d.getFootnotes().add(d.getRange(3, 3), "First", null);
        Footnote second = d.getFootnotes().add(d.getRange(8, 8), "Second", null);
        d.getRange(0, 0).select();
        // With the caret at 0, deleting removes the second note's mark and leaves the first.
        second.delete();
        assertEquals("One1 two", d.getContent().getText().trim());
        assertEquals("First", d.getFootnotes().item(1).getRange().getText().trim());
        // Only one footnote remains, so index 2 is out of range.
        assertThrows(MacroRunException.class, () -> d.getFootnotes().item(2));
    }

    @Test
    void anAddedSectionHasItsOwnCopyOfThePageSetupAndItsOwnStart() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("Part one");
        d.getSections().item(1).getPageSetup().setLeftMargin(50f);
        // Section 1's start is noted before adding, to check below that adding does not change it.
        int start = d.getSections().item(1).getPageSetup().getSectionStart();
        d.getSections().add(null, 0);
        d.getContent().insertAfter("Part two");
        // The added section inherits the 50 margin but has its own section start of 1.
        assertEquals(50f, d.getSections().item(2).getPageSetup().getLeftMargin(), 0.5f);
        assertEquals(1, d.getSections().item(2).getPageSetup().getSectionStart());
        assertEquals(start, d.getSections().item(1).getPageSetup().getSectionStart());
        // Changing section 2's margin leaves section 1 at 50, so each holds its own copy.
        d.getSections().item(2).getPageSetup().setLeftMargin(70f);
        assertEquals(50f, d.getSections().item(1).getPageSetup().getLeftMargin(), 0.5f);
        assertEquals(70f, d.getSections().item(2).getPageSetup().getLeftMargin(), 0.5f);
    }

    @Test
    void aColumnBreakStartsNoPageAndAPageBreakDoes() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("OneTwo");
        // Break kind 8 at offset 3 keeps the document on one page.
        d.getRange(3, 3).insertBreak(8);
        assertEquals(1, d.getActiveWindow().getActivePane().getPages().getCount());
        // getInformation(3) gives the same count as the pane's pages.
        assertEquals(1, d.getContent().getInformation(3));
        // Break kind 7 adds a second page.
        d.getRange(1, 1).insertBreak(7);
        assertEquals(2, d.getActiveWindow().getActivePane().getPages().getCount());
        assertEquals(2, d.getContent().getInformation(3));
    }
}
