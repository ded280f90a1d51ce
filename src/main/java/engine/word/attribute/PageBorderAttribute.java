package engine.word.attribute;

import java.awt.Color;

/**
 * The page border of a section: for each side (top, left, bottom, right) a line style (-1 hidden;
 * art borders are styles above 63), a width and a colour; the distance from the text or the page
 * edge, which pages get it, and whether it goes round the header and footer.
 * <p>
 * The accessors are per side: set/get TopStyle, LeftStyle, BottomStyle, RightStyle; the same for
 * Width and Color; setBorderKind sets the kind of border.
 */
public class PageBorderAttribute {

    private static final int TOP = 0;
    private static final int LEFT = 1;
    private static final int BOTTOM = 2;
    private static final int RIGHT = 3;

    private final int[] style = {-1, -1, -1, -1};
    private final float[] width = {0.5f, 0.5f, 0.5f, 0.5f};
    private final Color[] color = new Color[4];
    private int borderKind = -1;
    private int distanceFrom;
    private int topDistance = 24;
    private int leftDistance = 24;
    private int bottomDistance = 24;
    private int rightDistance = 24;
    private int pageScope;
    private boolean surroundHeader = true;
    private boolean surroundFooter = true;

    /**
     * The kind of page border: 4 a box, -1 none.
     */
    public void setBorderKind(int kind) {
        borderKind = kind;
    }

    /**
     * One style for all four sides (-1 takes the border away).
     */
    public void setBorderStyle(int s) {
        for (int i = 0; i < 4; i++) {
            style[i] = s;
        }
        if (s == -1) {
            borderKind = -1;
        }
    }

    public void setTopStyle(int s) {
        style[TOP] = s;
    }

    public int getTopStyle() {
        return style[TOP];
    }

    public void setLeftStyle(int s) {
        style[LEFT] = s;
    }

    public int getLeftStyle() {
        return style[LEFT];
    }

    public void setBottomStyle(int s) {
        style[BOTTOM] = s;
    }

    public int getBottomStyle() {
        return style[BOTTOM];
    }

    public void setRightStyle(int s) {
        style[RIGHT] = s;
    }

    public int getRightStyle() {
        return style[RIGHT];
    }

    public void setTopWidth(float w) {
        width[TOP] = w;
    }

    public void setTopWidth(int w) {
        width[TOP] = w;
    }

    public float getTopWidth() {
        return width[TOP];
    }

    public void setLeftWidth(float w) {
        width[LEFT] = w;
    }

    public void setLeftWidth(int w) {
        width[LEFT] = w;
    }

    public float getLeftWidth() {
        return width[LEFT];
    }

    public void setBottomWidth(float w) {
        width[BOTTOM] = w;
    }

    public void setBottomWidth(int w) {
        width[BOTTOM] = w;
    }

    public float getBottomWidth() {
        return width[BOTTOM];
    }

    public void setRightWidth(float w) {
        width[RIGHT] = w;
    }

    public void setRightWidth(int w) {
        width[RIGHT] = w;
    }

    public float getRightWidth() {
        return width[RIGHT];
    }

    public void setTopColor(Color c) {
        color[TOP] = c;
    }

    public Color getTopColor() {
        return color[TOP];
    }

    public void setLeftColor(Color c) {
        color[LEFT] = c;
    }

    public Color getLeftColor() {
        return color[LEFT];
    }

    public void setBottomColor(Color c) {
        color[BOTTOM] = c;
    }

    public Color getBottomColor() {
        return color[BOTTOM];
    }

    public void setRightColor(Color c) {
        color[RIGHT] = c;
    }

    public Color getRightColor() {
        return color[RIGHT];
    }

    /**
     * 0 measured from the text, 1 from the page edge.
     */
    public int getDistanceFrom() {
        return distanceFrom;
    }

    public void setDistanceFrom(int distanceFrom) {
        this.distanceFrom = distanceFrom;
    }

    public int getTopDistance() {
        return topDistance;
    }

    public void setTopDistance(int d) {
        topDistance = d;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(int d) {
        leftDistance = d;
    }

    public int getBottomDistance() {
        return bottomDistance;
    }

    public void setBottomDistance(int d) {
        bottomDistance = d;
    }

    public int getRightDistance() {
        return rightDistance;
    }

    public void setRightDistance(int d) {
        rightDistance = d;
    }

    /**
     * Which pages of the section get the border: 0 all, 1 the first only, 2 all but the first.
     */
    public int getPageScope() {
        return pageScope;
    }

    public void setPageScope(int pageScope) {
        this.pageScope = pageScope;
    }

    public boolean isSurroundHeader() {
        return surroundHeader;
    }

    public void setSurroundHeader(boolean b) {
        surroundHeader = b;
    }

    public boolean isSurroundFooter() {
        return surroundFooter;
    }

    public void setSurroundFooter(boolean b) {
        surroundFooter = b;
    }
}
