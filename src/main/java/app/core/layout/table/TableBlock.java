package app.core.layout.table;

import app.document.model.DocumentModel;
import app.text.model.ParagraphElement;
import engine.writer.model.CellRange;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a text document. Its cells are paragraphs, row by row: the cell in row r and column
 * c is paragraph r * columns + c of the table. The table's ends are tracked positions, so the
 * table moves with the text around it.
 */
public class TableBlock {
    private static final int TABLES = -2;
    private final DocumentModel doc;
    private final int startSlot;
    private final int endSlot;
    private int rows;
    private final int columns;
    private final List<CellRange> merges = new ArrayList<>();

    private TableBlock(DocumentModel doc, long start, long end, int rows, int columns) {
        this.doc = doc;
        this.startSlot = doc.getPositionMap().allocate(start, false);
        this.endSlot = doc.getPositionMap().allocate(end, true);
        this.rows = rows;
        this.columns = columns;
    }

    /** The tables of a document, in the order they were made. */
    @SuppressWarnings("unchecked")
    public static List<TableBlock> getTables(DocumentModel doc) {
        Object list = doc.getComponent(TABLES);
        if (list == null) {
            list = new ArrayList<TableBlock>();
            doc.setComponent(TABLES, list);
        }
        return (List<TableBlock>) list;
    }

    /** Inserts an empty table of rows x columns cells as new paragraphs at an offset. */
    public static TableBlock insert(DocumentModel doc, long offset, int rows, int columns) {
        long at = offset;
        if (at > 0 && doc.getChar(at - 1) != '\n') {
            doc.insertString(at, "\n", null);
            at++;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows * columns; i++) {
            sb.append('\n');
        }
        doc.insertString(at, sb.toString(), null);
        TableBlock t = new TableBlock(doc, at, at + rows * columns, rows, columns);
        getTables(doc).add(t);
        return t;
    }

    /** The table holding an offset, or null. */
    public static TableBlock find(DocumentModel doc, long offset) {
        for (TableBlock t : getTables(doc)) {
            if (offset >= t.getStart() && offset < t.getEnd()) {
                return t;
            }
        }
        return null;
    }

    public DocumentModel getDocument() {
        return doc;
    }

    public long getStart() {
        return doc.getPositionMap().getOffset(startSlot);
    }

    public long getEnd() {
        return doc.getPositionMap().getOffset(endSlot);
    }

    public int getRowCount() {
        return rows;
    }

    public int getColumnCount() {
        return columns;
    }

    public TableCell getCell(int row, int column) {
        if (row < 0 || row >= rows || column < 0 || column >= columns) {
            return null;
        }
        int first = doc.getParagraphIndex(getStart());
        ParagraphElement p = doc.getParagraph(DocumentModel.baseOf(getStart()), first + row * columns + column);
        return p == null ? null : new TableCell(this, row, column, p.getStart(), p.getEnd());
    }

    /** The cell holding an offset, or null outside the table. */
    public TableCell getCellAt(long offset, DocumentModel model) {
        if (offset < getStart() || offset >= getEnd()) {
            return null;
        }
        int index = doc.getParagraphIndex(offset) - doc.getParagraphIndex(getStart());
        return getCell(index / columns, index % columns);
    }

    /** Merges a block of cells; the top-left cell owns it. */
    public void merge(int startRow, int startColumn, int endRow, int endColumn) {
        merges.add(new CellRange(this, startRow, startColumn, endRow, endColumn));
    }

    CellRange getMergeAt(int row, int column) {
        for (CellRange m : merges) {
            if (m.contains(row, column)) {
                return m;
            }
        }
        return null;
    }

    /** Adds an empty row after the last one. */
    public void addRow() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns; i++) {
            sb.append('\n');
        }
        doc.insertString(getEnd(), sb.toString(), null);
        rows++;
    }

    /**
     * The end of the paragraph at an offset, where a break can be put without leaving its cell;
     * -1 when the offset is outside the table or its paragraph ends the table.
     */
    public long findBoundary(DocumentModel model, long offset, boolean backward, boolean inclusive) {
        if (offset < getStart() || offset >= getEnd()) {
            return -1L;
        }
        long at = backward ? model.getParaStart(offset) : model.getParaEnd(offset) - 1;
        return at >= getEnd() - 1 ? -1L : at;
    }

    /** The row of the table at an offset, as the stretch of its cells. */
    public app.text.model.doc.DocElement getLineAt(long offset, DocumentModel model) {
        TableCell c = getCellAt(offset, model);
        int row = c == null ? 0 : c.getRow();
        TableCell first = getCell(row, 0);
        TableCell last = getCell(row, columns - 1);
        return new app.text.model.doc.DocElement(doc, first.getStart(), last.getEnd(), app.text.model.doc.DocElement.PARAGRAPH,
                new app.document.model.SectionRange());
    }

    public app.text.model.doc.DocElement getRowAt(long offset, DocumentModel model) {
        return getLineAt(offset, model);
    }

    /** Where the row at an offset ends (after) or starts (before). */
    public long getBoundary(DocumentModel model, long offset, boolean after) {
        app.text.model.doc.DocElement row = getLineAt(offset, model);
        return after ? row.getEndOffset(model) : row.getStartOffset(model);
    }

    /** The table this one is in; tables here are not nested. */
    public TableBlock getParent() {
        return null;
    }
}
