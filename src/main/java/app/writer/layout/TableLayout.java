/*
 * Holds a table block and the view showing it as a fixed pair: the constructor stores both
 * references unchecked, and the getters return those same objects.
 */
package app.writer.layout;

import app.core.layout.table.TableBlock;
import app.document.view.DocumentView;

/**
 * A table as laid out in a view.
 */
public class TableLayout {
    private final TableBlock table;
    private final DocumentView view;

    public TableLayout(TableBlock table, DocumentView view) {
        this.table = table;
        this.view = view;
    }

    public TableBlock getTable() {
        return table;
    }

    public DocumentView getView() {
        return view;
    }
}
