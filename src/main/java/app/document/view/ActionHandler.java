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

    /** The laid-out text area of the view, whose boxes its editing works on. */
    public office.core.tree.node.EditorListener getEditListener() {
        return new office.text.layout.SpecialRegionNode(view, 0L, view.getDocument().getLength() + 1,
                office.core.tree.node.EditorListener.AREA);
    }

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

    private final java.util.Set<Integer> disabled = new java.util.HashSet<>();

    /** The switch board of the view's actions: this handler, which keeps which ones are off. */
    public ActionHandler getActionManager() {
        return this;
    }

    public boolean isEnabled(int action) {
        return !disabled.contains(action);
    }

    public void setEnabled(int action, boolean enabled) {
        if (enabled) {
            disabled.remove(action);
        } else {
            disabled.add(action);
        }
    }

    /** Tells the listeners that the states of the actions may have changed (event 1: the clipboard). */
    public void update(int event) {
        for (IntConsumer l : listeners) {
            l.accept(event);
        }
    }

    private DocumentView view;
    private int updating;
    private emo.interfaces.graphics.ISolidObject[] objects;
    private boolean outline;

    /** Event ids the state updates tell the listeners. */
    public static final int SELECTION = 21, TEXT = 15, PARAGRAPH = 16, SHAPE_TOOLS = 17, TOOLS_RESET = 18, OBJECTS = 19,
            OUTLINE = 20;

    /** The view the handler belongs to. */
    public void setView(DocumentView view) {
        this.view = view;
    }

    /**
     * Starts a round of state updates for the selection; the round ends with its last step, the
     * update of the shape tools or the reset of the tools.
     */
    public void beginUpdate() {
        updating++;
    }

    public boolean isUpdating() {
        return updating > 0;
    }

    public void updateSelection(app.ribbon.state.TextSelection selection, long dot, long mark) {
        update(SELECTION);
    }

    public void updateTextState() {
        update(TEXT);
    }

    public void updateParagraphState() {
        update(PARAGRAPH);
    }

    public void updateShapeTools() {
        update(SHAPE_TOOLS);
        updating = Math.max(updating - 1, 0);
    }

    /** Ends a drawing tool the objects' mediator holds, back to selecting text. */
    public void resetTools() {
        if (view != null && view.getMediator() != null) {
            view.getMediator().resetCursor();
        }
        update(TOOLS_RESET);
        updating = Math.max(updating - 1, 0);
    }

    /** The selected objects and the selection state they make. */
    public void updateObjects(emo.interfaces.graphics.ISolidObject[] objects, int code) {
        this.objects = objects;
        update(OBJECTS);
    }

    public emo.interfaces.graphics.ISolidObject[] getObjects() {
        return objects;
    }

    private long caret() {
        return view.getCaretOffset();
    }

    /** Whether the text at the caret may not be changed: protected text, or a view that does not edit. */
    public boolean isReadOnlyArea() {
        return view != null && (!view.isEditable() || app.ribbon.state.AttributeUtils.isProtected(view.getDocument(), caret(), 0));
    }

    /** Whether the caret is in a part of a protected document that may still be changed. */
    public boolean isEditableArea() {
        return view != null && view.getDocument().getProtectionType() != 0 && !isReadOnlyArea();
    }

    /** Whether the caret is in a field. */
    public boolean isFieldArea() {
        return view != null && app.writer.feature.TextTools.containsField(view.getDocument(), caret(), caret());
    }

    public void setOutlineMode(DocumentView view, boolean on) {
        outline = on;
        update(OUTLINE);
    }

    public boolean isOutlineMode() {
        return outline;
    }

    // ---- edit commands on the selected text ----

    /**
     * The selected text of the view as {start, end}: while the text of a drawing object is edited
     * in the view (its active editor), the part of that text being edited (its selection, else
     * none at the view's caret where it stands in the text, else all of it); otherwise the caret's
     * selection.
     */
    public static long[] getSelection(DocumentView view) {
        app.text.model.data.DataPointer text = view.getActiveEditor();
        if (text == null) {
            app.ribbon.state.TextSelection caret = view.getCaret();
            return new long[] {caret.getStart(), caret.getEnd()};
        }
        long start = text.getSelectionStart();
        long at = view.getCaretOffset();
        if (start < 0 && at >= text.getStartPosition() && at < text.getEndPosition()) {
            return new long[] {at, at};
        }
        return start < 0 ? new long[] {text.getStartPosition(), text.getEndPosition()}
                : new long[] {start, text.getSelectionEnd()};
    }

    /** Deletes the selected text, as one undo step. */
    public void clear(DocumentView view) {
        long[] range = getSelection(view);
        if (range[1] <= range[0]) {
            return;
        }
        view.beginEdit();
        try {
            view.getDocument().remove(range[0], range[1] - range[0]);
        } finally {
            view.endEdit();
        }
        if (view.getActiveEditor() != null) {
            view.getActiveEditor().setSelection(-1, -1);
        }
        fireEvent(view, TEXT);
    }

    /** Selects the whole text: that of the drawing object edited in the view, else the view's. */
    public void selectAll(DocumentView view) {
        app.text.model.data.DataPointer text = view.getActiveEditor();
        if (text != null) {
            text.setSelection(text.getStartPosition(), text.getEndPosition());
            text.refresh();
        } else {
            view.selectAll();
        }
        update(SELECTION);
    }

    /**
     * Takes back the view's last undo step; the view of the objects' texts on a presentation's page
     * keeps none: the page keeps their steps with its own.
     */
    public void undo(DocumentView view) {
        emo.interfaces.graphics.IShapeMediator page = view.getMediator();
        if (page instanceof app.editor2.EditorView && ((app.editor2.EditorView) page).getAppType() == 2) {
            ((app.editor2.EditorView) page).undo();
        } else if (view.getDocument().getUndoManager().canUndo()) {
            view.undo();
            changed(view);
        }
        fireEvent(view, TEXT);
    }

    /** Takes again the view's last step undone; on a presentation's page, the page's (as undo). */
    public void redo(DocumentView view) {
        emo.interfaces.graphics.IShapeMediator page = view.getMediator();
        if (page instanceof app.editor2.EditorView && ((app.editor2.EditorView) page).getAppType() == 2) {
            ((app.editor2.EditorView) page).redo();
        } else if (view.getDocument().getUndoManager().canRedo()) {
            view.redo();
            changed(view);
        }
        fireEvent(view, TEXT);
    }

    /** Tells the listeners of the document's edits that a step was taken back or again: the document is changed (as EditorView.changed tells of the page's). */
    private static void changed(DocumentView view) {
        view.getDocument().fireUndoableEditUpdate(new javax.swing.event.UndoableEditEvent(view, new javax.swing.undo.AbstractUndoableEdit()));
    }

    /** Gives the selected text the character format kept from other text (TextRange2.copyFormat). */
    public void applyFormat(DocumentView view) {
        Object kept = view.getClientProperty(app.doc.model.FontSnapshot.class);
        long[] range = getSelection(view);
        if (!(kept instanceof app.doc.model.FontSnapshot) || range[1] <= range[0]) {
            return;
        }
        app.writer.textrange.FileFetcher.setFontDataAt(view, range[0], range[1] - range[0],
                ((app.doc.model.FontSnapshot) kept).getFontData(), false);
        fireEvent(view, TEXT);
    }
}
