package app.core.attrs;

import app.document.model.SectionRange;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.StyleConstants;

/**
 * A document's attribute store. It reads and writes text attributes on attribute sets, and it
 * keeps the attribute sets of shapes (fill, line, effects) as handles: a value is looked up in the
 * shape's own set ("attrs") and then in its master style ("group"). Sets are never changed in
 * place; every write returns the handle of the new set, and equal sets share one handle. Reading
 * an int that is not set gives {@link AttrValues#UNSET}, a float gives NaN.
 */
public class AttributeStore {
    // ids of the attributes; those the view draws are the Swing style keys
    public static final int FONT_NAME = SectionRange.idOf(StyleConstants.FontFamily);
    public static final int FONT_SIZE = SectionRange.idOf(StyleConstants.FontSize);
    public static final int BOLD = SectionRange.idOf(StyleConstants.Bold);
    public static final int ITALIC = SectionRange.idOf(StyleConstants.Italic);
    public static final int UNDERLINE = SectionRange.idOf(StyleConstants.Underline);
    public static final int STRIKE = SectionRange.idOf(StyleConstants.StrikeThrough);
    public static final int SUPERSCRIPT = SectionRange.idOf(StyleConstants.Superscript);
    public static final int SUBSCRIPT = SectionRange.idOf(StyleConstants.Subscript);
    public static final int COLOR = SectionRange.idOf(StyleConstants.Foreground);
    public static final int BACKGROUND = SectionRange.idOf(StyleConstants.Background);
    public static final int ALIGNMENT = SectionRange.idOf(StyleConstants.Alignment);
    public static final int LEFT_INDENT = SectionRange.idOf(StyleConstants.LeftIndent);
    public static final int RIGHT_INDENT = SectionRange.idOf(StyleConstants.RightIndent);
    public static final int FIRST_INDENT = SectionRange.idOf(StyleConstants.FirstLineIndent);
    public static final int SPACE_BEFORE = SectionRange.idOf(StyleConstants.SpaceAbove);
    public static final int SPACE_AFTER = SectionRange.idOf(StyleConstants.SpaceBelow);
    public static final int LINE_SPACING = SectionRange.idOf(StyleConstants.LineSpacing);
    public static final int ASIAN_FONT_SIZE = 1000;
    public static final int UNDERLINE_TYPE = 1001;
    public static final int HIDDEN = 1002;
    public static final int BASED_ON = -307;
    public static final int NEXT_STYLE = 1004;
    public static final int PARAGRAPH_KIND = 1005;
    public static final int BORDER_INDEX = 1006;
    public static final int BORDER_TYPE = 1007;
    public static final int CHARACTER_BORDER = 1008;
    public static final int PARAGRAPH_BORDER = 1009;
    public static final int INDENT_IN_CHARS = 1010;
    public static final int OUTLINE_LEVEL = 1011;
    public static final int LIST_ID = 1012;
    public static final int LIST_LEVEL = 1013;
    public static final int HIGHLIGHT = 1014;
    public static final int EMPHASIS_COLOR = 1015;
    public static final int UNDERLINE_COLOR = 1016;
    public static final int SHADING = 1017;
    public static final int LINE_SPACING_RULE = 1018;
    public static final int SPECIAL_INDENT_TYPE = 1019;
    public static final int AUTO_SPACE_BEFORE = 1020;
    public static final int AUTO_SPACE_AFTER = 1021;
    public static final int SNAP_TO_GRID = 1022;
    public static final int VERTICAL_ALIGNMENT = -284;
    public static final int FILL_MODE = 1024;
    public static final int INSET = 1025;
    public static final int LEFT_PADDING = 1026;
    public static final int TOP_PADDING = 1027;
    public static final int RIGHT_PADDING = 1028;
    public static final int BOTTOM_PADDING = 1029;
    public static final int RIGHT_INDENT_IN_CHARS = 1030;
    public static final int LIST_FORMAT = 1031;
    public static final int ATTRIBUTE_LEVEL = 1032;
    public static final int MERGE_INDEX = 1033;
    public static final int MERGE_TYPE = 1034;
    public static final int STYLE_NAME = 1035;
    public static final int STYLE_TYPE = 1036;
    public static final int FILL = 1037;
    public static final int BULLET_TYPE = -301;
    public static final int BULLET_STYLE = 1039;
    public static final int BULLETED = 1040;
    public static final int BORDER_DATA = 1050;
    public static final int SHADING_DATA = 1051;
    public static final int HYPERLINK = 1052;
    public static final int CHAR_STYLE = 1053;
    public static final int PROTECTED = 1054;
    public static final int COLUMNS = 1055;
    public static final int DISPLAY_MODE = 1056;
    // the attribute ids the style reader works with (table cells and text frames)
    public static final int EAST_ASIAN_FONT = 107;
    public static final int COMPLEX_FONT = 108;
    public static final int COMPLEX_FONT_SIZE = -302;
    public static final int FILL_THEME = -7;
    public static final int FONT_THEME = -266;
    public static final int NUMBERING_TYPE = -279;
    public static final int SIDE_TOP_BOTTOM = -298;
    public static final int SIDE_LEFT_RIGHT = -297;
    public static final int INNER_MASK = -296;
    public static final int ROW_SIDE = -295;
    public static final int WRAP = -294;
    public static final int ROW_HEIGHT = -293;
    public static final int COLUMN_WIDTH = -1293;
    public static final int COLUMN_COUNT = -292;
    public static final int ROW_WIDTH = -1292;
    public static final int SHAPE_SCALE = -290;
    public static final int MERGED = -289;
    public static final int ROW_COUNT = -288;
    public static final int CELL_VALUE = -1304;
    public static final int KEEP_WITH_NEXT = 1057;
    public static final int KEEP_TOGETHER = 1058;
    public static final int STYLE_FLAGS = 1059;
    public static final int TEXT_TOP_MARGIN = 1060;
    public static final int TEXT_LEFT_MARGIN = 1061;
    public static final int SPACE_AFTER_RULE = 1062;
    public static final int LINKED_STYLE = 1073;
    public static final int AUTO_UPDATE = 1074;
    public static final int REVISION_FORMAT = 1075;
    public static final int NUMBER_FORMAT = 1077;
    public static final int TAB_STOPS = 1078;
    public static final int DEFAULT_TAB = 1079;
    public static final int CHAR_SCALE = 1080;
    public static final int TEXT_DIRECTION = 1081;
    public static final int PARAGRAPH_FLAG = 1082;
    // the note settings of the text: number format kind, starting number, where they restart
    public static final int NOTE_KIND = 1083;
    public static final int NOTE_START = 1084;
    public static final int NOTE_RESTART = 1085;
    public static final int NOTE_LEFT = 1086;
    public static final int NOTE_TOP = 1087;
    public static final int NOTE_RIGHT = 1088;
    public static final int TEXT_RIGHT_MARGIN = 1089;
    public static final int NOTE_MARK = 1090;
    public static final int NOTE_REF = 1091;
    // the manuscript grid of a section's pages and the page setup
    public static final int GRID_TYPE = 1092;
    public static final int GRID_COUNT = 1093;
    public static final int GRID_STYLE = 1094;
    public static final int GRID_COLOR = 1095;
    public static final int GRID_POSITION = 1096;
    public static final int PAGE_MARGINS = 1097;
    public static final int PAGE_SIZE = 1098;
    public static final int TAB_LEADERS = 1099;
    public static final int PAGE_NUMBERING = 1100;
    public static final int TEXT_FLOW = 1101;
    public static final int HANGING_INDENT = 1102;
    public static final int PAGE_BREAK_BEFORE = 1103;
    /** The pool type the names of the fonts a document uses are kept under. */
    public static final int FONT_NAMES = -4;
    /** The pool type number formats are kept under. */
    public static final int NUMBER_FORMATS = -3;
    /** The sixteen character flags of a text frame's runs, in the style reader's order. */
    public static final int[] CHARACTER_FLAGS = {BOLD, ITALIC, UNDERLINE, STRIKE, SUPERSCRIPT, SUBSCRIPT,
            1063, 1064, 1065, 1066, 1067, 1068, 1069, HIDDEN, 1072};

    private final List<Map<Integer, Object>> sets = new ArrayList<>();
    private final Map<Map<Integer, Object>, Integer> setIndex = new HashMap<>();
    private final Map<Integer, Integer> uses = new HashMap<>();
    private final List<Map<Integer, Object>> batches = new ArrayList<>();
    protected final List<SectionRange> styles = new ArrayList<>();
    private boolean tracking = true;
    private app.document.view.DocumentView owner;

    public AttributeStore() {
        SectionRange normal = new SectionRange();
        normal.put(STYLE_NAME, "Normal");
        normal.put(STYLE_TYPE, 1);
        normal.put(FONT_NAME, "Dialog");
        normal.put(FONT_SIZE, 12);
        styles.add(normal);
    }

    // ---- text attributes on sets ----

    public float getFontSize(SectionRange range) {
        return range.getFloat(FONT_SIZE, 12f);
    }

    public void setFontSize(SectionRange range, float size) {
        range.put(FONT_SIZE, Math.round(size));
    }

    public float getAsianFontSize(SectionRange range) {
        return range.getFloat(ASIAN_FONT_SIZE, getFontSize(range));
    }

    public void setAsianFontSize(SectionRange range, float size) {
        range.put(ASIAN_FONT_SIZE, size);
    }

    public void setFontName(SectionRange range, String name) {
        range.put(FONT_NAME, name);
    }

    public void setFontColor(SectionRange range, Color color) {
        range.put(COLOR, color);
    }

    public void setHidden(SectionRange range, boolean hidden) {
        range.put(HIDDEN, hidden);
    }

    public float getFirstIndent(SectionRange range) {
        return range.getFloat(FIRST_INDENT, 0f);
    }

    public void setFirstIndent(SectionRange range, float indent) {
        range.put(FIRST_INDENT, indent);
    }

    public boolean isIndentInChars(SectionRange range) {
        return range.getInt(INDENT_IN_CHARS, 0) != 0;
    }

    public int getBorderIndex(SectionRange range) {
        return range.getInt(BORDER_INDEX, -1);
    }

    public void setBorderIndex(SectionRange range, int index) {
        range.put(BORDER_INDEX, index);
    }

    public byte getBorderType(SectionRange range) {
        return (byte) range.getInt(BORDER_TYPE, 0);
    }

    public void setBorderType(SectionRange range, byte type) {
        range.put(BORDER_TYPE, (int) type);
    }

    public void setCharacterBorder(SectionRange range, short[] border) {
        range.put(CHARACTER_BORDER, border);
    }

    public void setParagraphBorder(SectionRange range, short[] border) {
        range.put(PARAGRAPH_BORDER, border);
    }

    public void setParagraphKind(SectionRange range, int kind) {
        range.put(PARAGRAPH_KIND, kind);
    }

    public int getBasedOn(SectionRange range) {
        return range.getInt(BASED_ON, -1);
    }

    public void setBasedOn(SectionRange range, int style) {
        range.put(BASED_ON, style);
    }

    public void setNextStyle(SectionRange range, int style) {
        range.put(NEXT_STYLE, style);
    }

    // ---- named styles: index 0 is the normal style ----

    public int getStyleCount() {
        return styles.size();
    }

    public short[] getStyleAttributes(int index) {
        return index >= 0 && index < styles.size() ? styles.get(index).toAttributes(null) : new short[1];
    }

    /** The kind of a style: 1 paragraph, 2 character, 3 table, 4 list. */
    public int getStyleType(int index) {
        return index >= 0 && index < styles.size() ? styles.get(index).getInt(STYLE_TYPE, 1) : 1;
    }

    /** Adds a named style and returns its index; a style of that name is replaced. */
    public int addStyle(SectionRange attrs, String name, int type) {
        SectionRange s = attrs.copy();
        s.put(STYLE_NAME, name);
        s.put(STYLE_TYPE, type);
        int i = getStyleIndex(name);
        if (i >= 0) {
            styles.set(i, s);
            return i;
        }
        styles.add(s);
        return styles.size() - 1;
    }

    public int getStyleIndex(String name) {
        for (int i = 0; i < styles.size(); i++) {
            if (name != null && name.equals(styles.get(i).get(STYLE_NAME))) {
                return i;
            }
        }
        return -1;
    }

    /** The attributes of a style with those of the styles it is based on under them. */
    public SectionRange getStyleRange(int index) {
        SectionRange r = new SectionRange();
        for (int guard = 0; index >= 0 && index < styles.size() && guard < 32; guard++) {
            SectionRange s = styles.get(index);
            for (int key : s.getKeys()) {
                if (!r.isDefined(SectionRange.keyOf(key)) && key != STYLE_NAME && key != STYLE_TYPE && key != BASED_ON) {
                    r.put(key, s.get(key));
                }
            }
            int parent = s.getInt(BASED_ON, -1);
            index = parent == index ? -1 : parent;
        }
        return r;
    }

    /** An entry of a document's attribute table by kind and index. */
    public static Object getAttribute(app.document.model.SharedPool table, int kind, int index) {
        return table.get(kind, index);
    }

    // ---- shape attribute sets by handle ----

    private Map<Integer, Object> set(int handle) {
        return handle >= 0 && handle < sets.size() ? sets.get(handle) : null;
    }

    private synchronized int intern(Map<Integer, Object> map) {
        Integer h = setIndex.get(map);
        if (h == null) {
            h = sets.size();
            sets.add(map);
            setIndex.put(map, h);
        }
        uses.merge(h, 1, Integer::sum);
        return h;
    }

    /**
     * The holder of a set gives it up: each write that returned the handle counts as one holder,
     * and with all, every holder is dropped at once. A set nobody holds any more is emptied, so
     * its handle no longer names any attribute.
     */
    public synchronized void release(int group, int attrs, boolean all) {
        Integer n = uses.get(attrs);
        if (n == null) {
            return;
        }
        if (all || n <= 1) {
            uses.remove(attrs);
            Map<Integer, Object> m = sets.get(attrs);
            setIndex.remove(m);
            sets.set(attrs, new HashMap<>());
        } else {
            uses.put(attrs, n - 1);
        }
    }

    private Map<Integer, Object> copyOf(int attrs) {
        Map<Integer, Object> m = set(attrs);
        return m == null ? new HashMap<>() : new HashMap<>(m);
    }

    /** The handle in this store of the set {@code attrs} of another store: the same attributes. */
    public int copySet(AttributeStore from, int attrs) {
        Map<Integer, Object> m = from.set(attrs);
        return m == null ? -1 : intern(new HashMap<>(m));
    }

    /** @return true when the set {@code attrs} exists and holds any attribute. */
    public boolean hasAttributes(int attrs) {
        Map<Integer, Object> m = set(attrs);
        return m != null && !m.isEmpty();
    }

    public Object getObject(int group, int attrs, int key, int type) {
        Map<Integer, Object> m = set(attrs);
        if (m != null && m.containsKey(key)) {
            return m.get(key);
        }
        m = set(group);
        return m == null ? null : m.get(key);
    }

    public int getInt(int group, int attrs, int key) {
        Object v = getObject(group, attrs, key, 0);
        return v instanceof Number ? ((Number) v).intValue() : AttrValues.UNSET;
    }

    public float getFloat(int group, int attrs, int key) {
        Object v = getObject(group, attrs, key, 0);
        return v instanceof Number ? ((Number) v).floatValue() : Float.NaN;
    }

    public int setObject(int group, int attrs, int key, Object value, int type) {
        Map<Integer, Object> m = copyOf(attrs);
        if (value == null) {
            m.remove(key);
        } else {
            m.put(key, value);
        }
        return intern(m);
    }

    public int setInt(int group, int attrs, int key, int value) {
        return setObject(group, attrs, key, value, 0);
    }

    public int setFloat(int group, int attrs, int key, float value) {
        return setObject(group, attrs, key, value, 0);
    }

    public int removeAttr(int group, int attrs, int key) {
        return setObject(group, attrs, key, null, 0);
    }

    // the same reads and writes under the names the line style helpers use

    public int getIntAttribute(int group, int attrs, int key) {
        return getInt(group, attrs, key);
    }

    public float getFloatAttribute(int group, int attrs, int key) {
        return getFloat(group, attrs, key);
    }

    public Object getArrayAttribute(int group, int attrs, int key, int type) {
        return getObject(group, attrs, key, type);
    }

    public int setIntAttribute(int group, int attrs, int key, int value) {
        return setInt(group, attrs, key, value);
    }

    public int setFloatAttribute(int group, int attrs, int key, float value) {
        return setFloat(group, attrs, key, value);
    }

    public int setArrayAttribute(int group, int attrs, int key, float[] value, int type) {
        return setObject(group, attrs, key, value, type);
    }

    public int removeAttribute(int group, int attrs, int key) {
        return removeAttr(group, attrs, key);
    }

    public int applyCellStyle(int sizeHint) {
        return beginBatch(sizeHint);
    }

    public int getFontAttributeList(int batch, int group, int attrs) {
        return commitBatch(batch, group, attrs);
    }

    /** The view that shows the document this store belongs to, or null. */
    public app.document.view.DocumentView getOwner() {
        return owner;
    }

    public void setOwner(app.document.view.DocumentView owner) {
        this.owner = owner;
    }

    /** Whether changes of a set are recorded for undo while several values are written. */
    public void setTracking(int group, int attrs, boolean tracking) {
        this.tracking = tracking;
    }

    public boolean isTracking() {
        return tracking;
    }

    /** Starts a group of writes that {@link #commitBatch} applies as one new set. */
    public synchronized int beginBatch(int sizeHint) {
        batches.add(new HashMap<>());
        return batches.size() - 1;
    }

    public void putInt(int batch, int key, int value) {
        batches.get(batch).put(key, value);
    }

    public void putFloat(int batch, int key, float value) {
        batches.get(batch).put(key, value);
    }

    public void putObject(int batch, int key, Object value, int type) {
        batches.get(batch).put(key, value);
    }

    public synchronized int commitBatch(int batch, int group, int attrs) {
        Map<Integer, Object> m = copyOf(attrs);
        for (Map.Entry<Integer, Object> e : batches.get(batch).entrySet()) {
            if (e.getValue() == null) {
                m.remove(e.getKey());
            } else {
                m.put(e.getKey(), e.getValue());
            }
        }
        batches.set(batch, new HashMap<>());
        return intern(m);
    }

    /** Encoded attributes of a border box of one line: its style, colour and width in points. */
    public short[] createBorderAttributes(int style, java.awt.Color color, float width) {
        core.text.attr.BorderData data = new core.text.attr.BorderData();
        data.clearBorders();
        for (int side = core.text.attr.BorderData.TOP; side <= core.text.attr.BorderData.RIGHT; side++) {
            data.setSide(side, style, width, color);
        }
        SectionRange r = new SectionRange();
        r.put(BORDER_DATA, data);
        return r.toAttributes(null);
    }
}
