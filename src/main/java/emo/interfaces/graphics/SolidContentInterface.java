package emo.interfaces.graphics;

/**
 * Content held by a drawing object: its text, an embedded object, a picture. The object hands it
 * out through {@link ISolidObject#getDataByPointer()}; callers test it for the concrete kind.
 */
public interface SolidContentInterface {

    /** @return the kind of content: 5 the text of a text box, 7 the text of a diagram node, 0 other. */
    default int getContentType() {
        return 0;
    }

    /** @return whether the content is being edited in place. */
    default boolean isEditing() {
        return false;
    }

    /** Empties the content: content that holds nothing removable keeps what it has. */
    default void clearContent() {
    }
}
