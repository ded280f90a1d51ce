package emo.system.control;

/**
 * A component in which a document is edited; focus moving from such a component to a cell editor
 * is treated as a click in the document.
 */
public interface EditorControl {
}
