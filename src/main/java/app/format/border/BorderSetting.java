package app.format.border;

import java.awt.Color;

/**
 * The borders of a selection as the border dialog shows and edits them: eight lines (top, bottom,
 * left, right, the inner horizontal and vertical lines between cells, and the two diagonals -
 * down from the top left, which the dialog's panel calls the left diagonal, and up from the bottom
 * left, its right diagonal), each with its style, width in eighths of a point, colour, spacing,
 * whether it shows, whether the selection mixes several lines there, and which of its values the
 * user changed. With them, what the selection is (one cell, several rows or columns, a range
 * across tables) and how the dialog applies lines (the attribute state: 2 and 3 apply a preset to
 * the inner lines, 4 sets the lines one by one).
 */
public class BorderSetting implements Cloneable {
    private static final class Line implements Cloneable {
        int style;
        int width = 6;
        Color color;
        float spacing;
        boolean visible;
        boolean mixed;
        boolean colorMixed;
        boolean present;
        int changed;

        void setChanged(int bit, boolean on) {
            changed = on ? changed | bit : changed & ~bit;
        }

        @Override
        protected Line clone() {
            try {
                return (Line) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private Line[] line = new Line[8];
    private int attributeState;
    private int borderKind;
    private int borderType;
    private int scope;
    private int innerMode;
    private boolean bothSplit;
    private boolean horizontalSplit;
    private boolean verticalSplit;
    private boolean rowSplit;
    private boolean multiRow;
    private boolean multiColumn;
    private boolean singleCell;
    private boolean crossRange;
    private boolean extLining;
    private boolean scopeChanged;
    private boolean borderTypeChanged;

    public BorderSetting() {
        for (int i = 0; i < line.length; i++) {
            line[i] = new Line();
        }
    }

    /** A copy whose lines can change without changing this one's. */
    @Override
    public Object clone() {
        try {
            BorderSetting c = (BorderSetting) super.clone();
            c.line = new Line[line.length];
            for (int i = 0; i < line.length; i++) {
                c.line[i] = line[i].clone();
            }
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How lines are applied: 2 and 3 a preset for the inner lines, 4 one by one. */
    public int getAttributeState() {
        return attributeState;
    }

    public void setAttributeState(int state) {
        attributeState = state;
    }

    /** What is bordered: 1 paragraphs or text, 2 table cells, 3 table cells with diagonals. */
    public int getBorderKind() {
        return borderKind;
    }

    /** The preset the borders follow: 0 none or custom, 1 box, 2 shadow, 3 grid. */
    public int getBorderType() {
        return borderType;
    }

    public void setBorderTypeChanged(boolean changed) {
        borderTypeChanged = changed;
    }

    /** What the borders apply to: 0 the text, 1 the paragraphs, 2 the cells, 3 the table. */
    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setScopeChanged(boolean changed) {
        scopeChanged = changed;
    }

    /** Which inner lines the selection has: 0 none, 2 vertical, 3 horizontal, 4 both. */
    public int getInnerMode() {
        return innerMode;
    }

    /** Whether the selected cells are split both ways (rows and columns). */
    public boolean isBothSplit() {
        return bothSplit;
    }

    public boolean isHorizontalSplit() {
        return horizontalSplit;
    }

    public boolean isVerticalSplit() {
        return verticalSplit;
    }

    public boolean isRowSplit() {
        return rowSplit;
    }

    public boolean isMultiRow() {
        return multiRow;
    }

    public boolean isMultiColumn() {
        return multiColumn;
    }

    public boolean isMultiRowColumn() {
        return multiRow && multiColumn;
    }

    public boolean isSingleCell() {
        return singleCell;
    }

    /** Whether the selection runs across cells of more than one table or out of a table. */
    public boolean isCrossRange() {
        return crossRange;
    }

    /** Whether inner lines are drawn with the frame (several paragraphs bordered as one). */
    public boolean isExtLining() {
        return extLining;
    }

    /** Whether the selection holds different lines on some side. */
    public boolean isMixed() {
        for (Line l : line) {
            if (l.mixed || l.colorMixed) {
                return true;
            }
        }
        return false;
    }

    /** The lines by index: 0 top, 1 bottom, 2 left, 3 right, 4 inner horizontal, 5 inner vertical, 6 diagonal down, 7 up. */
    public int getLineStyle(int index) {
        return line[index].style;
    }

    public int getLineWidth(int index) {
        return line[index].width;
    }

    public Color getLineColor(int index) {
        return line[index].color;
    }

    public boolean isLineVisible(int index) {
        return line[index].visible;
    }

    /** Sets a line as read from the text: visible when it has a style, not mixed, present. */
    public void setLine(int index, int style, int widthEighths, Color color) {
        Line l = line[index];
        l.style = style;
        l.width = widthEighths;
        l.color = color;
        l.visible = style > 0;
        l.mixed = false;
        l.colorMixed = false;
        l.present = true;
    }

    /** Marks a line as mixed: the selection has different lines there. */
    public void setLineMixed(int index, boolean mixed) {
        line[index].mixed = mixed;
        line[index].colorMixed = mixed;
    }

    /**
     * Says what the selection is: its border kind (1 text, 2 cells, 3 cells with diagonals), what
     * the borders apply to, and for cells whether it spans several rows or columns or crosses out
     * of a table.
     */
    public void setSelection(int kind, int scope, boolean multiRow, boolean multiColumn, boolean crossRange) {
        this.borderKind = kind;
        this.scope = scope;
        this.multiRow = multiRow;
        this.multiColumn = multiColumn;
        this.singleCell = kind >= 2 && !multiRow && !multiColumn && !crossRange;
        this.crossRange = crossRange;
        this.horizontalSplit = multiRow;
        this.verticalSplit = multiColumn;
        this.bothSplit = multiRow && multiColumn;
        this.innerMode = bothSplit ? 4 : multiRow ? 3 : multiColumn ? 2 : 0;
        line[4].present = multiRow;
        line[5].present = multiColumn;
        line[6].present = kind == 3;
        line[7].present = kind == 3;
    }

    /** Whether no line shows. */
    public boolean isEmpty() {
        for (Line l : line) {
            if (l.visible) {
                return false;
            }
        }
        return true;
    }

    /** Whether the selection cannot take borders (nothing is selected to border). */
    public boolean isDisabled() {
        return borderKind == 0;
    }

    /** Whether nothing was changed since the borders were read. */
    public boolean isUnchanged() {
        for (Line l : line) {
            if (l.changed != 0) {
                return false;
            }
        }
        return !scopeChanged && !borderTypeChanged;
    }

    /** Which outer sides show a line: top, left, bottom, right. */
    public boolean[] getBorders() {
        return new boolean[] {line[0].visible, line[2].visible, line[1].visible, line[3].visible};
    }

    /** Turns off the inner and diagonal lines, which the outer frame buttons do not set. */
    public void clearExtraAttributes() {
        for (int i = 4; i < line.length; i++) {
            line[i].visible = false;
            line[i].mixed = false;
            line[i].colorMixed = false;
        }
    }

    public Color getBottomColor() {
        return line[1].color;
    }

    /** The width in points. */
    public float getBottomLineWidth() {
        return line[1].width / 8f;
    }

    public float getBottomSpacing() {
        return line[1].spacing;
    }

    public int getBottomStyle() {
        return line[1].style;
    }

    /** The width in eighths of a point. */
    public int getBottomWidth() {
        return line[1].width;
    }

    public Color getDiagonalDownColor() {
        return line[6].color;
    }

    public float getDiagonalDownSpacing() {
        return line[6].spacing;
    }

    public int getDiagonalDownStyle() {
        return line[6].style;
    }

    /** The width in eighths of a point. */
    public int getDiagonalDownWidth() {
        return line[6].width;
    }

    public Color getDiagonalLeftColor() {
        return line[6].color;
    }

    public int getDiagonalLeftStyle() {
        return line[6].style;
    }

    /** The width in eighths of a point. */
    public int getDiagonalLeftWidth() {
        return line[6].width;
    }

    public Color getDiagonalRightColor() {
        return line[7].color;
    }

    public int getDiagonalRightStyle() {
        return line[7].style;
    }

    /** The width in eighths of a point. */
    public int getDiagonalRightWidth() {
        return line[7].width;
    }

    public Color getDiagonalUpColor() {
        return line[7].color;
    }

    public float getDiagonalUpSpacing() {
        return line[7].spacing;
    }

    public int getDiagonalUpStyle() {
        return line[7].style;
    }

    /** The width in eighths of a point. */
    public int getDiagonalUpWidth() {
        return line[7].width;
    }

    public Color getInnerHorizontalColor() {
        return line[4].color;
    }

    public float getInnerHorizontalSpacing() {
        return line[4].spacing;
    }

    public int getInnerHorizontalStyle() {
        return line[4].style;
    }

    /** The width in eighths of a point. */
    public int getInnerHorizontalWidth() {
        return line[4].width;
    }

    public Color getInnerVerticalColor() {
        return line[5].color;
    }

    public float getInnerVerticalSpacing() {
        return line[5].spacing;
    }

    public int getInnerVerticalStyle() {
        return line[5].style;
    }

    /** The width in eighths of a point. */
    public int getInnerVerticalWidth() {
        return line[5].width;
    }

    public Color getLeftColor() {
        return line[2].color;
    }

    /** The width in points. */
    public float getLeftLineWidth() {
        return line[2].width / 8f;
    }

    public float getLeftSpacing() {
        return line[2].spacing;
    }

    public int getLeftStyle() {
        return line[2].style;
    }

    /** The width in eighths of a point. */
    public int getLeftWidth() {
        return line[2].width;
    }

    public Color getRightColor() {
        return line[3].color;
    }

    /** The width in points. */
    public float getRightLineWidth() {
        return line[3].width / 8f;
    }

    public float getRightSpacing() {
        return line[3].spacing;
    }

    public int getRightStyle() {
        return line[3].style;
    }

    /** The width in eighths of a point. */
    public int getRightWidth() {
        return line[3].width;
    }

    public Color getTopColor() {
        return line[0].color;
    }

    /** The width in points. */
    public float getTopLineWidth() {
        return line[0].width / 8f;
    }

    public float getTopSpacing() {
        return line[0].spacing;
    }

    public int getTopStyle() {
        return line[0].style;
    }

    /** The width in eighths of a point. */
    public int getTopWidth() {
        return line[0].width;
    }

    /** Whether the selection has such lines at all (several rows, columns or cells). */
    public boolean hasDiagonalDown() {
        return line[6].present;
    }

    /** Whether the selection has such lines at all (several rows, columns or cells). */
    public boolean hasDiagonalUp() {
        return line[7].present;
    }

    /** Whether the selection has such lines at all (several rows, columns or cells). */
    public boolean hasInnerHorizontal() {
        return line[4].present;
    }

    /** Whether the selection has such lines at all (several rows, columns or cells). */
    public boolean hasInnerVertical() {
        return line[5].present;
    }

    public boolean isBottomColorMixed() {
        return line[1].colorMixed;
    }

    public boolean isBottomMixed() {
        return line[1].mixed;
    }

    public boolean isBottomVisible() {
        return line[1].visible;
    }

    public boolean isDiagonalDownColorMixed() {
        return line[6].colorMixed;
    }

    public boolean isDiagonalLeftMixed() {
        return line[6].mixed;
    }

    public boolean isDiagonalLeftVisible() {
        return line[6].visible;
    }

    public boolean isDiagonalRightMixed() {
        return line[7].mixed;
    }

    public boolean isDiagonalRightVisible() {
        return line[7].visible;
    }

    public boolean isDiagonalUpColorMixed() {
        return line[7].colorMixed;
    }

    public boolean isInnerHorizontalColorMixed() {
        return line[4].colorMixed;
    }

    public boolean isInnerHorizontalMixed() {
        return line[4].mixed;
    }

    public boolean isInnerHorizontalVisible() {
        return line[4].visible;
    }

    public boolean isInnerVerticalColorMixed() {
        return line[5].colorMixed;
    }

    public boolean isInnerVerticalMixed() {
        return line[5].mixed;
    }

    public boolean isInnerVerticalVisible() {
        return line[5].visible;
    }

    public boolean isLeftColorMixed() {
        return line[2].colorMixed;
    }

    public boolean isLeftMixed() {
        return line[2].mixed;
    }

    public boolean isLeftVisible() {
        return line[2].visible;
    }

    public boolean isRightColorMixed() {
        return line[3].colorMixed;
    }

    public boolean isRightMixed() {
        return line[3].mixed;
    }

    public boolean isRightVisible() {
        return line[3].visible;
    }

    public boolean isTopColorMixed() {
        return line[0].colorMixed;
    }

    public boolean isTopMixed() {
        return line[0].mixed;
    }

    public boolean isTopVisible() {
        return line[0].visible;
    }

    public void setBottomColor(Color color) {
        line[1].color = color;
    }

    public void setBottomColorChanged(boolean changed) {
        line[1].setChanged(4, changed);
    }

    public void setBottomMixed(boolean mixed) {
        line[1].mixed = mixed;
    }

    public void setBottomSpacingChanged(boolean changed) {
        line[1].setChanged(8, changed);
    }

    public void setBottomStyle(int style) {
        line[1].style = style;
    }

    public void setBottomStyleChanged(boolean changed) {
        line[1].setChanged(1, changed);
    }

    public void setBottomVisible(boolean visible) {
        line[1].visible = visible;
    }

    /** Sets the width in points. */
    public void setBottomWidth(float points) {
        line[1].width = Math.round(points * 8f);
    }

    /** Sets the width in eighths of a point (-1: none chosen). */
    public void setBottomWidth(int eighths) {
        line[1].width = eighths;
    }

    public void setBottomWidthChanged(boolean changed) {
        line[1].setChanged(2, changed);
    }

    public void setDiagonalDownColorChanged(boolean changed) {
        line[6].setChanged(4, changed);
    }

    public void setDiagonalDownSpacingChanged(boolean changed) {
        line[6].setChanged(8, changed);
    }

    public void setDiagonalDownStyleChanged(boolean changed) {
        line[6].setChanged(1, changed);
    }

    public void setDiagonalDownWidthChanged(boolean changed) {
        line[6].setChanged(2, changed);
    }

    public void setDiagonalLeftColor(Color color) {
        line[6].color = color;
    }

    public void setDiagonalLeftMixed(boolean mixed) {
        line[6].mixed = mixed;
    }

    public void setDiagonalLeftStyle(int style) {
        line[6].style = style;
    }

    public void setDiagonalLeftVisible(boolean visible) {
        line[6].visible = visible;
    }

    /** Sets the width in points. */
    public void setDiagonalLeftWidth(float points) {
        line[6].width = Math.round(points * 8f);
    }

    public void setDiagonalRightColor(Color color) {
        line[7].color = color;
    }

    public void setDiagonalRightMixed(boolean mixed) {
        line[7].mixed = mixed;
    }

    public void setDiagonalRightStyle(int style) {
        line[7].style = style;
    }

    public void setDiagonalRightVisible(boolean visible) {
        line[7].visible = visible;
    }

    /** Sets the width in points. */
    public void setDiagonalRightWidth(float points) {
        line[7].width = Math.round(points * 8f);
    }

    public void setDiagonalUpColorChanged(boolean changed) {
        line[7].setChanged(4, changed);
    }

    public void setDiagonalUpSpacingChanged(boolean changed) {
        line[7].setChanged(8, changed);
    }

    public void setDiagonalUpStyleChanged(boolean changed) {
        line[7].setChanged(1, changed);
    }

    public void setDiagonalUpWidthChanged(boolean changed) {
        line[7].setChanged(2, changed);
    }

    public void setInnerHorizontalColor(Color color) {
        line[4].color = color;
    }

    public void setInnerHorizontalColorChanged(boolean changed) {
        line[4].setChanged(4, changed);
    }

    public void setInnerHorizontalMixed(boolean mixed) {
        line[4].mixed = mixed;
    }

    public void setInnerHorizontalSpacingChanged(boolean changed) {
        line[4].setChanged(8, changed);
    }

    public void setInnerHorizontalStyle(int style) {
        line[4].style = style;
    }

    public void setInnerHorizontalStyleChanged(boolean changed) {
        line[4].setChanged(1, changed);
    }

    public void setInnerHorizontalVisible(boolean visible) {
        line[4].visible = visible;
    }

    /** Sets the width in points. */
    public void setInnerHorizontalWidth(float points) {
        line[4].width = Math.round(points * 8f);
    }

    public void setInnerHorizontalWidthChanged(boolean changed) {
        line[4].setChanged(2, changed);
    }

    public void setInnerVerticalColor(Color color) {
        line[5].color = color;
    }

    public void setInnerVerticalColorChanged(boolean changed) {
        line[5].setChanged(4, changed);
    }

    public void setInnerVerticalMixed(boolean mixed) {
        line[5].mixed = mixed;
    }

    public void setInnerVerticalSpacingChanged(boolean changed) {
        line[5].setChanged(8, changed);
    }

    public void setInnerVerticalStyle(int style) {
        line[5].style = style;
    }

    public void setInnerVerticalStyleChanged(boolean changed) {
        line[5].setChanged(1, changed);
    }

    public void setInnerVerticalVisible(boolean visible) {
        line[5].visible = visible;
    }

    /** Sets the width in points. */
    public void setInnerVerticalWidth(float points) {
        line[5].width = Math.round(points * 8f);
    }

    public void setInnerVerticalWidthChanged(boolean changed) {
        line[5].setChanged(2, changed);
    }

    public void setLeftColor(Color color) {
        line[2].color = color;
    }

    public void setLeftColorChanged(boolean changed) {
        line[2].setChanged(4, changed);
    }

    public void setLeftMixed(boolean mixed) {
        line[2].mixed = mixed;
    }

    public void setLeftSpacingChanged(boolean changed) {
        line[2].setChanged(8, changed);
    }

    public void setLeftStyle(int style) {
        line[2].style = style;
    }

    public void setLeftStyleChanged(boolean changed) {
        line[2].setChanged(1, changed);
    }

    public void setLeftVisible(boolean visible) {
        line[2].visible = visible;
    }

    /** Sets the width in points. */
    public void setLeftWidth(float points) {
        line[2].width = Math.round(points * 8f);
    }

    /** Sets the width in eighths of a point (-1: none chosen). */
    public void setLeftWidth(int eighths) {
        line[2].width = eighths;
    }

    public void setLeftWidthChanged(boolean changed) {
        line[2].setChanged(2, changed);
    }

    public void setRightColor(Color color) {
        line[3].color = color;
    }

    public void setRightColorChanged(boolean changed) {
        line[3].setChanged(4, changed);
    }

    public void setRightMixed(boolean mixed) {
        line[3].mixed = mixed;
    }

    public void setRightSpacingChanged(boolean changed) {
        line[3].setChanged(8, changed);
    }

    public void setRightStyle(int style) {
        line[3].style = style;
    }

    public void setRightStyleChanged(boolean changed) {
        line[3].setChanged(1, changed);
    }

    public void setRightVisible(boolean visible) {
        line[3].visible = visible;
    }

    /** Sets the width in points. */
    public void setRightWidth(float points) {
        line[3].width = Math.round(points * 8f);
    }

    /** Sets the width in eighths of a point (-1: none chosen). */
    public void setRightWidth(int eighths) {
        line[3].width = eighths;
    }

    public void setRightWidthChanged(boolean changed) {
        line[3].setChanged(2, changed);
    }

    public void setTopColor(Color color) {
        line[0].color = color;
    }

    public void setTopColorChanged(boolean changed) {
        line[0].setChanged(4, changed);
    }

    public void setTopMixed(boolean mixed) {
        line[0].mixed = mixed;
    }

    public void setTopSpacingChanged(boolean changed) {
        line[0].setChanged(8, changed);
    }

    public void setTopStyle(int style) {
        line[0].style = style;
    }

    public void setTopStyleChanged(boolean changed) {
        line[0].setChanged(1, changed);
    }

    public void setTopVisible(boolean visible) {
        line[0].visible = visible;
    }

    /** Sets the width in points. */
    public void setTopWidth(float points) {
        line[0].width = Math.round(points * 8f);
    }

    /** Sets the width in eighths of a point (-1: none chosen). */
    public void setTopWidth(int eighths) {
        line[0].width = eighths;
    }

    public void setTopWidthChanged(boolean changed) {
        line[0].setChanged(2, changed);
    }
}
