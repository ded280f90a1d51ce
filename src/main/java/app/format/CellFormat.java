package app.format;

import app.sheet.rule.format.StyleItem;

import java.awt.Color;

/**
 * The format of a cell, or a partial format to lay over one: each group of fields counts only
 * where its ...Set flag is on. category is the number-format category (9 keeps typed text as it
 * is) and literal marks a cell whose text is never parsed. Conditional rules keep their style
 * items here too.
 */
public class CellFormat implements Cloneable {
    public boolean fillColorSet;
    public Color fillColor;
    public boolean fontColorSet;
    public Color fontColor;
    public boolean fontStyleSet;
    public int fontStyle;
    public boolean underlineSet;
    public int underline;
    public boolean alignSet;
    public int align;
    public boolean verticalAlignSet;
    public int verticalAlign;
    public boolean lockedSet;
    public boolean locked;
    public boolean numberFormatSet;
    public int numberFormatType;
    public String numberFormat;
    public int category;
    public boolean literal;
    public boolean leftBorderSet;
    public int leftBorderStyle;
    public float leftBorderWidth;
    public Color leftBorderColor;
    public boolean rightBorderSet;
    public int rightBorderStyle;
    public float rightBorderWidth;
    public Color rightBorderColor;
    public boolean topBorderSet;
    public int topBorderStyle;
    public float topBorderWidth;
    public Color topBorderColor;
    public boolean bottomBorderSet;
    public int bottomBorderStyle;
    public float bottomBorderWidth;
    public Color bottomBorderColor;
    private StyleItem[] items = new StyleItem[0];

    public CellFormat() {
    }

    public void setFillColor(Color color) {
        fillColorSet = true;
        fillColor = color;
    }

    /**
     * A font colour of null stands for the automatic colour, which a partial format leaves to
     * the cell: the colour group is then not set.
     */
    public void updateFontColor() {
        if (fontColor == null) {
            fontColorSet = false;
        }
    }

    public StyleItem[] getItems() {
        return items;
    }

    public void setItems(StyleItem[] items) {
        this.items = items;
    }

    /**
     * Returns a copy of base with every group that is set here laid over it. A null base stands
     * for a cell without format.
     */
    public CellFormat mergeInto(CellFormat base) {
        CellFormat f = base == null ? new CellFormat() : (CellFormat) base.clone();
        if (fillColorSet) {
            f.fillColorSet = true;
            f.fillColor = fillColor;
        }
        if (fontColorSet) {
            f.fontColorSet = true;
            f.fontColor = fontColor;
        }
        if (fontStyleSet) {
            f.fontStyleSet = true;
            f.fontStyle = fontStyle;
        }
        if (underlineSet) {
            f.underlineSet = true;
            f.underline = underline;
        }
        if (alignSet) {
            f.alignSet = true;
            f.align = align;
        }
        if (verticalAlignSet) {
            f.verticalAlignSet = true;
            f.verticalAlign = verticalAlign;
        }
        if (lockedSet) {
            f.lockedSet = true;
            f.locked = locked;
        }
        if (numberFormatSet) {
            f.numberFormatSet = true;
            f.numberFormatType = numberFormatType;
            f.numberFormat = numberFormat;
            f.category = category;
            f.literal = literal;
        }
        if (leftBorderSet) {
            f.leftBorderSet = true;
            f.leftBorderStyle = leftBorderStyle;
            f.leftBorderWidth = leftBorderWidth;
            f.leftBorderColor = leftBorderColor;
        }
        if (rightBorderSet) {
            f.rightBorderSet = true;
            f.rightBorderStyle = rightBorderStyle;
            f.rightBorderWidth = rightBorderWidth;
            f.rightBorderColor = rightBorderColor;
        }
        if (topBorderSet) {
            f.topBorderSet = true;
            f.topBorderStyle = topBorderStyle;
            f.topBorderWidth = topBorderWidth;
            f.topBorderColor = topBorderColor;
        }
        if (bottomBorderSet) {
            f.bottomBorderSet = true;
            f.bottomBorderStyle = bottomBorderStyle;
            f.bottomBorderWidth = bottomBorderWidth;
            f.bottomBorderColor = bottomBorderColor;
        }
        return f;
    }

    @Override
    public Object clone() {
        try {
            CellFormat f = (CellFormat) super.clone();
            f.items = items.clone();
            for (int i = 0; i < f.items.length; i++) {
                if (f.items[i] != null) {
                    f.items[i] = (StyleItem) f.items[i].clone();
                }
            }
            return f;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
