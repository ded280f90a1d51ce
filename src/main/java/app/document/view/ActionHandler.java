package app.document.view;

import app.core.layout.table.TableBlock;
import app.writer.feature.docprop.DocPropertyHandler;
import app.writer.model.WriterDocument;

import java.util.List;
import java.util.Vector;
import java.util.function.IntConsumer;

/**
 * The commands a text view runs for the APIs: set a document property, insert a table, and tell
 * the listeners that something changed (event ids as the ribbon uses them; 15 is a format change).
 */
public class ActionHandler {
    private final List<IntConsumer> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(IntConsumer listener) {
        listeners.add(listener);
    }

    public void fireEvent(DocumentView view, int event) {
        for (IntConsumer l : listeners) {
            l.accept(event);
        }
        view.refresh();
    }

    /** Sets a custom property from {name, value, linked, apply}. */
    public void setDocProperty(DocumentView view, Vector<?> values) {
        DocPropertyHandler props = (DocPropertyHandler) view.getModel().getHandler(WriterDocument.PROPERTIES);
        if (props != null && values.size() >= 2) {
            props.setValue((String) values.get(0), (String) values.get(1));
            fireEvent(view, 15);
        }
    }

    /** Inserts a table of {rows, columns} cells at the caret. */
    public TableBlock insertTable(DocumentView view, Object shapeSelection, List<?> size) {
        int rows = ((Number) size.get(0)).intValue();
        int columns = ((Number) size.get(1)).intValue();
        TableBlock t = TableBlock.insert(view.getModel(), view.getCaretPosition(), rows, columns);
        view.getCaret().setDot(t.getStart());
        fireEvent(view, 15);
        return t;
    }

    // ---- the same commands under the names the word macro model uses ----

    public void refresh(DocumentView view, int event) {
        fireEvent(view, event);
    }

    public void run(DocumentView view, int event) {
        fireEvent(view, event);
    }

    public void execute(DocumentView view, int event) {
        fireEvent(view, event);
    }

    /** Copies the view's selection to the clipboard. */
    public void copy(DocumentView view) {
        view.copy();
    }

    /** Starts a change made of several edits: one undo step until endChange. */
    public void beginChange(DocumentView view, int event) {
        view.beginEdit();
    }

    public void endChange(DocumentView view, int event) {
        view.endEdit();
        fireEvent(view, event);
    }
}
