package core.word.document;

import app.core.layout.table.TableBlock;
import app.document.model.DocumentModel;

import java.util.ArrayList;

/**
 * The tables of a stretch of a document (all of it, or a range) in text order: adding a table,
 * taking one out, turning one into text.
 */
public class DocumentTables {
    private final DocumentModel doc;
    private final long start;
    private final long end;

    /** The tables that overlap start..end; -1 as end for the end of the document. */
    public DocumentTables(DocumentModel doc, long start, long end) {
        this.doc = doc;
        this.start = start;
        this.end = end;
    }

    public ArrayList<TableBlock> getTables() {
        long to = end < 0 ? Long.MAX_VALUE : end;
        ArrayList<TableBlock> r = new ArrayList<>();
        for (TableBlock t : TableBlock.getTables(doc)) {
            if (t.getStart() < Math.max(to, start + 1) && t.getEnd() > start) {
                r.add(t);
            }
        }
        r.sort((a, b) -> Long.compare(a.getStart(), b.getStart()));
        return r;
    }

    public int getCount() {
        return getTables().size();
    }

    /**
     * Inserts a table of rows x columns empty cells at an offset. The format asks for fixed
     * column widths (0), widths that fit the content (1) or the window (2); width is the column
     * width in points, 0 for the default.
     */
    public TableBlock addTable(long offset, int rows, int columns, Integer format, float width) {
        TableBlock t = TableBlock.insert(doc, offset, rows, columns);
        t.getTableFormat().setAutoFitBehavior(format == null ? 0 : format);
        if (width > 0) {
            for (int c = 0; c < columns; c++) {
                t.getColumnModel().setColumnWidth(width, c);
            }
        }
        return t;
    }

    /** Turns the table starting at an offset into text; returns the text's start and end. */
    public long[] convertToText(long tableStart, char separator, boolean nestedTables) {
        for (TableBlock t : getTables()) {
            if (t.getStart() == tableStart) {
                return t.convertToText(separator);
            }
        }
        return new long[] {tableStart, tableStart};
    }

    /** Takes the table of a name out of the document. */
    public void removeTable(String name) {
        for (TableBlock t : getTables()) {
            if (t.getName().equals(name)) {
                t.delete();
                return;
            }
        }
    }
}
