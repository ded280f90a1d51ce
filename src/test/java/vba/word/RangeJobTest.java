/*
 * Drives ranges, the selection, go-to and find/replace on documents of the shared application,
 * checking each result through the document's text, which is trimmed before comparing. Offsets
 * count characters from the content start. Find is driven through its fifteen-argument execute:
 * the search text is first, the replacement tenth and the replace mode eleventh. A successful find
 * moves the range it came from onto the match, which is how repeated calls walk through the text.
 */
package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** Ranges, the selection and find/replace of a document made through the word application. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class RangeJobTest {
    /**
     * Set once before any test runs and shared by all tests of the class.
     */
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    @Test
    void rangeReadsSetsInsertsAndDeletes() {
        Document d = word.getDocuments().add();
        Range all = d.getContent();
        // insertAfter and insertBefore on the whole content grow it at either end, giving "start
        // middle end".
        all.insertAfter("middle");
        all.insertBefore("start ");
        all.insertAfter(" end");
        assertEquals("start middle end", d.getContent().getText().trim());
        // After the three inserts "middle" sits at 6..12.
        Range mid = d.getRange(6, 12);
        assertEquals("middle", mid.getText());
        mid.setText("centre");
        assertEquals("start centre end", d.getContent().getText().trim());
        // Removes "start " (six characters), so "centre" now begins at 0.
        d.getRange(0, 6).delete(null, null);
        assertEquals("centre end", d.getContent().getText().trim());
        // A paragraph inserted at 6, right after "centre", splits the text into two paragraphs.
        d.getRange(6, 6).insertParagraph();
        assertEquals(2, d.getParagraphs().getCount());
        // An end far past the text is rejected when the range is made.
        assertThrows(MacroRunException.class, () -> d.getRange(0, 1000));
    }

    @Test
    void selectionMovesAndTypes() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("abcdef");
        d.getRange(2, 2).select();
        Selection s = d.getSelection();
        assertEquals(2, s.getStart());
        // Moving right twice from 2 reports 2 steps and leaves the caret at 4; with 1 as the last
        // argument on the next move it extends instead, selecting "d" at 3..4.
        assertEquals(2, s.moveRight(1, 2, 0));
        assertEquals(4, d.getSelection().getStart());
        d.getSelection().moveLeft(1, 1, 1);
        assertEquals("d", d.getSelection().getText());
        // Typing replaces the selected "d", giving "abcXef".
        d.getSelection().typeText("X");
        assertEquals("abcXef", d.getContent().getText().trim());
    }

    @Test
    void goToMovesCountLinesAndAFailedEditLeavesTheScreenUpdating() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("aa\nbb\ncc\ndd\nee");
        // Lines "aa", "bb" and "cc" start at 0, 3 and 6, so going two lines on from offset 0 lands
        // at 6.
        assertEquals(6, d.getRange(0, 0).goTo(3, 2, 2, null).getStart());
        // An out-of-range break kind fails; the check after shows the failure leaves screen
        // updating on, and the missing-file insert below does the same.
        assertThrows(MacroRunException.class, () -> d.getRange(0, 0).insertBreak(99));
        assertTrue(word.isScreenUpdating());
        assertThrows(MacroRunException.class, () -> d.getRange(0, 0).insertFile("missing.txt", null, false, false, false));
        assertTrue(word.isScreenUpdating());
        d.getRange(3, 5).select();
        assertTrue(d.getSelection().inRange(d.getContent()));
        word.getDocuments().add();
        // A further document has just been added, yet setRange still applies to d's range: its end
        // becomes 10.
        Range r = d.getRange(0, 0);
        r.setRange(0, 10);
        assertEquals(10, r.getEnd());
    }

    @Test
    void findReplacesOneAndAll() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("cat dog cat dog cat");
        Find f = d.getContent().getFind();
        // Replace mode 1 changes only the first "cat".
        assertTrue(f.execute("cat", false, false, false, false, false, 0, 1, false, "cow", 1, false, false, false, false));
        assertEquals("cow dog cat dog cat", d.getContent().getText().trim());
        f = d.getContent().getFind();
        // A fresh Find from the content searches the whole text again; mode 2 replaces each
        // remaining "cat".
        assertTrue(f.execute("cat", false, false, false, false, false, 0, 1, false, "cow", 2, false, false, false, false));
        assertEquals("cow dog cow dog cow", d.getContent().getText().trim());
        // With no "cat" left, execute returns false and nothing changes.
        assertFalse(d.getContent().getFind().execute("cat", false, false, false, false, false, 0, 1, false, "x", 2, false, false, false, false));
        // Replace mode 5 is rejected even though "dog" is present.
        assertThrows(MacroRunException.class,
                () -> d.getContent().getFind().execute("dog", false, false, false, false, false, 0, 1, false, "x", 5, false, false, false, false));
    }

    @Test
    void findRunAgainGoesOnToTheNextMatchWithoutOverlap() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("aaaa dog aa");
        Range r = d.getContent();
        Find f = r.getFind();
        long[] starts = new long[3];
        // Each call searches on from the end of the previous match and moves r onto the new one.
        for (int i = 0; i < 3; i++) {
            assertTrue(f.execute("aa", false, false, false, false, false, 0, 0, false, null, 0, false, false, false, false));
            starts[i] = r.getStart();
        }
        // "aaaa" yields matches at 0 and 2 but not 1, because a search resumes after the previous
        // match rather than one character on; the third is the "aa" at 9.
        assertArrayEquals(new long[] {0, 2, 9}, starts);
        assertFalse(f.execute("aa", false, false, false, false, false, 0, 0, false, null, 0, false, false, false, false));
        Range whole = word.getDocuments().add().getContent();
        whole.insertAfter("aa");
        // The first find narrows whole to the match at 0..2, so the second Find taken from it
        // searches past that match and finds nothing.
        assertTrue(whole.getFind().execute("aa", false, false, false, false, false, 0, 0, false, null, 0, false, false, false, false));
        assertFalse(whole.getFind().execute("aa", false, false, false, false, false, 0, 0, false, null, 0, false, false, false, false));
    }

    @Test
    void findWithAParagraphFormatOrAStyleSkipsTextWithoutIt() {
        Document d = word.getDocuments().add();
        d.getContent().insertAfter("cat one\ncat two\ncat three");
        // Paragraph 2, "cat two", starts at 8 and is the only one given alignment 1.
        d.getParagraphs().item(2).getRange().getParagraphFormat().setAlignment(1);
        Range all = d.getContent();
        Find f = all.getFind();
        // Paragraph 2's format becomes a condition of the search, so "cat" in paragraphs with
        // other alignment is skipped.
        f.setParagraphFormat(d.getParagraphs().item(2).getRange().getParagraphFormat());
        assertTrue(f.execute("cat", false, false, false, false, false, 0, 0, false, null, 0, false, false, false, false));
        assertEquals(8, all.getStart(), "the first cat centred");
        d.getStyles().add("Quote", 1);
        // Paragraph 3, "cat three", starts at 16 and is the only one in the new style.
        d.getParagraphs().item(3).setStyle("Quote");
        Range again = d.getContent();
        Find s = again.getFind();
        s.setStyle("Quote");
        assertTrue(s.execute("cat", false, false, false, false, false, 0, 0, false, null, 0, false, false, false, false));
        assertEquals(16, again.getStart(), "the first cat in a Quote paragraph");
    }
}
