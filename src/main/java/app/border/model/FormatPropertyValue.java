package app.border.model;

import app.format.border.BorderItem;

/**
 * The border line the border lists of the ribbon show as chosen, among the lines they offer.
 */
public final class FormatPropertyValue {
    private static final FormatPropertyValue INSTANCE = new FormatPropertyValue();
    private BorderItem[] items = new BorderItem[0];
    private int selected = -1;

    private FormatPropertyValue() {
    }

    public static FormatPropertyValue getInstance() {
        return INSTANCE;
    }

    public synchronized void setItems(BorderItem[] items) {
        this.items = items.clone();
        if (selected >= items.length) {
            selected = -1;
        }
    }

    /** Chooses the line with an index (out of range: none). */
    public synchronized void select(int index) {
        selected = index >= 0 && index < items.length ? index : -1;
    }

    /** The chosen line, or the first one when none is chosen. */
    public synchronized BorderItem getSelected() {
        return selected >= 0 ? items[selected] : items.length > 0 ? items[0] : null;
    }

    private String fontName;
    private String fontSize;

    /** The font name the font controls show before any text is selected: the normal style's font. */
    public synchronized String getFontName() {
        if (fontName == null) {
            defaults();
        }
        return fontName;
    }

    /** The font size the size control shows before any text is selected: the normal style's size. */
    public synchronized String getFontSize() {
        if (fontSize == null) {
            defaults();
        }
        return fontSize;
    }

    private void defaults() {
        app.sheet.model.AttributeHolder attrs = new app.writer.model.WriterDocument().getAttributes();
        app.document.model.SectionRange normal = attrs.getStyleRange(0);
        Object name = normal.get(app.core.attrs.AttributeStore.FONT_NAME);
        fontName = name != null ? name.toString() : emo.commonkit.font.FontConstants.DEFAULT_FONT;
        float size = attrs.getFontSize(normal);
        fontSize = size == Math.rint(size) ? String.valueOf((int) size) : String.valueOf(size);
    }
}
