package app.sheet.edit.apply;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.settings.paragraph.CellValueProvider;

/**
 * Writes what a style definition keeps besides its font, paragraph values and borders: the
 * outline level of its paragraphs.
 */
public final class StyleDataApplier {
    private StyleDataApplier() {
    }

    /** Writes the definition into the range a style with an index gets (its former attributes given). */
    public static void apply(DocumentModel doc, CellValueProvider data, SectionRange range, int styleIndex, SectionRange former) {
        range.put(AttributeStore.OUTLINE_LEVEL, data.getOutlineLevel() > 0 ? data.getOutlineLevel() : null);
    }
}
