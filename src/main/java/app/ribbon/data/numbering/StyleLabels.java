package app.ribbon.data.numbering;

import app.document.model.DocumentModel;

/**
 * The labels the style list shows before heading styles: the outline number of their level.
 */
public final class StyleLabels {
    private StyleLabels() {
    }

    /** "1", "1.1", ... for a style at outline level 0, 1, ...; null for a style of body text. */
    public static Object getLabel(DocumentModel doc, int styleIndex) {
        int level = doc.getAttributes().getOutlineLevel(doc.getAttributes().getStyleRange(styleIndex));
        if (level < 0 || level > 8) {
            return null;
        }
        StringBuilder sb = new StringBuilder("1");
        for (int i = 0; i < level; i++) {
            sb.append(".1");
        }
        return sb.toString();
    }
}
