package app.util.text;

import app.core.layout.table.TableBlock;
import app.core.layout.table.TableCell;
import app.document.model.DocumentModel;

/**
 * Finds paragraph ends, tables and cells around an offset.
 */
public final class ParagraphLocator {
    private ParagraphLocator() {
    }

    /** Whether the offset is where a paragraph starts after a paragraph mark (or at the end). */
    public static boolean isParagraphEnd(long offset, DocumentModel doc) {
        return offset >= doc.getEnd(offset) || offset > 0 && doc.getParagraphElement(offset).getStart() == offset;
    }

    /** Whether the character at the offset is the mark that ends a table cell. */
    public static boolean isCellEnd(long offset, DocumentModel doc) {
        TableBlock t = TableBlock.find(doc, offset);
        if (t == null) {
            return false;
        }
        TableCell c = t.getCellAt(offset, doc);
        return c != null && c.getEnd() - 1 == offset;
    }

    public static TableBlock findTable(long offset, DocumentModel doc) {
        return TableBlock.find(doc, offset);
    }

    public static TableBlock findTableAt(DocumentModel doc, long offset) {
        return TableBlock.find(doc, offset);
    }

    /** The next (or, going back, previous) cell in reading order, or null at the table's edge. */
    public static TableCell adjacentCell(TableCell cell, boolean backward) {
        TableBlock t = cell.getTable();
        int index = cell.getRow() * t.getColumnCount() + cell.getColumn() + (backward ? -1 : 1);
        if (index < 0 || index >= t.getRowCount() * t.getColumnCount()) {
            return null;
        }
        return t.getCell(index / t.getColumnCount(), index % t.getColumnCount());
    }

    /** Whether an offset is where a paragraph starts. */
    public static boolean isParagraphStart(long offset, DocumentModel doc) {
        return doc.getParagraphElement(offset).getStart() == offset;
    }

    /** Whether an offset is at the end of a table row: after the last cell's text of its row. */
    public static boolean isEndOfRow(long offset, DocumentModel doc) {
        TableBlock t = TableBlock.find(doc, offset);
        if (t == null) {
            return false;
        }
        TableCell c = t.getCellAt(offset, doc);
        return c != null && c.getColumn() == t.getColumnCount() - 1 && offset == c.getEnd() - 1;
    }
}
