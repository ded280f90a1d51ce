package core.model.text.edit;

/**
 * Whether text is being typed or composed in a document; background work such as history copies
 * waits while it is.
 */
public class TextEditState {
    private static volatile boolean editing;

    public static boolean isEditing() {
        return editing;
    }

    public static void setEditing(boolean b) {
        editing = b;
    }
}
