package core.editor.model.event;

/**
 * Hears the text of a document change: text put in, taken out, formats changed. A listener takes
 * the kinds it cares for.
 */
public interface EditorFocusListener {

    default void contentInserted(EditorEvent event) {
    }

    default void contentRemoved(EditorEvent event) {
    }

    default void contentChanged(EditorEvent event) {
    }
}
