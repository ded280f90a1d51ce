package app.sheet.model;

import app.document.view.DocumentView;

import core.doc.model.StyleData;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.text.model.doc.DocElement;
import app.text.model.style.CharFormat;
import app.writer.model.BorderLine;
import app.core.attrs.AttributeStore;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.StyleConstants;

/**
 * The attribute manager of a text document: reads and writes the character, paragraph and cell
 * attributes of attribute sets, and answers for the document's named styles.
 */
public class AttributeHolder extends AttributeStore {
    private final DocumentModel doc;

    public AttributeHolder(DocumentModel doc) {
        this.doc = doc;
    }

    public DocumentModel getDocument() {
        return doc;
    }

    // ---- character ----

    public void setFontSize(SectionRange range, int size) {
        setFontSize(range, (float) size);
    }

    public void setForeground(SectionRange range, Color color) {
        range.put(COLOR, color);
    }

    public void setUnderline(SectionRange range, int type) {
        range.put(UNDERLINE_TYPE, type);
        range.put(UNDERLINE, type != 0);
    }

    public int getUnderline(SectionRange range) {
        return range.getInt(UNDERLINE_TYPE, range.getInt(UNDERLINE, 0));
    }

    public Color getHighlight(SectionRange range) {
        return (Color) range.get(HIGHLIGHT);
    }

    public Color getShading(SectionRange range) {
        return (Color) range.get(SHADING);
    }

    public Color getUnderlineColor(SectionRange range) {
        return (Color) range.get(UNDERLINE_COLOR);
    }

    public void setHighlight(SectionRange range, Color color) {
        range.put(HIGHLIGHT, color);
    }

    public void setShading(SectionRange range, Color color) {
        range.put(SHADING, color);
    }

    public void setUnderlineColor(SectionRange range, Color color) {
        range.put(UNDERLINE_COLOR, color);
    }

    public void setEmphasisColor(SectionRange range, Color color) {
        range.put(EMPHASIS_COLOR, color);
    }

    public Color getEmphasisColor(SectionRange range) {
        return (Color) range.get(EMPHASIS_COLOR);
    }

    // ---- paragraph ----

    public int getHorizontalAlignment(SectionRange range) {
        return range.getInt(ALIGNMENT, StyleConstants.ALIGN_LEFT);
    }

    public void setHorizontalAlignment(SectionRange range, int alignment) {
        range.put(ALIGNMENT, alignment);
    }

    public void setVerticalAlignment(SectionRange range, int alignment) {
        range.put(VERTICAL_ALIGNMENT, alignment);
    }

    public float getLeftIndent(SectionRange range) {
        return range.getFloat(LEFT_INDENT, 0f);
    }

    public void setLeftIndent(SectionRange range, float indent) {
        range.put(LEFT_INDENT, indent);
    }

    public float getRightIndent(SectionRange range) {
        return range.getFloat(RIGHT_INDENT, 0f);
    }

    public void setRightIndent(SectionRange range, float indent) {
        range.put(RIGHT_INDENT, indent);
    }

    public void setFirstLineIndent(SectionRange range, float indent) {
        range.put(FIRST_INDENT, indent);
    }

    public boolean isLeftIndentInChars(SectionRange range) {
        return isIndentInChars(range);
    }

    public boolean isRightIndentInChars(SectionRange range) {
        return range.getInt(RIGHT_INDENT_IN_CHARS, 0) != 0;
    }

    /** The special indent kind: 0 none, 1 first line, 2 hanging. */
    public void setSpecialIndentType(SectionRange range, int type) {
        range.put(SPECIAL_INDENT_TYPE, type);
        float v = Math.abs(getFirstIndent(range));
        range.put(FIRST_INDENT, type == 0 ? 0f : type == 2 ? -v : v);
    }

    /** The size of the special indent; its sign follows the kind set on the range. */
    public void setSpecialIndent(SectionRange range, float indent) {
        int type = range.getInt(SPECIAL_INDENT_TYPE, 1);
        range.put(FIRST_INDENT, type == 0 ? 0f : type == 2 ? -Math.abs(indent) : Math.abs(indent));
    }

    /** The indent level in steps of two characters of the range's font size. */
    public byte getIndent(SectionRange range) {
        float step = 2 * getFontSize(range);
        return (byte) Math.round(getLeftIndent(range) / step);
    }

    public void setSpaceBefore(SectionRange range, float space) {
        range.put(SPACE_BEFORE, space);
    }

    public void setSpaceAfter(SectionRange range, float space) {
        range.put(SPACE_AFTER, space);
    }

    public void setAutoSpaceBefore(SectionRange range, boolean auto) {
        range.put(AUTO_SPACE_BEFORE, auto);
    }

    public void setAutoSpaceAfter(SectionRange range, boolean auto) {
        range.put(AUTO_SPACE_AFTER, auto);
    }

    /** Line spacing as extra space in points (0 for single spacing). */
    public void setLineSpacing(SectionRange range, float spacing) {
        range.put(LINE_SPACING, spacing);
    }

    public void setLineSpacingRule(SectionRange range, int rule) {
        range.put(LINE_SPACING_RULE, rule);
    }

    public void setLineSpacingType(SectionRange range, int rule) {
        setLineSpacingRule(range, rule);
    }

    public void setSnapToGrid(SectionRange range, boolean snap) {
        range.put(SNAP_TO_GRID, snap);
    }

    public int getOutlineLevel(SectionRange range) {
        return range.getInt(OUTLINE_LEVEL, 0);
    }

    public void setAttributeLevel(SectionRange range, int level) {
        range.put(ATTRIBUTE_LEVEL, level);
    }

    public int getParagraphKind(int styleIndex) {
        return getStyleRange(styleIndex).getInt(PARAGRAPH_KIND, 0);
    }

    public int getListId(DocElement paragraph) {
        return paragraph.getAttributes().getInt(LIST_ID, -1);
    }

    public byte getListLevel(DocElement paragraph) {
        return (byte) paragraph.getAttributes().getInt(LIST_LEVEL, 0);
    }

    public Object createListFormat(short[] base, float rotation) {
        SectionRange r = new SectionRange(base);
        r.put(ATTRIBUTE_LEVEL, rotation);
        return r.toAttributes(doc);
    }

    public void setListFormat(SectionRange range, Object format) {
        range.put(LIST_FORMAT, format);
    }

    // ---- cell and frame ----

    public short[] getLeftPadding(SectionRange range) {
        return (short[]) range.get(LEFT_PADDING);
    }

    public short[] getTopPadding(SectionRange range) {
        return (short[]) range.get(TOP_PADDING);
    }

    public short[] getRightPadding(SectionRange range) {
        return (short[]) range.get(RIGHT_PADDING);
    }

    public short[] getBottomPadding(SectionRange range) {
        return (short[]) range.get(BOTTOM_PADDING);
    }

    public void setLeftPadding(SectionRange range, short[] v) {
        range.put(LEFT_PADDING, v);
    }

    public void setTopPadding(SectionRange range, short[] v) {
        range.put(TOP_PADDING, v);
    }

    public void setRightPadding(SectionRange range, short[] v) {
        range.put(RIGHT_PADDING, v);
    }

    public void setBottomPadding(SectionRange range, short[] v) {
        range.put(BOTTOM_PADDING, v);
    }

    public void setInset(SectionRange range, short[] v) {
        range.put(INSET, v);
    }

    /** An inset set: the given one with its kind set. */
    public short[] createInset(short[] base, int kind) {
        SectionRange r = new SectionRange(base);
        r.put(INSET, kind);
        return r.toAttributes(doc);
    }

    public Object getFill(SectionRange range) {
        return range.get(FILL);
    }

    public void setFill(SectionRange range, Object fill) {
        range.put(FILL, fill);
    }

    public void setFillMode(SectionRange range, int mode) {
        range.put(FILL_MODE, mode);
    }

    public int getMergeIndex(SectionRange range) {
        return range.getInt(MERGE_INDEX, -1);
    }

    public byte getMergeType(SectionRange range) {
        return (byte) range.getInt(MERGE_TYPE, 0);
    }

    // ---- styles ----

    public float getFontSize(int styleIndex) {
        return getFontSize(getStyleRange(resolveAttributeIndex(styleIndex)));
    }

    /** The style index itself when it names a style, else the normal style (0). */
    public int resolveAttributeIndex(int styleIndex) {
        return styleIndex >= 0 && styleIndex < getStyleCount() ? styleIndex : 0;
    }

    public short[] getStyle(String name) {
        int i = getStyleIndex(name);
        return i < 0 ? null : getStyleAttributes(i);
    }

    /** The style with an index, as the style sheet lists it. */
    public BorderLine getStyle(int index) {
        int i = resolveAttributeIndex(index);
        return new BorderLine((String) styles.get(i).get(STYLE_NAME), getStyleType(i), getStyleRange(i));
    }

    /**
     * The column widths of the section a paragraph is in, in points: one column the width of the
     * page's text area unless the section says otherwise. The direction is 0 across, 1 down.
     */
    public int[] getColumns(DocElement paragraph, byte direction) {
        SectionRange section = doc.getSectionAttributes(doc.getSectionIndex(paragraph.getStartOffset(doc)));
        Object cols = section.get(COLUMNS);
        if (cols instanceof int[]) {
            return ((int[]) cols).clone();
        }
        short[] size = getPageSize(section);
        short[] m = getPageMargins(section);
        return new int[] {direction == 0 ? size[0] - m[3] - m[4] : size[1] - m[1] - m[2]};
    }

    public void setStyleType(int styleIndex, int type) {
        if (styleIndex >= 0 && styleIndex < styles.size()) {
            styles.get(styleIndex).put(STYLE_TYPE, type);
        }
    }

    private String[] namesOfType(int type) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < styles.size(); i++) {
            if (getStyleType(i) == type) {
                names.add((String) styles.get(i).get(STYLE_NAME));
            }
        }
        return names.toArray(new String[0]);
    }

    public String[] getParagraphStyleNames() {
        return namesOfType(1);
    }

    public String[] getCharacterStyleNames() {
        return namesOfType(2);
    }

    public String[] getTableStyleNames() {
        return namesOfType(3);
    }

    public String[] getListStyleNames() {
        return namesOfType(4);
    }

    /** Fills a range with the document-wide setting of a display mode (23 shows the page pictures). */
    public void fillRange(SectionRange range, int displayMode) {
        range.put(DISPLAY_MODE, displayMode);
    }

    // ---- the values of table cells a cell style sets ----

    public void setEastAsianFont(SectionRange range, String name) {
        range.put(EAST_ASIAN_FONT, name);
    }

    public void setComplexFont(SectionRange range, String name) {
        range.put(COMPLEX_FONT, name);
    }

    public void setHAlign(SectionRange range, int alignment) {
        range.put(ALIGNMENT, alignment);
    }

    public int getHAlign(SectionRange format) {
        return format.getInt(ALIGNMENT, 0);
    }

    public void setVAlign(SectionRange range, int alignment) {
        range.put(VERTICAL_ALIGNMENT, alignment);
    }

    public int getVAlign(SectionRange format) {
        return format.getInt(VERTICAL_ALIGNMENT, 0);
    }

    public void setFontSize3(SectionRange range, float size) {
        range.put(COMPLEX_FONT_SIZE, size);
    }

    public void setFillColor(SectionRange range, Color color) {
        range.put(BACKGROUND, color);
    }

    public void setFillTheme(SectionRange range, int theme) {
        range.put(FILL_THEME, theme);
    }

    public void setFontTheme(SectionRange range, int theme) {
        range.put(FONT_THEME, theme);
    }

    public void setBulletType(SectionRange range, int type) {
        range.put(BULLET_TYPE, type);
    }

    public void setNumberingType(SectionRange range, int type) {
        range.put(NUMBERING_TYPE, type);
    }

    /** The cell's top (1) or bottom (2) side gets the line, 0 neither. */
    public void setTopBottomSide(SectionRange range, int side) {
        range.put(SIDE_TOP_BOTTOM, side);
    }

    public void setLeftRightSide(SectionRange range, int side) {
        range.put(SIDE_LEFT_RIGHT, side);
    }

    public void setInsideVertical(SectionRange range, boolean on) {
        int mask = range.getInt(INNER_MASK, 0);
        range.put(INNER_MASK, on ? mask | 1 : mask & ~1);
    }

    public void setInsideHorizontal(SectionRange range, boolean on) {
        int mask = range.getInt(INNER_MASK, 0);
        range.put(INNER_MASK, on ? mask | 2 : mask & ~2);
    }

    /** The diagonal of the cells: 4 down, 8 up; 0 clears every inner line. */
    public void setDiagonal(SectionRange range, int diagonal) {
        range.put(INNER_MASK, diagonal == 0 ? 0 : (range.getInt(INNER_MASK, 0) & 3) | diagonal);
    }

    public void setRowSide(SectionRange range, int side) {
        range.put(ROW_SIDE, side);
    }

    public void setWrap(SectionRange range, boolean wrap) {
        range.put(WRAP, wrap ? 1 : 0);
    }

    public void setRowHeight(SectionRange range, float height) {
        range.put(ROW_HEIGHT, height);
    }

    public void setColumnWidth(SectionRange range, float width) {
        range.put(COLUMN_WIDTH, width);
    }

    public void setColumnCount(SectionRange range, int count) {
        range.put(COLUMN_COUNT, count);
    }

    public void setRowWidth(SectionRange range, float width) {
        range.put(ROW_WIDTH, width);
    }

    public void setRowCount(SectionRange range, int count) {
        range.put(ROW_COUNT, count);
    }

    public void setShapeScale(SectionRange range, float scale) {
        range.put(SHAPE_SCALE, scale);
    }

    public void setMerged(SectionRange range, boolean merged) {
        range.put(MERGED, merged ? 1 : 0);
    }

    // ---- the text values of text frames and paragraphs the paragraph dialog reads ----

    public boolean hasFontSize1(SectionRange format) {
        return format.get(FONT_SIZE) != null;
    }

    public boolean hasFontSize2(SectionRange format) {
        return format.get(ASIAN_FONT_SIZE) != null;
    }

    public boolean hasFontSize3(SectionRange format) {
        return format.get(COMPLEX_FONT_SIZE) != null;
    }

    public float getFontSize3(SectionRange format) {
        return format.getFloat(COMPLEX_FONT_SIZE, getFontSize(format));
    }

    public int getWrapMode(SectionRange format) {
        return format.getInt(WRAP, 0);
    }

    public void setWrapMode(SectionRange range, int mode) {
        range.put(WRAP, mode);
    }

    /** Whether the line spacing is exact (1) rather than at least or multiple. */
    public boolean isLineSpacingExact(SectionRange format) {
        return format.getInt(LINE_SPACING_RULE, 0) == 1;
    }

    public void setLineSpacingExact(SectionRange range, boolean exact) {
        range.put(LINE_SPACING_RULE, exact ? 1 : 0);
    }

    public boolean hasLineSpacing(SectionRange format) {
        return format.get(LINE_SPACING) != null;
    }

    public float getLineSpacing(SectionRange format) {
        return format.getFloat(LINE_SPACING, 0f);
    }

    public boolean isSpaceAfterExact(SectionRange format) {
        return format.getInt(SPACE_AFTER_RULE, 0) == 1;
    }

    public void setSpaceAfterExact(SectionRange range, boolean exact) {
        range.put(SPACE_AFTER_RULE, exact ? 1 : 0);
    }

    public boolean hasSpaceAfter(SectionRange format) {
        return format.get(SPACE_AFTER) != null;
    }

    public float getSpaceAfter(SectionRange format) {
        return format.getFloat(SPACE_AFTER, 0f);
    }

    /** The distance of a text frame's text from its top, in points. */
    public int getTopMargin(SectionRange format) {
        return format.getInt(TEXT_TOP_MARGIN, 0);
    }

    public void setTopMargin(SectionRange range, float margin) {
        range.put(TEXT_TOP_MARGIN, Math.round(margin));
    }

    public float getLeftMargin(SectionRange format) {
        return format.getFloat(TEXT_LEFT_MARGIN, 0f);
    }

    public void setLeftMargin(SectionRange range, float margin) {
        range.put(TEXT_LEFT_MARGIN, margin);
    }

    /** The emphasis marks of the run (0 none). */
    public int getStyleFlags(SectionRange format) {
        return format.getInt(STYLE_FLAGS, 0);
    }

    public void setStyleFlags(SectionRange range, int flags) {
        range.put(STYLE_FLAGS, flags);
    }

    public boolean getBorder1(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[0], 0) != 0;
    }

    public void setBorder1(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[0], on);
    }

    public boolean getBorder2(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[1], 0) != 0;
    }

    public void setBorder2(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[1], on);
    }

    public boolean getBorder3(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[2], 0) != 0;
    }

    public void setBorder3(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[2], on);
    }

    public boolean getBorder4(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[3], 0) != 0;
    }

    public void setBorder4(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[3], on);
    }

    public boolean getBorder5(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[4], 0) != 0;
    }

    public void setBorder5(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[4], on);
    }

    public boolean getBorder6(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[5], 0) != 0;
    }

    public void setBorder6(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[5], on);
    }

    public boolean getBorder7(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[6], 0) != 0;
    }

    public void setBorder7(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[6], on);
    }

    public boolean getBorder8(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[7], 0) != 0;
    }

    public void setBorder8(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[7], on);
    }

    public boolean getBorder9(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[8], 0) != 0;
    }

    public void setBorder9(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[8], on);
    }

    public boolean getBorder10(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[9], 0) != 0;
    }

    public void setBorder10(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[9], on);
    }

    public boolean getBorder11(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[10], 0) != 0;
    }

    public void setBorder11(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[10], on);
    }

    public boolean getBorder12(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[11], 0) != 0;
    }

    public void setBorder12(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[11], on);
    }

    public boolean getBorder13(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[12], 0) != 0;
    }

    public void setBorder13(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[12], on);
    }

    public boolean getBorder14(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[13], 0) != 0;
    }

    public void setBorder14(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[13], on);
    }

    public boolean getBorder15(SectionRange format) {
        return format.getInt(CHARACTER_FLAGS[14], 0) != 0;
    }

    public void setBorder15(SectionRange range, boolean on) {
        range.put(CHARACTER_FLAGS[14], on);
    }

    /** The kind of underline (0 none). */
    public int getBorder16(SectionRange format) {
        return getUnderline(format);
    }

    public void setBorder16(SectionRange range, int type) {
        setUnderline(range, type);
    }

    public byte getKeepWithNext(SectionRange range) {
        return (byte) (range.getInt(KEEP_WITH_NEXT, 0) != 0 ? 2 : 0);
    }

    public void setKeepWithNext(SectionRange range, byte state) {
        if (state == 0 || state == 2) {
            range.put(KEEP_WITH_NEXT, state == 2);
        }
    }

    public byte getKeepTogether(SectionRange range) {
        return (byte) (range.getInt(KEEP_TOGETHER, 0) != 0 ? 2 : 0);
    }

    public void setKeepTogether(SectionRange range, byte state) {
        if (state == 0 || state == 2) {
            range.put(KEEP_TOGETHER, state == 2);
        }
    }

    // ---- named styles as the style dialog edits them ----

    public String getStyleName(int index) {
        return index >= 0 && index < styles.size() ? (String) styles.get(index).get(STYLE_NAME) : null;
    }

    public void renameStyle(int index, String name) {
        if (index >= 0 && index < styles.size() && name != null) {
            styles.get(index).put(STYLE_NAME, name);
        }
    }

    /** The kind of a style: 0 character, 1 paragraph, 2 and 3 the same linked to another style. */
    public int getStyleKind(int index) {
        if (index < 0 || index >= styles.size()) {
            return -1;
        }
        int type = getStyleType(index);
        return (type == 1 || type == 3 ? 1 : 0) + (styles.get(index).getInt(LINKED_STYLE, 0) != 0 ? 2 : 0);
    }

    public void setStyleKind(int index, int kind) {
        if (index >= 0 && index < styles.size() && kind >= 0) {
            setStyleType(index, kind % 2 == 1 ? 1 : 2);
            styles.get(index).put(LINKED_STYLE, kind >= 2);
        }
    }

    public int getNextStyle(SectionRange range) {
        return range.getInt(NEXT_STYLE, -1);
    }

    /** Makes a style's own attributes those of the range; the name and kind stay. */
    public void updateStyle(int index, SectionRange range, Object undo) {
        if (index < 0 || index >= styles.size()) {
            return;
        }
        SectionRange old = styles.get(index);
        SectionRange s = range.copy();
        s.put(STYLE_NAME, old.get(STYLE_NAME));
        s.put(STYLE_TYPE, old.get(STYLE_TYPE));
        s.put(LINKED_STYLE, old.get(LINKED_STYLE));
        styles.set(index, s);
    }

    public String[] getStyleNames() {
        String[] names = new String[styles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) styles.get(i).get(STYLE_NAME);
        }
        return names;
    }

    // ---- the named styles as the word macro model edits them ----

    /** The names of all the document's styles, in the order they were added. */
    public String[] getNames() {
        return getStyleNames();
    }

    /** The fonts the styles name, each once, in the order of the styles. */
    public String[] getFontNames() {
        java.util.LinkedHashSet<String> fonts = new java.util.LinkedHashSet<>();
        for (SectionRange s : styles) {
            Object f = s.get(FONT_NAME);
            if (f != null) {
                fonts.add(f.toString());
            }
        }
        return fonts.toArray(new String[0]);
    }

    /** The normal style, which every document has. */
    public int getDefaultStyleIndex() {
        return 0;
    }

    // ---- hidden and special text ----

    /** Fills the context hidden text is judged in: the attributes of the document's normal style. */
    public void fillContext(DocumentModel document, SectionRange context) {
        context.addAttributes(getStyleRange(getDefaultStyleIndex()));
    }

    public boolean isHidden(SectionRange format) {
        return format.getInt(HIDDEN, 0) != 0;
    }

    /** Whether a run is hidden by its paragraph or by the defaults of the context. */
    public boolean isHiddenIn(CharFormat format, DocElement paragraph, SectionRange context) {
        return paragraph.getFormat().getInt(HIDDEN, 0) != 0 || format.get(HIDDEN) == null && context.getInt(HIDDEN, 0) != 0;
    }

    /** The number of embedded objects the run stands for (a picture or a component is one). */
    public int getSpecialCount(SectionRange format) {
        return getSpecialObject(format) != null ? 1 : 0;
    }

    /** Whether the run is the code of a field or a link, which shows other text than it holds. */
    public boolean isSpecialFormat(SectionRange format) {
        return format.get(HYPERLINK) != null;
    }

    /** The picture or component the run shows, or null. */
    public Object getSpecialObject(SectionRange format) {
        Object o = StyleConstants.getComponent(format);
        return o != null ? o : StyleConstants.getIcon(format);
    }

    /** Merges attributes into a style's own attributes; the style keeps those it does not get. */
    public void applyAttributes(int styleIndex, SectionRange attrs, Object undo) {
        if (styleIndex >= 0 && styleIndex < styles.size()) {
            styles.get(styleIndex).addAttributes(attrs);
        }
    }

    /** The list marks a paragraph has: 1 when it is bulleted or numbered, else 0. */
    public int getFlagCount(CharFormat paragraph) {
        return paragraph.getInt(BULLETED, 0) != 0 ? 1 : 0;
    }

    /** The list a paragraph is in, or -1. */
    public int getIndexValue(CharFormat paragraph) {
        return paragraph.getInt(LIST_ID, -1);
    }

    /** The number the lists show a list by: 1 for the first list, 0 for none. */
    public int toIndex(int listId) {
        return listId + 1;
    }

    /** The index of a number format among those the document uses (it is added on first use). */
    public int getNumberFormatIndex(String format) {
        return getDocument().getSharedPool().register(format, NUMBER_FORMATS);
    }

    /** Sets the number format by index; Integer.MIN_VALUE leaves the text unformatted. */
    public void setNumberFormat(SectionRange range, int index) {
        range.put(NUMBER_FORMAT, index == Integer.MIN_VALUE ? null : index);
    }

    /** Whether the cells may be changed when the document is protected: 1 locked, 0 not. */
    public void setProtection(SectionRange range, int locked) {
        range.put(PROTECTED, locked != 0);
    }

    /** Whether the content shows: 0 hidden, else shown. */
    public void setVisibility(SectionRange range, int visible) {
        range.put(HIDDEN, visible == 0);
    }

    /** The tab stops of a paragraph (see TabStops), or null when it sets none. */
    public short[] getTabStops(SectionRange paragraph) {
        Object v = paragraph.get(TAB_STOPS);
        return v instanceof short[] ? (short[]) v : null;
    }

    public short[] getTabStops(DocElement paragraph) {
        return getTabStops(paragraph.getFormat());
    }

    public float getLineSpacing(DocElement paragraph) {
        return getLineSpacing(paragraph.getFormat());
    }

    // ---- font values in encoded attributes ----

    public float getFontSize(short[] data) {
        return getFontSize(new SectionRange(data));
    }

    public float getAsianFontSize(short[] data) {
        return getAsianFontSize(new SectionRange(data));
    }

    /** 1 when bold, else 0. */
    public float getBold(short[] data) {
        return new SectionRange(data).getInt(BOLD, 0) != 0 ? 1f : 0f;
    }

    public float getItalic(short[] data) {
        return new SectionRange(data).getInt(ITALIC, 0) != 0 ? 1f : 0f;
    }

    public float getUnderline(short[] data) {
        return getUnderline(new SectionRange(data));
    }

    public float getStrikethrough(short[] data) {
        return new SectionRange(data).getInt(STRIKE, 0) != 0 ? 1f : 0f;
    }

    /** The width the characters are drawn at, in percent of their normal width. */
    public float getCharScale(short[] data) {
        return new SectionRange(data).getInt(CHAR_SCALE, 100);
    }

    /** The script of the text: 0 normal, 1 superscript, 2 subscript. */
    public int getScript(short[] data) {
        SectionRange r = new SectionRange(data);
        return r.getInt(SUPERSCRIPT, 0) != 0 ? 1 : r.getInt(SUBSCRIPT, 0) != 0 ? 2 : 0;
    }

    /** The direction the document's text runs in: 0 left to right, 1 right to left. */
    public int getTextDirection(DocumentModel document) {
        return document.getSectionAttributes(0).getInt(TEXT_DIRECTION, 0);
    }

    /** Marks how a paragraph was made (4: split off at a line break). */
    public void setParagraphFlag(SectionRange range, int flag) {
        range.put(PARAGRAPH_FLAG, flag);
    }

    /** The latin font by its index among the fonts the document uses. */
    public void setLatinFont(SectionRange range, int fontIndex) {
        Object name = getDocument().getSharedPool().get(FONT_NAMES, fontIndex);
        if (name != null) {
            setFontName(range, name.toString());
        }
    }

    // ---- note settings (the footnote and endnote dialog) ----

    /** The number format of the notes (0 1 2 3, 1 a b c ...). */
    public int getKind(SectionRange format) {
        return format.getInt(NOTE_KIND, 0);
    }

    public void setKind(SectionRange range, int kind) {
        range.put(NOTE_KIND, kind);
    }

    /** The number the notes start at. */
    public int getWeight(SectionRange format) {
        return format.getInt(NOTE_START, 1);
    }

    public void setWeight(SectionRange range, int start) {
        range.put(NOTE_START, start);
    }

    /** Where the numbers of notes restart: 0 continuously, 1 each section, 2 each page. */
    public int getMode(DocumentModel document) {
        return document.getSectionAttributes(0).getInt(NOTE_RESTART, 0);
    }

    public void setMode(SectionRange range, int mode) {
        range.put(NOTE_RESTART, mode);
    }

    /** The indents of the note separator line: left, top and right. */
    public int getLeftBorder(SectionRange format) {
        return format.getInt(NOTE_LEFT, 0);
    }

    public void setLeftBorder(SectionRange range, int value) {
        range.put(NOTE_LEFT, value);
    }

    public int getTopBorder(SectionRange format) {
        return format.getInt(NOTE_TOP, 0);
    }

    public void setTopBorder(SectionRange range, int value) {
        range.put(NOTE_TOP, value);
    }

    public int getRightBorder(SectionRange format) {
        return format.getInt(NOTE_RIGHT, 0);
    }

    public void setRightBorder(SectionRange range, int value) {
        range.put(NOTE_RIGHT, value);
    }

    public int getRightMargin(SectionRange format) {
        return format.getInt(TEXT_RIGHT_MARGIN, 0);
    }

    public void setRightMargin(SectionRange range, int margin) {
        range.put(TEXT_RIGHT_MARGIN, margin);
    }

    /** 1 when an element is in a table, else 0. */
    public int getElementKind(DocElement element) {
        return app.core.layout.table.TableBlock.find(getDocument(), element.getStartOffset(getDocument())) != null ? 1 : 0;
    }

    /** How an element is laid out: 2 in a table cell, 1 in a text box, 0 in the page's text. */
    public int getLayoutType(DocElement element) {
        long at = element.getStartOffset(getDocument());
        return app.core.layout.table.TableBlock.find(getDocument(), at) != null ? 2 : DocumentModel.kindOf(at) == 5 ? 1 : 0;
    }

    /** The text of the comment on an element, or null when it has none. */
    public String getCommentText(DocElement element) {
        Object marks = getDocument().getHandler(23);
        if (marks instanceof app.writer.feature.mark.MarkCollection) {
            for (app.writer.feature.mark.MarkReference m : ((app.writer.feature.mark.MarkCollection) marks)
                    .getMarks(element.getStartOffset(getDocument()), element.getEndOffset(getDocument()))) {
                if (m.getKind() == app.writer.feature.mark.MarkCollection.COMMENT) {
                    return m.getText();
                }
            }
        }
        return null;
    }

    public Color getFontColor(SectionRange format) {
        Object c = format.get(COLOR);
        return c instanceof Color ? (Color) c : null;
    }

    /** The font of a run by its index among the fonts the document uses. */
    public int getFontId(SectionRange format) {
        Object name = format.get(FONT_NAME);
        return name == null ? -1 : getDocument().getSharedPool().register(name.toString(), FONT_NAMES);
    }

    /** The style of a run's font: 1 bold, 2 italic, 3 both, 0 regular. */
    public int getFontStyle(SectionRange format) {
        return (format.getInt(BOLD, 0) != 0 ? 1 : 0) | (format.getInt(ITALIC, 0) != 0 ? 2 : 0);
    }

    public void setLatinFont(SectionRange range, String name) {
        setFontName(range, name);
    }

    /** Marks the text as the mark of a note (1). */
    public void setNoteMark(SectionRange range, int mark) {
        range.put(NOTE_MARK, mark);
    }

    /** A symbol font for the text, used for its latin and east asian characters. */
    public void setSymbolFont(SectionRange range, String name) {
        setFontName(range, name);
        setEastAsianFont(range, name);
    }

    // ---- the manuscript grid and page setup of sections ----

    /** The kind of grid: 0 none, 1 squares, 2 lines. */
    public void setInsideBorderType(SectionRange range, int type) {
        range.put(GRID_TYPE, type);
    }

    /** The size of the grid: 0 10x20, 1 15x20, 2 20x20, 3 20x25. */
    public void setBorderCount(SectionRange range, int count) {
        range.put(GRID_COUNT, count);
    }

    public void setBorderStyle(SectionRange range, int style) {
        range.put(GRID_STYLE, style);
    }

    /** The colour of the grid (null: automatic). */
    public void setBorderColor(SectionRange range, Color color) {
        range.put(GRID_COLOR, color == null ? Integer.MIN_VALUE : color.getRGB());
    }

    /** The orientation the grid asks for: 0 and 4 portrait, 1 to 3 landscape. */
    public void setBorderPosition(SectionRange range, int position) {
        range.put(GRID_POSITION, position);
    }

    /** Reads a section's grid values and page orientation. */
    public void readCellInfo(SectionRange section, core.text.info.CellInfo info) {
        info.insideBorderType = section.getInt(GRID_TYPE, 0);
        info.borderCount = section.getInt(GRID_COUNT, 0);
        info.borderStyle = section.getInt(GRID_STYLE, 0);
        info.borderColor = section.getInt(GRID_COLOR, Integer.MIN_VALUE);
        info.borderPosition = section.getInt(GRID_POSITION, 0);
        info.orientation = getPageMargins(section)[0];
    }

    /** A section's page margins: {orientation (0 portrait, 1 landscape), top, bottom, left, right} in points. */
    public short[] getPageMargins(SectionRange section) {
        Object v = section.get(PAGE_MARGINS);
        return v instanceof short[] ? ((short[]) v).clone() : new short[] {0, 72, 72, 90, 90};
    }

    public short[] getPageMargins(DocElement section) {
        return getPageMargins(section.getFormat());
    }

    /** A section's page size: {width, height} in points. */
    public short[] getPageSize(SectionRange section) {
        Object v = section.get(PAGE_SIZE);
        return v instanceof short[] ? ((short[]) v).clone() : new short[] {595, 842};
    }

    public short[] getPageSize(DocElement section) {
        return getPageSize(section.getFormat());
    }

    public void setPageMargins(SectionRange range, short[] margins) {
        range.put(PAGE_MARGINS, margins.clone());
    }

    public void setPageSize(SectionRange range, short[] size) {
        range.put(PAGE_SIZE, size.clone());
    }

    private static short[] with(short[] data, int index, float value) {
        short[] r = data.clone();
        r[index] = (short) Math.round(value);
        return r;
    }

    public short[] setOrientation(short[] margins, int orientation) {
        return with(margins, 0, orientation);
    }

    public float getTopMargin(short[] margins) {
        return margins[1];
    }

    public short[] setTopMargin(short[] margins, float value) {
        return with(margins, 1, value);
    }

    public float getBottomMargin(short[] margins) {
        return margins[2];
    }

    public short[] setBottomMargin(short[] margins, float value) {
        return with(margins, 2, value);
    }

    public float getLeftMargin(short[] margins) {
        return margins[3];
    }

    public short[] setLeftMargin(short[] margins, float value) {
        return with(margins, 3, value);
    }

    public float getRightMargin(short[] margins) {
        return margins[4];
    }

    public short[] setRightMargin(short[] margins, float value) {
        return with(margins, 4, value);
    }

    public float getWidth(short[] size) {
        return size[0];
    }

    public short[] setWidth(short[] size, float width) {
        return with(size, 0, width);
    }

    public float getHeight(short[] size) {
        return size[1];
    }

    public short[] setHeight(short[] size, float height) {
        return with(size, 1, height);
    }

    /** The default tab interval (the first position given); Float.MIN_VALUE clears it. */
    public void setTabPositions(SectionRange range, float[] positions) {
        range.put(DEFAULT_TAB, positions == null || positions.length == 0 || positions[0] == Float.MIN_VALUE ? null : positions[0]);
    }

    public void setTabStops(SectionRange range, short[] stops) {
        range.put(TAB_STOPS, stops);
    }

    /** The leaders of the tab stops (null: none). */
    public void setTabLeaders(SectionRange range, short[] leaders) {
        range.put(TAB_LEADERS, leaders);
    }

    /** Drops the own attributes of a style (its name and kind stay). */
    public void releaseStyle(BorderLine style) {
        int i = getStyleIndex(style.getName());
        if (i >= 0) {
            updateStyle(i, new SectionRange(), null);
        }
    }

    /** Gives a style the attributes of a style entry. */
    public void updateStyle(BorderLine style) {
        int i = getStyleIndex(style.getName());
        if (i >= 0) {
            updateStyle(i, style.getAttributes(), null);
        }
    }

    /** The page numbering a section's paragraphs give (null: none of their own). */
    public app.common.cell.ColumnCellAttr getColumnAttr(SectionRange format) {
        Object v = format.get(PAGE_NUMBERING);
        return v instanceof app.common.cell.ColumnCellAttr ? (app.common.cell.ColumnCellAttr) v : null;
    }

    public void setColumnAttr(SectionRange range, app.common.cell.ColumnCellAttr numbering) {
        range.put(PAGE_NUMBERING, numbering);
    }

    public boolean isProtected(SectionRange format) {
        return format.getInt(PROTECTED, 0) != 0;
    }

    public void setProtected(SectionRange range, boolean locked) {
        range.put(PROTECTED, locked);
    }

    /** 0 when a format sets the attribute with an id, -1 when it does not. */
    public int findAttribute(SectionRange format, int id) {
        return format.get(id) != null ? 0 : -1;
    }

    /** The line spacing rule of the document's normal text: 0 multiple, 1 exact, 2 at least. */
    public int getLineRule(DocumentModel document) {
        return getStyleRange(getDefaultStyleIndex()).getInt(LINE_SPACING_RULE, 0);
    }

    public float getSpaceBefore(short[] data) {
        return new SectionRange(data).getFloat(SPACE_BEFORE, 0f);
    }

    public float getSpaceAfter(short[] data) {
        return getSpaceAfter(new SectionRange(data));
    }

    public float getLeftIndent(short[] data) {
        return getLeftIndent(new SectionRange(data));
    }

    public float getRightIndent(short[] data) {
        return getRightIndent(new SectionRange(data));
    }

    public float getFirstLineIndent(short[] data) {
        return getFirstIndent(new SectionRange(data));
    }

    public float getHangingIndent(short[] data) {
        return new SectionRange(data).getFloat(HANGING_INDENT, 0f);
    }

    public float getLineSpacing(short[] data) {
        return getLineSpacing(new SectionRange(data));
    }

    /** How the text runs: 0 across, 1 down. */
    public int getTextFlow(short[] data) {
        return new SectionRange(data).getInt(TEXT_FLOW, 0);
    }

    /** Whether a section has what a page needs: its size and margins. */
    public boolean isComplete(SectionRange section) {
        return section.get(PAGE_SIZE) != null && section.get(PAGE_MARGINS) != null;
    }

    /** Whether the paragraph starts on a new page. */
    public void setPageBreak(SectionRange range, boolean before) {
        range.put(PAGE_BREAK_BEFORE, before);
    }

    public String getFontName(SectionRange format) {
        Object name = format.get(FONT_NAME);
        return name == null ? null : name.toString();
    }

    /** The kind of a paragraph (0 body text). */
    public int getAttributeType(SectionRange paragraph) {
        return paragraph.getInt(PARAGRAPH_KIND, 0);
    }

    public int getAttributeType(DocElement paragraph) {
        return getAttributeType(paragraph.getFormat());
    }

    public void setAttributeType(SectionRange range, short kind) {
        range.put(PARAGRAPH_KIND, (int) kind);
    }

    public StyleData findStyle(String name) {
        return getStyleIndex(name) < 0 ? null : new StyleData(this, name);
    }

    /** A new style, added to the document by addStyle. */
    public StyleData createStyle() {
        return new StyleData(this);
    }

    public void addStyle(StyleData style) {
        style.add();
    }

    /** The index of the style text has when nothing else is set: the normal style. */
    public int getDefaultId() {
        return Math.max(0, getStyleIndex("Normal"));
    }

    /** The distance between default tab stops: two characters of the normal style's font. */
    public float getDefaultTabWidth(DocumentView view) {
        return 2 * getFontSize(getDefaultId());
    }

    /** The borders of a paragraph, or null when it has none. */
    public core.text.attr.BorderData getBorder(DocElement paragraph) {
        Object b = paragraph.getFormat().get(BORDER_DATA);
        return b instanceof core.text.attr.BorderData ? (core.text.attr.BorderData) b : null;
    }

    /** The line under a paragraph: its type is the line style of the paragraph's bottom border. */
    public BorderLine getBorderLine(DocElement paragraph) {
        core.text.attr.BorderData b = getBorder(paragraph);
        return b == null ? null : new BorderLine(null, b.getStyle(core.text.attr.BorderData.BOTTOM), paragraph.getFormat());
    }

    /** The attributes text shows with: those of its paragraph, with those of its run over them. */
    public SectionRange getTextAttributes(SectionRange run, SectionRange paragraph) {
        SectionRange r = new SectionRange(paragraph);
        r.addAttributes(run);
        return r;
    }

    /** As getTextAttributes, for East Asian text: its font is the run's East Asian font when it has one. */
    public SectionRange getAsianTextAttributes(SectionRange run, SectionRange paragraph) {
        SectionRange r = getTextAttributes(run, paragraph);
        Object asian = r.get(EAST_ASIAN_FONT);
        if (asian != null) {
            r.put(FONT_NAME, asian);
        }
        return r;
    }

    public void setOutlineLevel(SectionRange range, int level) {
        range.put(OUTLINE_LEVEL, level);
    }

    // ---- the cells a sheet's cell editor edits: their text, kind and attributes by cell index ----

    private java.util.Map<Integer, Object[]> cells;

    /** Keeps a cell's text, kind (1 or 3 for merged cells) and encoded attributes under its index. */
    public void setCell(int index, String text, int type, short[] attributes) {
        if (cells == null) {
            cells = new java.util.HashMap<>();
        }
        cells.put(index, new Object[] {text, type, attributes});
    }

    /** The cells kept, or null when the holder keeps none. */
    public Object getSource() {
        return cells == null || cells.isEmpty() ? null : cells;
    }

    private Object[] cell(int index) {
        return cells == null ? null : cells.get(index);
    }

    public String getCellText(int index) {
        Object[] c = cell(index);
        return c == null ? "" : (String) c[0];
    }

    public int getCellType(int index) {
        Object[] c = cell(index);
        return c == null ? 0 : (Integer) c[1];
    }

    public short[] getCellAttributes(int index) {
        Object[] c = cell(index);
        return c == null ? new short[1] : (short[]) c[2];
    }

    /** Sets a cell's attributes into a range. */
    public void loadCellAttributes(SectionRange range, int index) {
        range.setAttributes(getCellAttributes(index));
    }
}
