package app.bridge.span;

import app.api.text.TextView;
import app.core.layout.table.TableBlock;
import app.document.view.DocumentView;

/**
 * A table of a view, as a block of cells is taken from it.
 */
public class FieldContainer {
    private final DocumentView view;
    private final TableBlock table;

    public FieldContainer(DocumentView view, TextView textView, TableBlock table) {
        this.view = view;
        this.table = table;
    }

    public TableBlock getTable() {
        return table;
    }

    public DocumentView getView() {
        return view;
    }
}
