package app.writer.list.format;

import app.base.attr.FontAttributes;
import app.core.attrs.AttributeStore;
import app.core.cell.border.CellBorderLine;
import app.document.model.SectionRange;
import app.sheet.model.AttributeHolder;
import emo.system.AppWindow;

/**
 * Prepares the levels of a list for the macro API: the font the mark of a level is drawn in.
 */
public final class ListLevelUtil {
    private ListLevelUtil() {
    }

    /** Gives a level without a font of its own the document's normal font. */
    public static void prepareLevel(AppWindow window, AttributeHolder holder, CellBorderLine level) {
        if (level.getFontName() == null) {
            Object name = holder.getStyleRange(0).get(AttributeStore.FONT_NAME);
            level.setFontName(name instanceof String ? (String) name : null);
        }
    }

    /** The font data of a level's mark: its font attributes with its font name. */
    public static FontAttributes createFontData(AttributeHolder holder, CellBorderLine level) {
        FontAttributes f = new FontAttributes();
        if (level.getFontAttributes() != null) {
            f.addAttributes(new SectionRange(level.getFontAttributes()));
        }
        if (level.getFontName() != null) {
            f.setNameValue(level.getFontName());
        }
        return f;
    }
}
