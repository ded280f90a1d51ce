package app.format.attr;

import java.awt.Color;

/**
 * The cell style values (borders, fill, fonts, alignment, sizes) of a table selection.
 */
public class CellStyleAttr {
    private byte borderBottom = -1;
    private byte borderLeft = -1;
    private byte borderRight = -1;
    private byte borderRowEnd = -1;
    private byte borderRowStart = -1;
    private byte borderTop = -1;
    private int bulletType = -1;
    private int columnCount = -1;
    private float columnWidth = -1f;
    private byte diagonalDown = -1;
    private byte diagonalUp = -1;
    private Color fillColor;
    private int fillTheme = -1;
    private Color fontColor;
    private String fontComplex;
    private String fontEastAsia;
    private String fontName;
    private float fontSize = -1f;
    private float fontSizeCs = -1f;
    private int fontTheme = -1;
    private byte hAlign = -1;
    private byte insideHorizontal = -1;
    private byte insideVertical = -1;
    private int mergeMode = -1;
    private int numberingType = -1;
    private int rowCount = -1;
    private float rowHeight = -1f;
    private float rowWidth = -1f;
    private float shapeScale = -1f;
    private byte vAlign = -1;
    private byte wrapMode = -1;
    private boolean dirty;
    private boolean fontColorDirty;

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

    public byte getBorderRowEnd() {
        return borderRowEnd;
    }

    public void setBorderRowEnd(byte value) {
        this.borderRowEnd = value;
    }

    public byte getBorderRowStart() {
        return borderRowStart;
    }

    public void setBorderRowStart(byte value) {
        this.borderRowStart = value;
    }

    public byte getBorderTop() {
        return borderTop;
    }

    public void setBorderTop(byte value) {
        this.borderTop = value;
    }

    public int getBulletType() {
        return bulletType;
    }

    public void setBulletType(int value) {
        this.bulletType = value;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int value) {
        this.columnCount = value;
    }

    public float getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(float value) {
        this.columnWidth = value;
    }

    public void setColumnWidth(int value) {
        this.columnWidth = (float) value;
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

    public String getFontComplex() {
        return fontComplex;
    }

    public void setFontComplex(String value) {
        this.fontComplex = value;
    }

    public String getFontEastAsia() {
        return fontEastAsia;
    }

    public void setFontEastAsia(String value) {
        this.fontEastAsia = value;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        this.fontName = value;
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

    public int getFontTheme() {
        return fontTheme;
    }

    public void setFontTheme(int value) {
        this.fontTheme = value;
    }

    public byte getHAlign() {
        return hAlign;
    }

    public void setHAlign(byte value) {
        this.hAlign = value;
    }

    public byte getInsideHorizontal() {
        return insideHorizontal;
    }

    public void setInsideHorizontal(byte value) {
        this.insideHorizontal = value;
    }

    public byte getInsideVertical() {
        return insideVertical;
    }

    public void setInsideVertical(byte value) {
        this.insideVertical = value;
    }

    public int getMergeMode() {
        return mergeMode;
    }

    public void setMergeMode(int value) {
        this.mergeMode = value;
    }

    public int getNumberingType() {
        return numberingType;
    }

    public void setNumberingType(int value) {
        this.numberingType = value;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int value) {
        this.rowCount = value;
    }

    public float getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(float value) {
        this.rowHeight = value;
    }

    public float getRowWidth() {
        return rowWidth;
    }

    public void setRowWidth(float value) {
        this.rowWidth = value;
    }

    public void setRowWidth(int value) {
        this.rowWidth = (float) value;
    }

    public float getShapeScale() {
        return shapeScale;
    }

    public void setShapeScale(float value) {
        this.shapeScale = value;
    }

    public void setShapeScale(int value) {
        this.shapeScale = (float) value;
    }

    public byte getVAlign() {
        return vAlign;
    }

    public void setVAlign(byte value) {
        this.vAlign = value;
    }

    public byte getWrapMode() {
        return wrapMode;
    }

    public void setWrapMode(byte value) {
        this.wrapMode = value;
    }

    public void setDirty(boolean value) {
        this.dirty = value;
    }

    public void setFontColorDirty(boolean value) {
        this.fontColorDirty = value;
    }

    /** Puts every value back to unset. */
    public void clear() {
        CellStyleAttr blank = new CellStyleAttr();
        for (java.lang.reflect.Field f : CellStyleAttr.class.getDeclaredFields()) {
            try {
                f.set(this, f.get(blank));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
