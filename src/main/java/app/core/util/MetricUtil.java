package app.core.util;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;

/**
 * Measures of the text at an offset.
 */
public final class MetricUtil {
    private MetricUtil() {
    }

    /** How wide the characters at an offset are drawn: 1 for their normal width (a scale of 100%). */
    public static float getScale(DocumentModel doc, long offset) {
        return doc.getElement(offset).getFormat().getInt(AttributeStore.CHAR_SCALE, 100) / 100f;
    }

    /** The width of one character of indent at an offset, in points: the size of its font. */
    public static float getIndentUnit(DocumentModel doc, long offset) {
        return doc.getAttributes().getFontSize(doc.getElement(offset).getFormat());
    }

}
