/*
 * Holds the style values read from a selection, each field starting at its unset marker (-1, or
 * null for strings and colours), so a new object reads as nothing known yet. Values are filled in
 * one by one through the setters, and a second object is folded in with merge, which turns every
 * value the two disagree on back to its marker. The two dirty flags are combined by or instead,
 * and selectionState becomes 1 when the two differ. The changed set and the two dirty flags are
 * kept apart from the style values: clear resets only them and leaves every style value as it is.
 */
package app.format.attr;

import java.awt.Color;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * The text and cell style values of a selection: fonts, alignment, sizes, fill and font colours
 * (an RGB colour or a theme colour 0 to 11), bullet and numbering types, the border states of a
 * cell's sides (0 off, 2 on, 1 mixed), wrapping, row and column sizes, the scale of shapes and the
 * merge state. A value of -1 (or null) is unset or mixed. It also keeps which attribute ids a
 * style sets (the changed ids), the label of the range read, and how much of a shape's text is
 * selected (0 none, 1 some, 2 all).
 */
public class CellStyleAttr {
    private String fontName;
    private String fontEastAsia;
    private String fontComplex;
    /**
     * Alignment codes fit in a byte; -1 is both the starting value and the value merge leaves when
     * two selections disagree.
     */
    private byte hAlign = -1;
    private byte vAlign = -1;
    /**
     * Sizes are compared exactly as floats in merge, so 12.0 against 12.5 gives -1f, while two
     * unset sizes stay -1f.
     */
    private float fontSize = -1f;
    private float fontSizeCs = -1f;
    /**
     * The fill is kept twice, as an RGB colour and as a theme index in fillTheme, and merge clears
     * each on its own, so a selection can keep an agreed theme while its colours differ.
     */
    private Color fillColor;
    private int fillTheme = -1;
    private Color fontColor;
    private int fontTheme = -1;
    private int bulletType = -1;
    private int numberingType = -1;
    /**
     * Each border byte holds 0, 1 or 2 for a side once read; merge does not produce 1 for a
     * difference but the unset -1, so a disagreement reads as unset rather than mixed.
     */
    private byte borderTop = -1;
    private byte borderBottom = -1;
    private byte borderLeft = -1;
    private byte borderRight = -1;
    private byte insideVertical = -1;
    private byte insideHorizontal = -1;
    private byte diagonalDown = -1;
    private byte diagonalUp = -1;
    private byte borderRowStart = -1;
    private byte borderRowEnd = -1;
    /**
     * Unset as -1 like the borders; merge compares it as a plain byte.
     */
    private byte wrapMode = -1;
    /**
     * Row and column sizes start at -1f; the int setters below store into the same fields, widened
     * to float.
     */
    private float rowHeight = -1f;
    private float columnWidth = -1f;
    private int columnCount = -1;
    private float rowWidth = -1f;
    private int rowCount = -1;
    private float shapeScale = -1f;
    private int mergeMode = -1;
    /**
     * Combined by or in merge: once any part of the selection is dirty the result stays dirty.
     */
    private boolean dirty;
    private boolean fontColorDirty;
    private String rangeLabel;
    /**
     * Starts at -1; after merge a difference reads as 1, for example 0 merged with 2 gives 1, and
     * so does -1 merged with 2.
     */
    private byte selectionState = -1;
    /**
     * Final and never replaced, only emptied by clear; merge leaves it alone, so the ids recorded
     * in the other object are not added here.
     */
    private final Set<Integer> changed = new HashSet<>();

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        this.fontName = value;
    }

    public String getFontEastAsia() {
        return fontEastAsia;
    }

    public void setFontEastAsia(String value) {
        this.fontEastAsia = value;
    }

    public String getFontComplex() {
        return fontComplex;
    }

    public void setFontComplex(String value) {
        this.fontComplex = value;
    }

    public byte getHAlign() {
        return hAlign;
    }

    public void setHAlign(byte value) {
        this.hAlign = value;
    }

    public byte getVAlign() {
        return vAlign;
    }

    public void setVAlign(byte value) {
        this.vAlign = value;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float value) {
        this.fontSize = value;
    }

    public float getFontSizeCs() {
        return fontSizeCs;
    }

    public void setFontSizeCs(float value) {
        this.fontSizeCs = value;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color value) {
        this.fillColor = value;
    }

    public int getFillTheme() {
        return fillTheme;
    }

    public void setFillTheme(int value) {
        this.fillTheme = value;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color value) {
        this.fontColor = value;
    }

    public int getFontTheme() {
        return fontTheme;
    }

    public void setFontTheme(int value) {
        this.fontTheme = value;
    }

    public int getBulletType() {
        return bulletType;
    }

    public void setBulletType(int value) {
        this.bulletType = value;
    }

    public int getNumberingType() {
        return numberingType;
    }

    public void setNumberingType(int value) {
        this.numberingType = value;
    }

    public byte getBorderTop() {
        return borderTop;
    }

    public void setBorderTop(byte value) {
        this.borderTop = value;
    }

    public byte getBorderBottom() {
        return borderBottom;
    }

    public void setBorderBottom(byte value) {
        this.borderBottom = value;
    }

    public byte getBorderLeft() {
        return borderLeft;
    }

    public void setBorderLeft(byte value) {
        this.borderLeft = value;
    }

    public byte getBorderRight() {
        return borderRight;
    }

    public void setBorderRight(byte value) {
        this.borderRight = value;
    }

    public byte getInsideVertical() {
        return insideVertical;
    }

    public void setInsideVertical(byte value) {
        this.insideVertical = value;
    }

    public byte getInsideHorizontal() {
        return insideHorizontal;
    }

    public void setInsideHorizontal(byte value) {
        this.insideHorizontal = value;
    }

    public byte getDiagonalDown() {
        return diagonalDown;
    }

    public void setDiagonalDown(byte value) {
        this.diagonalDown = value;
    }

    public byte getDiagonalUp() {
        return diagonalUp;
    }

    public void setDiagonalUp(byte value) {
        this.diagonalUp = value;
    }

    public byte getBorderRowStart() {
        return borderRowStart;
    }

    public void setBorderRowStart(byte value) {
        this.borderRowStart = value;
    }

    public byte getBorderRowEnd() {
        return borderRowEnd;
    }

    public void setBorderRowEnd(byte value) {
        this.borderRowEnd = value;
    }

    public byte getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(byte value) {
        this.wrapMode = value;
    }

    public float getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(float value) {
        this.rowHeight = value;
    }

    public float getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(float value) {
        this.columnWidth = value;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int value) {
        this.columnCount = value;
    }

    public float getRowWidth() {
        return rowWidth;
    }

    public void setRowWidth(float value) {
        this.rowWidth = value;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int value) {
        this.rowCount = value;
    }

    public float getShapeScale() {
        return shapeScale;
    }

    public void setShapeScale(float value) {
        this.shapeScale = value;
    }

    public int getMergeMode() {
        return mergeMode;
    }

    public void setMergeMode(int value) {
        this.mergeMode = value;
    }

    /**
     * An int argument picks this overload and is widened, so setColumnWidth(12) stores 12.0f, the
     * same as the float setter would.
     */
    public void setColumnWidth(int value) {
        this.columnWidth = value;
    }

    /**
     * Widens the int to float in the same field as the float setter; setRowWidth(40) stores 40.0f.
     */
    public void setRowWidth(int value) {
        this.rowWidth = value;
    }

    /**
     * Widens the int to float, so setShapeScale(100) stores 100.0f in the same field as
     * setShapeScale(100f).
     */
    public void setShapeScale(int value) {
        this.shapeScale = value;
    }

    /** Whether the fill (colour or theme) differs over the selection. */
    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean value) {
        this.dirty = value;
    }

    public boolean isFontColorDirty() {
        return fontColorDirty;
    }

    public void setFontColorDirty(boolean value) {
        this.fontColorDirty = value;
    }

    public String getRangeLabel() {
        return rangeLabel;
    }

    public void setRangeLabel(String value) {
        this.rangeLabel = value;
    }

    public byte getSelectionState() {
        return selectionState;
    }

    public void setSelectionState(byte value) {
        this.selectionState = value;
    }

    /** Records that the style sets the attribute with an id. */
    public void setChanged(int id) {
        // Recording an id twice has no further effect, since the ids are kept in a set.
        changed.add(id);
    }

    public boolean isChanged(int id) {
        // Reads only ids recorded since the last clear.
        return changed.contains(id);
    }

    /** Keeps only what both agree on: a value that differs becomes unset. */
    public void merge(CellStyleAttr other) {
        // Objects.equals counts two nulls as equal, so a font name unset in both stays null, and
        // null against a name also gives null.
        if (!Objects.equals(fontName, other.fontName)) {
            fontName = null;
        }
        if (!Objects.equals(fontEastAsia, other.fontEastAsia)) {
            fontEastAsia = null;
        }
        if (!Objects.equals(fontComplex, other.fontComplex)) {
            fontComplex = null;
        }
        if (hAlign != other.hAlign) {
            hAlign = (byte) -1;
        }
        if (vAlign != other.vAlign) {
            vAlign = (byte) -1;
        }
        // Exact float comparison: sizes that differ by any amount count as a disagreement and fall
        // back to -1f.
        if (fontSize != other.fontSize) {
            fontSize = -1f;
        }
        if (fontSizeCs != other.fontSizeCs) {
            fontSizeCs = -1f;
        }
        // Colours are compared with Color.equals, which compares the packed RGB value including
        // alpha, so two Color objects of the same RGB and alpha agree.
        if (!Objects.equals(fillColor, other.fillColor)) {
            fillColor = null;
        }
        if (fillTheme != other.fillTheme) {
            fillTheme = -1;
        }
        if (!Objects.equals(fontColor, other.fontColor)) {
            fontColor = null;
        }
        if (fontTheme != other.fontTheme) {
            fontTheme = -1;
        }
        if (bulletType != other.bulletType) {
            bulletType = -1;
        }
        if (numberingType != other.numberingType) {
            numberingType = -1;
        }
        // Each side is merged on its own; a selection whose top borders agree keeps that value
        // even when its other sides become -1.
        if (borderTop != other.borderTop) {
            borderTop = (byte) -1;
        }
        if (borderBottom != other.borderBottom) {
            borderBottom = (byte) -1;
        }
        if (borderLeft != other.borderLeft) {
            borderLeft = (byte) -1;
        }
        if (borderRight != other.borderRight) {
            borderRight = (byte) -1;
        }
        if (insideVertical != other.insideVertical) {
            insideVertical = (byte) -1;
        }
        if (insideHorizontal != other.insideHorizontal) {
            insideHorizontal = (byte) -1;
        }
        if (diagonalDown != other.diagonalDown) {
            diagonalDown = (byte) -1;
        }
        if (diagonalUp != other.diagonalUp) {
            diagonalUp = (byte) -1;
        }
        if (borderRowStart != other.borderRowStart) {
            borderRowStart = (byte) -1;
        }
        if (borderRowEnd != other.borderRowEnd) {
            borderRowEnd = (byte) -1;
        }
        if (wrapMode != other.wrapMode) {
            wrapMode = (byte) -1;
        }
        // Row and column sizes and counts are merged like the font sizes: any difference returns
        // the value to its -1 marker.
        if (rowHeight != other.rowHeight) {
            rowHeight = -1f;
        }
        if (columnWidth != other.columnWidth) {
            columnWidth = -1f;
        }
        if (columnCount != other.columnCount) {
            columnCount = -1;
        }
        if (rowWidth != other.rowWidth) {
            rowWidth = -1f;
        }
        if (rowCount != other.rowCount) {
            rowCount = -1;
        }
        if (shapeScale != other.shapeScale) {
            shapeScale = -1f;
        }
        if (mergeMode != other.mergeMode) {
            mergeMode = -1;
        }
        // Or rather than comparison: a flag set on either side survives, and it is only turned off
        // again by clear or the setter.
        dirty |= other.dirty;
        fontColorDirty |= other.fontColorDirty;
        // Only a difference changes the state, so two objects both at 2 stay 2 and two at -1 stay
        // -1.
        if (selectionState != other.selectionState) {
            selectionState = 1;
        }
    }

    /** Forgets the state of the last reading: the colour flags and the attributes set. */
    public void clear() {
        // Resets the state of a reading only; fonts, colours, borders, sizes and selectionState
        // keep the values last set or merged.
        dirty = false;
        fontColorDirty = false;
        changed.clear();
    }
}
