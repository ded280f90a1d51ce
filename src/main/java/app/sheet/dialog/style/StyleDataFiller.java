package app.sheet.dialog.style;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.document.view.DocumentView;
import app.settings.paragraph.CellValueProvider;

/**
 * Reads what a style definition keeps besides its font, paragraph values and borders: the
 * outline level of its paragraphs.
 */
public final class StyleDataFiller {
    private StyleDataFiller() {
    }

    /** Fills the definition from the style's attributes (all: read for a paragraph style too). */
    public static void fill(DocumentView view, DocumentModel doc, SectionRange range, CellValueProvider data, boolean all) {
        data.setOutlineLevel(range.getInt(AttributeStore.OUTLINE_LEVEL, 0));
    }
}
