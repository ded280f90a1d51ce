package app.core.layout.table;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.document.model.DocumentModel;
import engine.writer.model.CellRange;

import org.junit.jupiter.api.Test;

class TableBlockTest {
    private static TableBlock table(DocumentModel doc, String... cells) {
        doc.insertString(0L, "x\n", null);
        TableBlock t = TableBlock.insert(doc, 2L, 2, 2);
        for (int i = 0; i < cells.length; i++) {
            t.setCellText(i / 2, i % 2, cells[i]);
        }
        return t;
    }

    @Test
    void rowsAndColumnsAreAddedAndDeletedAroundTheirCells() {
        DocumentModel doc = new DocumentModel();
        TableBlock t = table(doc, "a", "b", "c", "d");
        CellRange row = t.insertRows(false, 0, 0, 0, 1);
        assertEquals(1, row.getStartRow());
        assertEquals(3, t.getRowCount());
        assertEquals("", t.getCell(1, 0).getText());
        assertEquals("c", t.getCell(2, 0).getText());
        t.insertColumn(true, 0, 1, 0, 1);
        assertEquals(3, t.getColumnCount());
        assertEquals("a", t.getCell(0, 0).getText());
        assertEquals("", t.getCell(0, 1).getText());
        assertEquals("b", t.getCell(0, 2).getText());
        t.deleteRange(0, 1, 2, 1);
        t.deleteRows(1, 0, 1, 1);
        assertEquals(2, t.getRowCount());
        assertEquals("d", t.getCell(1, 1).getText());
        assertTrue(doc.getText(0L, doc.getLength(0L)).startsWith("x\na\nb\nc\nd\n"));
    }

    @Test
    void mergedCellsKeepTheirTextsAndSplitBack() {
        DocumentModel doc = new DocumentModel();
        TableBlock t = table(doc, "a", "b", "c", "d");
        t.mergeCells(0, 0, 0, 1);
        assertEquals("a b", t.getCell(0, 0).getText());
        assertTrue(t.getCell(0, 1).isMerged());
        assertEquals(1, t.getColumnCountInRow(0));
        assertNull(t.getRowRange(2));
        t.splitCells(false, 1, 2, 0, 0, 0, 0);
        assertFalse(t.getCell(0, 1).isMerged());
        assertEquals(2, t.getColumnCountInRow(0));
    }

    @Test
    void sortedRowsFollowTheirFirstCellAndTextReplacesTheTable() {
        DocumentModel doc = new DocumentModel();
        TableBlock t = table(doc, "b", "2", "a", "1");
        t.sort(false);
        assertEquals("a", t.getCell(0, 0).getText());
        assertEquals("1", t.getCell(0, 1).getText());
        long[] text = t.convertToText('\t');
        assertEquals("a\t1\nb\t2", doc.getText(text[0], text[1] - text[0]));
        assertTrue(TableBlock.getTables(doc).isEmpty());
    }
}
