package vba.word;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vba.office.MacroRunException;

/** A table added to a document: cell texts, rows and columns, merging and splitting, sorting, converting to text. */
@org.junit.jupiter.api.extension.ExtendWith(WordWindow.OnEventThread.class)
class TablesJobTest {
    static Global word;

    @BeforeAll
    static void start() throws Exception {
        word = WordWindow.get();
    }

    private static Table table(Document d, int rows, int cols) {
        d.getContent().insertAfter("Before");
        d.getContent().insertParagraphAfter();
        long end = d.getContent().getEnd();
        return d.getTables().add(d.getRange(end - 1, end - 1), rows, cols, null, null);
    }

    @Test
    void cellsRowsAndColumns() {
        Document d = word.getDocuments().add();
        Table t = table(d, 2, 2);
        assertEquals(1, d.getTables().getCount());
        t.cell(1, 1).getRange().setText("a");
        t.cell(2, 2).getRange().setText("d");
        assertEquals("a", text(t.cell(1, 1)));
        assertEquals("d", text(t.cell(2, 2)));
        t.getRows().add(null);
        assertEquals(3, t.getRows().getCount());
        assertEquals("d", text(t.cell(2, 2)));
        assertEquals("", text(t.cell(3, 2)));
        t.getColumns().add(t.getColumns().item(2));
        assertEquals(3, t.getColumns().getCount());
        t.getRows().item(1).delete();
        t.getColumns().item(3).delete();
        assertEquals(2, t.getRows().getCount());
        assertEquals(2, t.getColumns().getCount());
        assertEquals("d", text(t.cell(1, 2)));
        assertEquals(2, t.getRows().item(1).getCells().getCount());
        assertEquals("d", text(t.cell(1, 1).getRow().getCells().item(2)));
        assertThrows(MacroRunException.class, () -> t.cell(5, 1));
    }

    @Test
    void mergeSplitSortAndConvert() {
        Document d = word.getDocuments().add();
        Table t = table(d, 3, 2);
        String[] names = {"pear", "apple", "fig"};
        for (int r = 1; r <= 3; r++) {
            t.cell(r, 1).getRange().setText(names[r - 1]);
            t.cell(r, 2).getRange().setText(String.valueOf(r));
        }
        t.sortAscending();
        assertEquals("apple", text(t.cell(1, 1)));
        assertEquals("pear", text(t.cell(3, 1)));
        t.cell(1, 1).merge(t.cell(1, 2));
        assertTrue(text(t.cell(1, 1)).startsWith("apple"));
        t.cell(1, 1).split(1, 2);
        assertEquals(2, t.getColumns().getCount());
        Range r = t.ConvertToText(1, false);
        assertEquals(0, d.getTables().getCount());
        assertTrue(r.getText().contains("fig\t3"), r.getText());
    }

    @Test
    void aCellSplitIntoThreeColumnsGetsItsNewColumnsRightAfterIt() {
        Document d = word.getDocuments().add();
        Table t = table(d, 1, 2);
        t.cell(1, 1).getRange().setText("a");
        t.cell(1, 2).getRange().setText("b");
        t.cell(1, 1).split(1, 3);
        assertEquals(4, t.getColumns().getCount());
        assertEquals("a", text(t.cell(1, 1)));
        assertEquals("", text(t.cell(1, 2)));
        assertEquals("b", text(t.cell(1, 4)));
    }

    @Test
    void cellsMergedFirstAreSplitIntoTheColumnsAsked() {
        Document d = word.getDocuments().add();
        Table t = table(d, 2, 2);
        t.cell(1, 1).getRange().setText("a");
        t.cell(1, 2).getRange().setText("b");
        d.getRange(t.cell(1, 1).getRange().getStart(), t.cell(1, 2).getRange().getEnd()).getCells().split(1, 3, true);
        assertEquals(3, t.getColumns().getCount());
        assertEquals("a b", text(t.cell(1, 1)));
        assertEquals("2 3", t.cell(1, 2).getColumnIndex() + " " + t.cell(1, 3).getColumnIndex());
        assertEquals(2, t.cell(2, 3).getColumnIndex(), "the row below keeps its two cells");
    }

    @Test
    void theRowsFirstAndLastAndAColumnAfterARowIsAdded() {
        Document d = word.getDocuments().add();
        Table t = table(d, 3, 2);
        t.cell(1, 1).getRange().setText("top");
        t.cell(3, 1).getRange().setText("end");
        assertTrue(t.getRows().getFirst().getRange().getText().startsWith("top"));
        assertTrue(t.getRows().getLast().getRange().getText().startsWith("end"));
        t.getRows().select();
        assertTrue(d.getSelection().getText().contains("end"));
        t.getColumns();
        t.getRows().add(null);
        assertEquals(4, t.getColumns().item(1).Cells().getCount());
    }

    @Test
    void aRowsHeadingFormatReadsBackForThatRow() {
        Table t = table(word.getDocuments().add(), 3, 2);
        t.getRows().item(2).setHeadingFormat(true);
        assertTrue(t.getRows().item(2).getHeadingFormat());
        assertFalse(t.getRows().item(1).getHeadingFormat());
    }

    @Test
    void aRowsBreakAndHeightRuleReadBackForThatRow() {
        Table t = table(word.getDocuments().add(), 3, 2);
        t.getRows().item(2).setAllowBreakAcrossPages(false);
        t.getRows().item(2).setHeightRule(2);
        assertEquals("false 2", t.getRows().item(2).getAllowBreakAcrossPages() + " " + t.getRows().item(2).getHeightRule());
        assertEquals("true 1", t.getRows().item(1).getAllowBreakAcrossPages() + " " + t.getRows().item(1).getHeightRule());
    }

    @Test
    void aRowAddedBeforeARowGoesRightAboveIt() {
        Table t = table(word.getDocuments().add(), 3, 1);
        for (int r = 1; r <= 3; r++) {
            t.cell(r, 1).getRange().setText("r" + r);
        }
        t.getRows().add(t.getRows().item(2));
        t.getRows().add(t.getRows().item(1));
        assertEquals(5, t.getRows().getCount());
        assertEquals(" r1  r2 r3", text(t.cell(1, 1)) + " " + text(t.cell(2, 1)) + " " + text(t.cell(3, 1)) + " " + text(t.cell(4, 1)) + " " + text(t.cell(5, 1)));
    }

    private static String text(Cell c) {
        return c.getRange().getText().replaceAll("[\\r\\n\\u0007]", "");
    }
}
