package app.bridge.field;

import app.core.layout.table.TableBlock;
import app.document.model.DocumentModel;

/**
 * Finds the table a range lies in.
 */
public final class FieldLocator {
    private FieldLocator() {
    }

    /** The table that holds the start of the range and overlaps it, or null. */
    public static TableBlock findTable(DocumentModel doc, Object within, long start, long end) {
        TableBlock t = TableBlock.find(doc, start);
        if (t == null && end > start) {
            t = TableBlock.find(doc, end - 1);
        }
        return t;
    }
}
