package app.doc.model;

import app.base.attr.FontAttributes;
import app.model.attribute.FontData;

/**
 * The character format of a range as it was when taken, to be put back later.
 */
public class FontSnapshot {
    private final FontData fontData;

    public FontSnapshot(FontData fontData) {
        FontAttributes copy = new FontAttributes();
        if (fontData != null) {
            copy.addAttributes(fontData);
        }
        this.fontData = copy;
    }

    public FontData getFontData() {
        return fontData;
    }

    public FontSnapshot copy() {
        return new FontSnapshot(fontData);
    }
}
