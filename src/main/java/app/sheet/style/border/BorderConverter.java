package app.sheet.style.border;

import app.core.attrs.AttributeStore;
import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.format.border.BorderOptions;
import app.format.border.BorderSetting;
import app.sheet.model.AttributeHolder;
import core.text.attr.BorderData;

/**
 * Turns the border dialog's values into text attributes and back. Paragraph borders are the
 * BorderData of a paragraph (one line per side, inner and diagonal lines for cells); the border
 * of characters is a box with one line; the options give that line and the distances from the
 * text.
 */
public final class BorderConverter {
    /** The BorderData side of each BorderSetting line. */
    private static final int[] SIDE = {BorderData.TOP, BorderData.BOTTOM, BorderData.LEFT, BorderData.RIGHT,
            BorderData.HORIZONTAL, BorderData.VERTICAL, BorderData.DIAGONAL_DOWN, BorderData.DIAGONAL_UP};
    /** The key the distances of a paragraph border from the text (top, left, bottom, right) are kept under. */
    public static final int SPACING = 1076;
    /** The key the distances of a character border from the text are kept under. */
    public static final int CHARACTER_SPACING = 1041;

    private BorderConverter() {
    }

    private static BorderData toData(BorderSetting setting, int lines) {
        BorderData data = new BorderData();
        data.clearBorders();
        for (int i = 0; i < lines; i++) {
            if (setting.isLineVisible(i)) {
                data.setSide(SIDE[i], setting.getLineStyle(i), setting.getLineWidth(i) / 8f, setting.getLineColor(i));
            }
        }
        return data;
    }

    private static BorderSetting fromData(BorderSetting setting, Object value, int lines) {
        if (value instanceof BorderData) {
            BorderData data = (BorderData) value;
            for (int i = 0; i < lines; i++) {
                setting.setLine(i, data.getStyle(SIDE[i]), Math.round(data.getWidth(SIDE[i]) * 8f), data.getColor(SIDE[i]));
            }
        }
        return setting;
    }

    /** Sets the paragraph borders of the setting on a range. */
    public static SectionRange toParagraphBorders(AttributeHolder holder, BorderSetting setting, SectionRange range) {
        range.put(AttributeStore.BORDER_DATA, toData(setting, 8));
        return range;
    }

    /** Reads a range's paragraph borders into a setting; with cells, the inner and diagonal lines too. */
    public static BorderSetting readParagraphBorders(AttributeHolder holder, SectionRange range, BorderSetting setting, boolean cells) {
        return fromData(setting, range.get(AttributeStore.BORDER_DATA), cells ? 8 : 4);
    }

    /** Sets the box around characters: the four outer lines of the setting. */
    public static SectionRange toCharacterBorder(AttributeHolder holder, BorderSetting setting, SectionRange range) {
        range.put(AttributeStore.CHARACTER_BORDER, toData(setting, 4));
        return range;
    }

    public static BorderSetting readCharacterBorder(AttributeHolder holder, SectionRange range, BorderSetting setting, boolean cells) {
        return fromData(setting, range.get(AttributeStore.CHARACTER_BORDER), 4);
    }

    private static SectionRange applyOptions(BorderOptions options, SectionRange range, int key) {
        Object value = range.get(key);
        BorderData data = value instanceof BorderData ? ((BorderData) value).clone() : new BorderData();
        if (!options.isEnabled()) {
            data.clearBorders();
        } else {
            boolean[] sides = options.getBorders();
            int[] order = {BorderData.TOP, BorderData.LEFT, BorderData.BOTTOM, BorderData.RIGHT};
            for (int i = 0; i < 4; i++) {
                if (sides[i]) {
                    data.setSide(order[i], options.getStyle(), options.getWidth(), options.getColor());
                } else {
                    data.setSide(order[i], -1, 0f, null);
                }
            }
        }
        range.put(key, data);
        range.put(key == AttributeStore.CHARACTER_BORDER ? CHARACTER_SPACING : SPACING, new float[] {options.getMargin(0), options.getMargin(1), options.getMargin(2), options.getMargin(3)});
        return range;
    }

    private static BorderOptions readOptions(BorderOptions options, SectionRange range, int key) {
        Object value = range.get(key);
        if (value instanceof BorderData) {
            BorderData data = (BorderData) value;
            int[] order = {BorderData.TOP, BorderData.LEFT, BorderData.BOTTOM, BorderData.RIGHT};
            boolean[] sides = new boolean[4];
            for (int i = 0; i < 4; i++) {
                sides[i] = data.getStyle(order[i]) > 0;
                if (sides[i] && !options.isEnabled()) {
                    options.setEnabled(true);
                    options.setStyle(data.getStyle(order[i]));
                    options.setWidth(data.getWidth(order[i]));
                    options.setColor(data.getColor(order[i]));
                }
            }
            options.setBorders(sides);
        }
        Object spacing = range.get(key == AttributeStore.CHARACTER_BORDER ? CHARACTER_SPACING : SPACING);
        if (spacing instanceof float[]) {
            for (int i = 0; i < 4; i++) {
                options.setMargin(i, ((float[]) spacing)[i]);
            }
        }
        return options;
    }

    /** Sets the line and distances of the options as the paragraph border of a range. */
    public static SectionRange toParagraphOptions(BorderOptions options, DocumentModel doc, SectionRange range) {
        return applyOptions(options, range, AttributeStore.BORDER_DATA);
    }

    public static BorderOptions readParagraphOptions(BorderOptions options, DocumentModel doc, SectionRange range, boolean cells) {
        return readOptions(options, range, AttributeStore.BORDER_DATA);
    }

    /** Sets the line of the options as the border of the characters of a range. */
    public static SectionRange toCharacterOptions(BorderOptions options, DocumentModel doc, SectionRange range) {
        return applyOptions(options, range, AttributeStore.CHARACTER_BORDER);
    }

    public static BorderOptions readCharacterOptions(BorderOptions options, DocumentModel doc, SectionRange range, boolean cells) {
        return readOptions(options, range, AttributeStore.CHARACTER_BORDER);
    }
}
