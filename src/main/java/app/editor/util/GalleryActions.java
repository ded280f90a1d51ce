package app.editor.util;

/**
 * Numbers read from the attribute texts of diagram parts: text that is missing or does not parse
 * gives the default.
 */
public final class GalleryActions {
    private GalleryActions() {
    }

    public static int parseInt(String text) {
        return parseInt(text, 0);
    }

    public static int parseInt(String text, int otherwise) {
        if (text == null) {
            return otherwise;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public static float parseFloat(String text, float otherwise) {
        if (text == null) {
            return otherwise;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
