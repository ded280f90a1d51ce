package app.document.listen;

import app.document.view.DocumentEvent;

import core.editor.model.event.EditorEvent;

/**
 * Hears the edits of a text as steps of its history: before and after an edit, its undo and redo,
 * and the selection moving in its view.
 */
public interface EditListener {

    void onChanged(DocumentEvent event);

    void onBeforeEdit(EditorEvent event);

    void onEdited(EditorEvent event);

    void onUndone(EditorEvent event);

    void onRedone(EditorEvent event);
}
