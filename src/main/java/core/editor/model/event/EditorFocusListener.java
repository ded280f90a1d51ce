package core.editor.model.event;

import java.util.EventListener;

/**
 * Hears the edits of a document model's text (see DocumentModel.addEditorListener).
 */
public interface EditorFocusListener extends EventListener {

    /** Text was inserted. */
    void contentInserted(EditorEvent event);

    /** Text was removed. */
    void contentRemoved(EditorEvent event);

    /** Attributes of the text changed. */
    void contentChanged(EditorEvent event);
}
