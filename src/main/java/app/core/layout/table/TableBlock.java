package app.core.layout.table;

import app.document.model.DocumentModel;
import app.text.model.ParagraphElement;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.model.attribute.ShadingData;
import core.text.model.TableEditor;
import engine.doc.model.TableFormat;
import engine.writer.model.CellRange;
import engine.writer.model.TableColumnModel;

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
    private int startSlot;
    private final int endSlot;
    private int rows;
    private int columns;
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

    // ---- the table as the macro model drives it ----

    private final SectionRange properties = new SectionRange();
    private String name;

    /** The table's own settings (borders, padding, placement), as its format keeps them. */
    public SectionRange getProperties() {
        return properties;
    }

    /** The table's place among the document's tables, counted from one. */
    public int getIndex() {
        List<TableBlock> all = new ArrayList<>(getTables(doc));
        all.sort((a, b) -> Long.compare(a.getStart(), b.getStart()));
        return all.indexOf(this) + 1;
    }

    public int getTableIndex() {
        return getIndex();
    }

    public String getName() {
        return name != null ? name : "Table" + getIndex();
    }

    public void setName(String name) {
        this.name = name;
    }

    public DocumentModel getContainer() {
        return doc;
    }

    public DocumentModel getDocumentRef() {
        return doc;
    }

    /** The view that shows the table's document, or null. */
    public DocumentView getDocumentView() {
        return doc.getAttributes().getOwner();
    }

    public void refresh() {
        if (getDocumentView() != null) {
            getDocumentView().refresh();
        }
    }

    public TableFormat getTableFormat() {
        return new TableFormat(this, 0, rows - 1);
    }

    /** The format of the rows of a block of cells. */
    public TableFormat getFormat(int startRow, int startColumn, int endRow, int endColumn) {
        return new TableFormat(this, startRow, endRow);
    }

    /** Takes a format made for this table and shows it. */
    public void setTableFormat(TableFormat format) {
        format.apply();
    }

    public TableEditor cellEditor(int startRow, int startColumn, int endRow, int endColumn) {
        return new TableEditor(this, startRow, startColumn, endRow, endColumn);
    }

    public TableColumnModel getColumnModel() {
        return new TableColumnModel(this, 0, 0, rows - 1, columns - 1);
    }

    public TableColumnModel getColumnRangeModel(int startRow, int startColumn, int endRow, int endColumn) {
        return new TableColumnModel(this, startRow, startColumn, endRow, endColumn);
    }

    /** The settings kept with a cell (its paragraph's attributes). */
    public SectionRange getCellProperties(int row, int column) {
        TableCell c = getCell(row, column);
        return c == null ? new SectionRange() : new SectionRange(doc.getParagraphElement(c.getStart()).getAttributes());
    }

    public void setCellProperty(int row, int column, int id, Object value) {
        TableCell c = getCell(row, column);
        if (c != null) {
            SectionRange r = new SectionRange();
            r.put(id, value);
            doc.setParagraphAttributes(c.getStart(), 1, r);
        }
    }

    /** The settings of a row, kept with its first cell. */
    public SectionRange getRowProperties(int row) {
        return getCellProperties(row, 0);
    }

    public void setRowProperty(int row, int id, Object value) {
        setCellProperty(row, 0, id, value);
    }

    public void setCellShading(int startRow, int startColumn, int endRow, int endColumn, ShadingData shading) {
        for (int r = startRow; r <= endRow; r++) {
            for (int c = startColumn; c <= endColumn; c++) {
                setCellProperty(r, c, app.core.attrs.AttributeStore.SHADING_DATA, shading.clone());
            }
        }
    }

    /** Where a cell's text starts. */
    public long getCharStart(int row, int column) {
        TableCell c = getCell(row, column);
        return c == null ? getStart() : c.getStart();
    }

    /** Where a cell's text ends, before its cell mark. */
    public long getCharEnd(int row, int column) {
        TableCell c = getCell(row, Math.min(column, columns - 1));
        return c == null ? getStart() : c.getEnd() - 1;
    }

    public long getStartPosition(int row, int column) {
        return getCharStart(row, column);
    }

    public long getEndPosition(int row, int column) {
        return getCharEnd(row, column);
    }

    /** The cells a row shows: cells covered by a merge from their left are not counted. */
    public int getColumnCountInRow(int row) {
        int n = 0;
        for (int c = 0; c < columns; c++) {
            CellRange m = getMergeAt(row, c);
            if (m == null || m.getStartColumn() == c) {
                n++;
            }
        }
        return n;
    }

    /** The cells a column shows: cells covered by a merge from above are not counted. */
    public int getColumnRowCount(int column) {
        int n = 0;
        for (int r = 0; r < rows; r++) {
            CellRange m = getMergeAt(r, column);
            if (m == null || m.getStartRow() == r) {
                n++;
            }
        }
        return n;
    }

    /** A row as a block of cells; null when a merge reaches into it from another row. */
    public CellRange getRowRange(int row) {
        if (row < 0 || row >= rows) {
            return null;
        }
        for (CellRange m : merges) {
            if (m.getStartRow() != m.getEndRow() && m.getStartRow() <= row && row <= m.getEndRow()) {
                return null;
            }
        }
        return new CellRange(this, row, 0, row, columns);
    }

    private String cellText(int row, int column) {
        TableCell c = getCell(row, column);
        return c == null ? "" : c.getText();
    }

    /** Replaces a cell's text. */
    public void setCellText(int row, int column, String text) {
        TableCell c = getCell(row, column);
        if (c == null) {
            return;
        }
        long len = c.getEnd() - 1 - c.getStart();
        if (text != null && !text.isEmpty()) {
            doc.insertString(c.getStart() + len, text, null);
        }
        doc.remove(c.getStart(), len);
    }

    private static String newlines(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('\n');
        }
        return sb.toString();
    }

    /** Inserts text at an offset; an insertion at the table's start stays inside the table. */
    private void insertInside(long at, String text) {
        long start = getStart();
        doc.insertString(at, text, null);
        if (at == start && getStart() != start) {
            doc.getPositionMap().release(startSlot);
            startSlot = doc.getPositionMap().allocate(start, false);
        }
    }

    /** Inserts as many rows as the block has, before its first or after its last row. */
    public CellRange insertRows(boolean before, int startRow, int startColumn, int endRow, int endColumn) {
        int count = Math.max(1, endRow - startRow + 1);
        int at = before ? Math.max(0, startRow) : Math.min(rows, endRow + 1);
        long offset = at < rows ? getCell(at, 0).getStart() : getEnd();
        insertInside(offset, newlines(count * columns));
        rows += count;
        shiftMerges(true, at, count);
        return new CellRange(this, at, 0, at + count - 1, columns - 1);
    }

    public void deleteRows(int startRow, int startColumn, int endRow, int endColumn) {
        int first = Math.max(0, startRow);
        int last = Math.min(rows - 1, endRow);
        if (first > last) {
            return;
        }
        if (first == 0 && last == rows - 1) {
            delete();
            return;
        }
        long s = getCell(first, 0).getStart();
        long e = getCell(last, columns - 1).getEnd();
        doc.remove(s, e - s);
        rows -= last - first + 1;
        dropMerges(true, first, last);
    }

    /** Inserts as many columns as the block has, before its first or after its last column. */
    public CellRange insertColumn(boolean before, int startRow, int startColumn, int endRow, int endColumn) {
        int count = Math.max(1, endColumn - startColumn + 1);
        int at = before ? Math.max(0, startColumn) : Math.min(columns, endColumn + 1);
        for (int r = rows - 1; r >= 0; r--) {
            long offset = at < columns ? getCell(r, at).getStart() : getCell(r, columns - 1).getEnd();
            insertInside(offset, newlines(count));
        }
        columns += count;
        shiftMerges(false, at, count);
        return new CellRange(this, 0, at, rows - 1, at + count - 1);
    }

    /** Deletes the columns of a block of cells. */
    public void deleteRange(int startRow, int startColumn, int endRow, int endColumn) {
        int first = Math.max(0, startColumn);
        int last = Math.min(columns - 1, endColumn);
        if (first > last) {
            return;
        }
        if (first == 0 && last == columns - 1) {
            delete();
            return;
        }
        for (int r = rows - 1; r >= 0; r--) {
            long s = getCell(r, first).getStart();
            long e = getCell(r, last).getEnd();
            doc.remove(s, e - s);
        }
        columns -= last - first + 1;
        dropMerges(false, first, last);
    }

    /** Takes the table out of the document: its text and its entry in the document's tables. */
    public void delete() {
        long s = getStart();
        long e = getEnd();
        getTables(doc).remove(this);
        doc.remove(s, e - s);
        doc.getPositionMap().release(startSlot);
        doc.getPositionMap().release(endSlot);
    }

    /**
     * Deletes a block of cells: 0 the cells after them in the row move left, 1 the cells below
     * move up, 2 their rows go, 3 their columns go.
     */
    public void deleteCells(int mode, int startRow, int startColumn, int endRow, int endColumn) {
        switch (mode) {
            case 2:
                deleteRows(startRow, startColumn, endRow, endColumn);
                break;
            case 3:
                deleteRange(startRow, startColumn, endRow, endColumn);
                break;
            case 1:
                for (int c = startColumn; c <= endColumn; c++) {
                    int height = endRow - startRow + 1;
                    for (int r = startRow; r < rows; r++) {
                        setCellText(r, c, r + height < rows ? cellText(r + height, c) : "");
                    }
                }
                break;
            default:
                for (int r = startRow; r <= endRow; r++) {
                    int width = endColumn - startColumn + 1;
                    for (int c = startColumn; c < columns; c++) {
                        setCellText(r, c, c + width < columns ? cellText(r, c + width) : "");
                    }
                }
        }
    }

    /**
     * Inserts cells at a block: 0 the block's cells move right (a column is added), 1 they move
     * down (a row is added), 2 rows are added, 3 columns are added. Returns the new cells.
     */
    public CellRange insertCell(int mode, int startRow, int startColumn, int endRow, int endColumn) {
        switch (mode) {
            case 1:
            case 2:
                return insertRows(true, startRow, startColumn, endRow, endColumn);
            default:
                return insertColumn(true, startRow, startColumn, endRow, endColumn);
        }
    }

    /** Adds cells after a block: a column after it (mode 0), or rows below it. */
    public CellRange addCell(int mode, int startRow, int startColumn, int endRow, int endColumn) {
        return mode == 1 || mode == 2 ? insertRows(false, startRow, startColumn, endRow, endColumn)
                : insertColumn(false, startRow, startColumn, endRow, endColumn);
    }

    /** Inserts cells at the selected cell the way insertCell does. */
    public void insertCells(int mode) {
        DocumentView view = getDocumentView();
        TableCell c = view == null ? null : getCellAt(view.getSelectionStart(), doc);
        if (c != null) {
            insertCell(mode, c.getRow(), c.getColumn(), c.getRow(), c.getColumn());
        }
    }

    /** Makes the block's rows (height) or columns (width) the same size. */
    public void distributeCells(boolean height, int startRow, int startColumn, int endRow, int endColumn) {
        if (height) {
            float total = 0;
            for (int r = startRow; r <= endRow; r++) {
                total += getRowProperties(r).getFloat(20110, 0f);
            }
            for (int r = startRow; r <= endRow; r++) {
                setRowProperty(r, 20110, total / (endRow - startRow + 1));
            }
        } else {
            distributeColumns(false, startRow, startColumn, endRow, endColumn);
        }
    }

    public void distributeColumns(boolean unused, int startRow, int startColumn, int endRow, int endColumn) {
        TableColumnModel m = getColumnRangeModel(startRow, startColumn, endRow, endColumn);
        float total = 0;
        for (int c = startColumn; c <= endColumn; c++) {
            total += m.getColumnWidth(c);
        }
        for (int c = startColumn; c <= endColumn; c++) {
            m.setColumnWidth(total / (endColumn - startColumn + 1), c);
        }
    }

    /** Merges a block of cells: their texts go into the first cell, one after the other. */
    public void mergeCells(int startRow, int startColumn, int endRow, int endColumn) {
        StringBuilder sb = new StringBuilder();
        for (int r = startRow; r <= endRow; r++) {
            for (int c = startColumn; c <= endColumn; c++) {
                String t = cellText(r, c);
                if (!t.isEmpty()) {
                    sb.append(sb.length() > 0 ? " " : "").append(t);
                }
                if (r != startRow || c != startColumn) {
                    setCellText(r, c, "");
                }
            }
        }
        setCellText(startRow, startColumn, sb.toString());
        merges.removeIf(m -> m.getStartRow() >= startRow && m.getEndRow() <= endRow && m.getStartColumn() >= startColumn && m.getEndColumn() <= endColumn);
        merge(startRow, startColumn, endRow, endColumn);
    }

    /**
     * Splits each cell of a block (first merged, when asked) into rows x columns cells: columns
     * and rows are added after it when it spans fewer, the other cells of those rows and columns
     * are merged across them so they keep their size, and a merged cell's span is shared out
     * among the new cells.
     */
    public void splitCells(boolean mergeFirst, int splitRows, int splitColumns, int startRow, int startColumn, int endRow, int endColumn) {
        if (mergeFirst && (startRow != endRow || startColumn != endColumn)) {
            mergeCells(startRow, startColumn, endRow, endColumn);
        }
        CellRange owned = getMergeAt(startRow, startColumn);
        int r0 = owned != null ? owned.getStartRow() : startRow;
        int c0 = owned != null ? owned.getStartColumn() : startColumn;
        int r1 = owned != null ? owned.getEndRow() : r0;
        int c1 = owned != null ? owned.getEndColumn() : c0;
        merges.remove(owned);
        if (splitColumns > c1 - c0 + 1) {
            insertColumn(true, r0, c1 + 1, r0, c0 + splitColumns - 1);
            for (int r = 0; r < rows; r++) {
                if (r < r0 || r > r1) {
                    merge(r, c1, r, c0 + splitColumns - 1);
                }
            }
        }
        if (splitRows > r1 - r0 + 1) {
            insertRows(true, r1 + 1, c0, r0 + splitRows - 1, c0);
            for (int c = 0; c < columns; c++) {
                if (c < c0 || c >= c0 + Math.max(c1 - c0 + 1, splitColumns)) {
                    merge(r1, c, r0 + splitRows - 1, c);
                }
            }
        }
        int height = Math.max(r1 - r0 + 1, splitRows);
        int width = Math.max(c1 - c0 + 1, splitColumns);
        for (int i = 0; i < splitRows; i++) {
            for (int j = 0; j < splitColumns; j++) {
                int top = r0 + i * height / splitRows;
                int left = c0 + j * width / splitColumns;
                int bottom = r0 + (i + 1) * height / splitRows - 1;
                int right = c0 + (j + 1) * width / splitColumns - 1;
                if (bottom > top || right > left) {
                    merge(top, left, bottom, right);
                }
            }
        }
    }

    private void shiftMerges(boolean byRow, int at, int count) {
        for (CellRange m : merges) {
            if (byRow && m.getStartRow() >= at) {
                m.setRow(m.getStartRow() + count);
            } else if (!byRow && m.getStartColumn() >= at) {
                m.setColumn(m.getStartColumn() + count);
            }
        }
    }

    private void dropMerges(boolean byRow, int first, int last) {
        int count = last - first + 1;
        merges.removeIf(m -> byRow ? m.getStartRow() <= last && m.getEndRow() >= first : m.getStartColumn() <= last && m.getEndColumn() >= first);
        shiftMerges(byRow, last + 1, -count);
    }

    /** Sorts the rows by the text of their first cell. */
    public void sort(boolean descending) {
        List<String[]> data = new ArrayList<>();
        for (int r = 0; r < rows; r++) {
            String[] row = new String[columns];
            for (int c = 0; c < columns; c++) {
                row[c] = cellText(r, c);
            }
            data.add(row);
        }
        java.text.Collator collator = java.text.Collator.getInstance();
        data.sort((a, b) -> descending ? collator.compare(b[0], a[0]) : collator.compare(a[0], b[0]));
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                if (!data.get(r)[c].equals(cellText(r, c))) {
                    setCellText(r, c, data.get(r)[c]);
                }
            }
        }
    }

    /** Turns the table into text: a paragraph a row, the cells parted by a separator. */
    public long[] convertToText(char separator) {
        StringBuilder sb = new StringBuilder();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                if (c > 0) {
                    sb.append(separator);
                }
                sb.append(cellText(r, c));
            }
            sb.append('\n');
        }
        long start = getStart();
        delete();
        doc.insertString(start, sb.toString(), null);
        return new long[] {start, start + sb.length() - 1};
    }

    public void select() {
        select(0, 0, rows - 1, columns - 1);
    }

    /** Selects the text from a block's first cell to its last. */
    public void select(int startRow, int startColumn, int endRow, int endColumn) {
        DocumentView view = getDocumentView();
        if (view != null) {
            view.select(getCharStart(startRow, startColumn), getCharEnd(endRow, endColumn));
        }
    }

    public void selectCells(int startRow, int startColumn, int endRow, int endColumn) {
        select(startRow, startColumn, endRow, endColumn);
    }

    public void selectRange(int startRow, int startColumn, int endRow, int endColumn) {
        select(startRow, startColumn, endRow, endColumn);
    }
}
