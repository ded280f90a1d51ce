/*
 * Keeps a border description in two forms: eight per-side entries (style, width, colour) held in
 * three parallel arrays indexed by the side constants, and one common line (lineStyle, lineWidth,
 * color) that setSides copies onto the chosen sides. Sides are read one at a time or together as a
 * bit set whose bit i is side i. resetBorders is the one place that sets every side to no line,
 * and the constructor runs it. Only setSide and resetBorders raise the changed flag; the
 * single-part setters leave it as it is. clone copies the three arrays, so a copy can be edited
 * without touching the original.
 */
package core.text.attr;

import java.awt.Color;
import java.util.Arrays;

/**
 * The borders of paragraphs, cells or a table: for each side (top, left, bottom, right, the
 * inside horizontal and vertical lines, and the two diagonals) a line style, a width in points and
 * a colour. A style of -1 means the side has no line.
 */
public class BorderData implements Cloneable {
    /**
     * Each side constant is both an index into the three per-side arrays and a bit position in
     * getSides and setSides, so TOP together with RIGHT is the bit set 1 | 8 = 9.
     */
    public static final int TOP = 0;
    public static final int LEFT = 1;
    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;
    public static final int HORIZONTAL = 4;
    public static final int VERTICAL = 5;
    public static final int DIAGONAL_DOWN = 6;
    public static final int DIAGONAL_UP = 7;
    /**
     * The width in points that setDefaultWidth and applyDefaultLineStyle put into the common line.
     */
    public static final float DEFAULT_WIDTH = 0.5f;

    /**
     * The three arrays stay in step, one slot per side constant 0..7. A side index outside that
     * range throws ArrayIndexOutOfBoundsException from any getter or setter, because none of them
     * checks it.
     */
    private int[] styles = new int[8];
    private float[] widths = new float[8];
    private Color[] colors = new Color[8];
    private int borderMode;
    private int borderStyle;
    private int type;
    private int flags;
    /**
     * The common line starts with no style (-1), a width of 0 and no colour until a setter or
     * applyDefaultLineStyle fills it in.
     */
    private int lineStyle = -1;
    private float lineWidth;
    private Color color;
    private boolean shadow;
    private boolean enabled = true;
    /**
     * Raised by setSide and resetBorders, so a new instance already reports true. Callers clear it
     * through setChanged.
     */
    private boolean changed;
    /**
     * Starts false, so setInsideHorizontalWidth and setInsideVerticalWidth do nothing until
     * setInsideWidthEnabled(true) is called.
     */
    private boolean insideWidthEnabled;

    public BorderData() {
        // Without this call every style would stay at the array default 0, which counts as a line
        // because only -1 means none.
        resetBorders();
    }

    /** Removes every line. */
    public void resetBorders() {
        Arrays.fill(styles, -1);
        Arrays.fill(widths, 0f);
        Arrays.fill(colors, null);
        changed = true;
    }

    public void clearBorders() {
        resetBorders();
    }

    /**
     * Clears the sides, the common line, mode, style, type, flags and shadow. The enabled and
     * insideWidthEnabled flags keep their values, and changed ends up true through resetBorders.
     */
    public void reset() {
        resetBorders();
        borderMode = 0;
        borderStyle = 0;
        type = 0;
        flags = 0;
        lineStyle = -1;
        lineWidth = 0f;
        color = null;
        shadow = false;
    }

    /** The number of sides that have a line. */
    public int getBorderCount() {
        // Counts all eight slots, the inside lines and diagonals included, so a box with all four
        // outer sides plus an inside horizontal line gives 5.
        int n = 0;
        for (int s : styles) {
            if (s != -1) {
                n++;
            }
        }
        return n;
    }

    public int getStyle(int side) {
        return styles[side];
    }

    public float getWidth(int side) {
        return widths[side];
    }

    public Color getColor(int side) {
        return colors[side];
    }

    /**
     * The only per-side setter that raises changed. The style, width and colour are stored as
     * given, with no check that they agree, for example a width on a style of -1.
     */
    public void setSide(int side, int style, float width, Color c) {
        styles[side] = style;
        widths[side] = width;
        colors[side] = c;
        changed = true;
    }

    public int getTopStyle() {
        return styles[0];
    }

    /**
     * Like every single-part setter below, this writes one array slot and leaves changed alone.
     */
    public void setTopStyle(int style) {
        styles[0] = style;
    }

    public float getTopWidth() {
        return widths[0];
    }

    public void setTopWidth(float width) {
        widths[0] = width;
    }

    public Color getTopColor() {
        return colors[0];
    }

    public void setTopColor(Color color) {
        colors[0] = color;
    }

    public int getLeftStyle() {
        return styles[1];
    }

    public void setLeftStyle(int style) {
        styles[1] = style;
    }

    public float getLeftWidth() {
        return widths[1];
    }

    public void setLeftWidth(float width) {
        widths[1] = width;
    }

    public Color getLeftColor() {
        return colors[1];
    }

    public void setLeftColor(Color color) {
        colors[1] = color;
    }

    public int getBottomStyle() {
        return styles[2];
    }

    public void setBottomStyle(int style) {
        styles[2] = style;
    }

    public float getBottomWidth() {
        return widths[2];
    }

    public void setBottomWidth(float width) {
        widths[2] = width;
    }

    public Color getBottomColor() {
        return colors[2];
    }

    public void setBottomColor(Color color) {
        colors[2] = color;
    }

    public int getRightStyle() {
        return styles[3];
    }

    public void setRightStyle(int style) {
        styles[3] = style;
    }

    public float getRightWidth() {
        return widths[3];
    }

    public void setRightWidth(float width) {
        widths[3] = width;
    }

    public Color getRightColor() {
        return colors[3];
    }

    public void setRightColor(Color color) {
        colors[3] = color;
    }

    public int getHorizontalStyle() {
        return styles[4];
    }

    public void setHorizontalStyle(int style) {
        styles[4] = style;
    }

    public float getHorizontalWidth() {
        return widths[4];
    }

    public void setHorizontalWidth(float width) {
        widths[4] = width;
    }

    public Color getHorizontalColor() {
        return colors[4];
    }

    public void setHorizontalColor(Color color) {
        colors[4] = color;
    }

    public int getVerticalStyle() {
        return styles[5];
    }

    public void setVerticalStyle(int style) {
        styles[5] = style;
    }

    public float getVerticalWidth() {
        return widths[5];
    }

    public void setVerticalWidth(float width) {
        widths[5] = width;
    }

    public Color getVerticalColor() {
        return colors[5];
    }

    public void setVerticalColor(Color color) {
        colors[5] = color;
    }

    public int getDiagonalDownStyle() {
        return styles[6];
    }

    public void setDiagonalDownStyle(int style) {
        styles[6] = style;
    }

    public float getDiagonalDownWidth() {
        return widths[6];
    }

    public void setDiagonalDownWidth(float width) {
        widths[6] = width;
    }

    public Color getDiagonalDownColor() {
        return colors[6];
    }

    public void setDiagonalDownColor(Color color) {
        colors[6] = color;
    }

    public int getDiagonalUpStyle() {
        return styles[7];
    }

    public void setDiagonalUpStyle(int style) {
        styles[7] = style;
    }

    public float getDiagonalUpWidth() {
        return widths[7];
    }

    public void setDiagonalUpWidth(float width) {
        widths[7] = width;
    }

    public Color getDiagonalUpColor() {
        return colors[7];
    }

    public void setDiagonalUpColor(Color color) {
        colors[7] = color;
    }

    public void setHorizontalLineStyle(int style) {
        setHorizontalStyle(style);
    }

    public int getHorizontalLineStyle() {
        return getHorizontalStyle();
    }

    public void setHorizontalLineWidth(float width) {
        setHorizontalWidth(width);
    }

    /**
     * Silently ignored while insideWidthEnabled is false.
     */
    public void setInsideHorizontalWidth(float width) {
        if (insideWidthEnabled) {
            setHorizontalWidth(width);
        }
    }

    public void setInsideVerticalWidth(float width) {
        if (insideWidthEnabled) {
            setVerticalWidth(width);
        }
    }

    public void setInsideWidthEnabled(boolean enabled) {
        insideWidthEnabled = enabled;
    }

    /** The inside horizontal line's style, -1 when there is none. */
    public int getHorizontalBorder() {
        return styles[HORIZONTAL];
    }

    public int getVerticalBorder() {
        return styles[VERTICAL];
    }

    /** The line used for sides set all at once. */
    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int style) {
        lineStyle = style;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDefaultWidth() {
        lineWidth = DEFAULT_WIDTH;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color c) {
        color = c;
    }

    /** Sets the plain single line where no line style is chosen yet. */
    public void applyDefaultLineStyle() {
        // A style of 0 or below, covering -1 and 0, becomes 1, and a width of exactly 0 becomes
        // DEFAULT_WIDTH. For example, style -1 and width 0 turn into 1 and 0.5, while style 3 with
        // width 2 stays unchanged.
        if (lineStyle <= 0) {
            lineStyle = 1;
        }
        if (lineWidth == 0f) {
            lineWidth = DEFAULT_WIDTH;
        }
    }

    /** The sides that have a line, one bit per side (top is bit 0). */
    public int getSides() {
        // For example, lines on top and bottom only give 1 | 4 = 5, and a box with all four outer
        // sides gives 15.
        int bits = 0;
        for (int i = 0; i < 8; i++) {
            if (styles[i] != -1) {
                bits |= 1 << i;
            }
        }
        return bits;
    }

    /** Gives the sides in the bit set the common line, and removes the line from the others. */
    public void setSides(int bits) {
        for (int i = 0; i < 8; i++) {
            if ((bits & (1 << i)) != 0) {
                setSide(i, lineStyle, lineWidth, color);
            } else {
                setSide(i, -1, 0f, null);
            }
        }
    }

    public int getBorderMode() {
        return borderMode;
    }

    public void setBorderMode(int mode) {
        borderMode = mode;
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(int style) {
        borderStyle = style;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Replaces the whole flags value with 1 or 0, dropping any other bits set through setFlags.
     */
    public void setFlag(boolean on) {
        flags = on ? 1 : 0;
    }

    public boolean isShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public BorderData clone() {
        try {
            // super.clone shares the arrays with the original, so each one is replaced by its own
            // copy. The Color objects themselves are shared, which java.awt.Color allows since it
            // cannot be changed.
            BorderData c = (BorderData) super.clone();
            c.styles = styles.clone();
            c.widths = widths.clone();
            c.colors = colors.clone();
            return c;
        } catch (CloneNotSupportedException e) {
            // Cannot be reached, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
