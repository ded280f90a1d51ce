package app.sheet.model;

import app.document.view.DocumentView;

import core.doc.model.StyleData;

import app.document.model.DocumentModel;
import app.document.model.SectionRange;
import app.text.model.doc.DocElement;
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
        Object cols = doc.getSectionAttributes(doc.getSectionIndex(paragraph.getStartOffset(doc))).get(COLUMNS);
        return cols instanceof int[] ? ((int[]) cols).clone() : new int[] {direction == 0 ? 451 : 698};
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

    // ---- the named styles as the word macro model edits them ----

    /** The names of all the document's styles, in the order they were added. */
    public String[] getNames() {
        String[] names = new String[styles.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) styles.get(i).get(STYLE_NAME);
        }
        return names;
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
}
