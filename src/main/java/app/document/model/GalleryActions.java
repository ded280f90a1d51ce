package app.document.model;

/**
 * Writes the int attributes of shape fills into an attribute set.
 */
public final class GalleryActions {
    private GalleryActions() {
    }

    public static void putAttr(SectionRange range, int key, int value) {
        range.put(key, value);
    }
}
