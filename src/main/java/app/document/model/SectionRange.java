package app.document.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A set of text attributes (character, paragraph or section) that is built up and then applied to
 * a range of a document. Every key has an int id: keys the view renders are the Swing style keys
 * (ids 30000 and up), any other attribute is keyed by its own Integer id. The set converts to and
 * from the short[] form kept in styles and cell data: a tag, then four shorts per attribute (id,
 * kind, high and low half of the value); strings, colours and other objects go to a value pool.
 */
public class SectionRange extends SimpleAttributeSet {
    static final Object[] SWING_KEYS = {StyleConstants.FontFamily, StyleConstants.FontSize,
            StyleConstants.Bold, StyleConstants.Italic, StyleConstants.Underline,
            StyleConstants.StrikeThrough, StyleConstants.Superscript, StyleConstants.Subscript,
            StyleConstants.Foreground, StyleConstants.Background, StyleConstants.Alignment,
            StyleConstants.LeftIndent, StyleConstants.RightIndent, StyleConstants.FirstLineIndent,
            StyleConstants.SpaceAbove, StyleConstants.SpaceBelow, StyleConstants.LineSpacing,
            StyleConstants.TabSet};
    static final int SWING_BASE = 30000;
    private static final List<Object> pool = new ArrayList<>();
    private static final Map<Object, Integer> poolIndex = new HashMap<>();
    private short tag;

    public SectionRange() {
    }

    public SectionRange(AttributeSet source) {
        super(source);
    }

    public SectionRange(short[] encoded) {
        if (encoded == null || encoded.length == 0) {
            return;
        }
        tag = encoded[0];
        for (int i = 1; i + 3 < encoded.length; i += 4) {
            int bits = (encoded[i + 2] << 16) | (encoded[i + 3] & 0xffff);
            Object value;
            switch (encoded[i + 1]) {
                case 1: value = bits; break;
                case 2: value = Float.intBitsToFloat(bits); break;
                case 3: value = bits != 0; break;
                default: value = pooledValue(bits);
            }
            if (value != null) {
                addAttribute(keyOf(encoded[i]), value);
            }
        }
    }

    /**
     * The ids the style reader gives attributes the view draws: the font name (106), size
     * (-304), alignment (-306), fill (-303) and font colour (-299) are the Swing keys.
     */
    private static final Map<Integer, Object> ALIASES = Map.of(106, StyleConstants.FontFamily,
            -304, StyleConstants.FontSize, -306, StyleConstants.Alignment,
            -303, StyleConstants.Background, -299, StyleConstants.Foreground);

    /** The key object for an attribute id. */
    public static Object keyOf(int id) {
        Object alias = ALIASES.get(id);
        if (alias != null) {
            return alias;
        }
        int i = id - SWING_BASE;
        return i >= 0 && i < SWING_KEYS.length ? SWING_KEYS[i] : Integer.valueOf(id);
    }

    /** The id of a key object, or Integer.MIN_VALUE for a key this model does not keep. */
    public static int idOf(Object key) {
        if (key instanceof Integer) {
            return (Integer) key;
        }
        for (int i = 0; i < SWING_KEYS.length; i++) {
            if (SWING_KEYS[i] == key) {
                return SWING_BASE + i;
            }
        }
        return Integer.MIN_VALUE;
    }

    public short getTag() {
        return tag;
    }

    public Object get(int id) {
        return getAttribute(keyOf(id));
    }

    public void put(int id, Object value) {
        if (value == null) {
            removeAttribute(keyOf(id));
        } else {
            addAttribute(keyOf(id), value);
        }
    }

    public int getInt(int id, int missing) {
        Object v = get(id);
        return v instanceof Number ? ((Number) v).intValue() : v instanceof Boolean ? ((Boolean) v ? 1 : 0) : missing;
    }

    public float getFloat(int id, float missing) {
        Object v = get(id);
        return v instanceof Number ? ((Number) v).floatValue() : missing;
    }

    public SectionRange copy() {
        SectionRange c = new SectionRange(this);
        c.tag = tag;
        return c;
    }

    public int[] getKeys() {
        List<Integer> ids = new ArrayList<>();
        for (Enumeration<?> e = getAttributeNames(); e.hasMoreElements();) {
            int id = idOf(e.nextElement());
            if (id != Integer.MIN_VALUE) {
                ids.add(id);
            }
        }
        int[] r = new int[ids.size()];
        for (int i = 0; i < r.length; i++) {
            r[i] = ids.get(i);
        }
        return r;
    }

    /** Sets every attribute of the encoded set into this one. */
    public void setAttributes(short[] encoded) {
        addAttributes(new SectionRange(encoded));
    }

    public short[] toAttributes(DocumentModel doc) {
        return toShortArray(doc);
    }

    public short[] toShortArray(DocumentModel doc) {
        int[] keys = getKeys();
        short[] out = new short[1 + keys.length * 4];
        out[0] = tag;
        int p = 1;
        for (int id : keys) {
            Object v = get(id);
            int kind;
            int bits;
            if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                kind = 1;
                bits = ((Number) v).intValue();
            } else if (v instanceof Number) {
                kind = 2;
                bits = Float.floatToIntBits(((Number) v).floatValue());
            } else if (v instanceof Boolean) {
                kind = 3;
                bits = (Boolean) v ? 1 : 0;
            } else {
                kind = 4;
                bits = pooled(v);
            }
            out[p++] = (short) id;
            out[p++] = (short) kind;
            out[p++] = (short) (bits >> 16);
            out[p++] = (short) bits;
        }
        return out;
    }

    private static synchronized int pooled(Object v) {
        Integer i = poolIndex.get(v);
        if (i == null) {
            i = pool.size();
            pool.add(v);
            poolIndex.put(v, i);
        }
        return i;
    }

    private static synchronized Object pooledValue(int bits) {
        return bits >= 0 && bits < pool.size() ? pool.get(bits) : null;
    }
}
