package app.text.border;

import app.core.attrs.AttributeStore;
import app.document.model.SectionRange;
import app.sheet.model.AttributeHolder;

/**
 * Helpers for attribute sets and the encoded (short[]) attributes styles keep.
 */
public final class BorderUtil {
    private BorderUtil() {
    }

    /** Whether a range sets the attribute with an id. */
    public static boolean hasAttr(SectionRange range, int id) {
        return range != null && range.get(id) != null;
    }

    /** Whether encoded attributes set the attribute with an id. */
    public static boolean containsStyle(short[] data, int id) {
        return data != null && new SectionRange(data).get(id) != null;
    }

    /** The encoded attributes of a paragraph with those of a run over them. */
    public static short[] merge(short[] run, short[] paragraph) {
        SectionRange r = new SectionRange(paragraph);
        r.addAttributes(new SectionRange(run));
        return r.toShortArray(null);
    }

    /** How a style is kept up to date: 2 when the text that uses it follows its changes, else 0. */
    public static int getUpdateMode(short[] styleData) {
        return styleData != null && new SectionRange(styleData).getInt(AttributeStore.AUTO_UPDATE, 0) != 0 ? 2 : 0;
    }

    /**
     * Takes the attributes of a style's encoded attributes into a range: those the range does
     * not set, or with overwrite all of them.
     */
    public static void mergeAttributes(SectionRange range, AttributeHolder holder, boolean overwrite, short[] styleData) {
        SectionRange style = new SectionRange(styleData);
        for (int id : style.getKeys()) {
            if (overwrite || range.get(id) == null) {
                range.put(id, style.get(id));
            }
        }
    }

    /** Encoded attributes with one int attribute set to a value. */
    public static short[] setAttribute(short[] data, int id, int value) {
        SectionRange r = new SectionRange(data);
        r.put(id, value);
        return r.toShortArray(null);
    }

    /** Tab stops with one more at a position in points (alignment and leader as TabStops keeps them). */
    public static short[] addTabStop(short[] stops, float position, int alignment, int leader) {
        return app.core.model.TabStops.add(stops, position, alignment, leader);
    }

    /** A copy of encoded values to change. */
    public static short[] toPair(short[] data) {
        return data.clone();
    }

    /** Tab stops with one stop in the middle of a width, of an alignment (2 centred) and leader. */
    public static short[] createBorder(float width, int alignment, int leader) {
        return app.core.model.TabStops.add(null, width / 2f, alignment, leader);
    }

    /** Sets an attribute of a range to an int value. */
    public static void setValue(SectionRange range, int id, int value) {
        range.put(id, value);
    }
}
