package app.editor.value;

/**
 * A cell value that carries more than its value, such as a hyperlink or rich text; checks read
 * the value inside.
 */
public interface ValueWrapper {
    Object getValue();
}
