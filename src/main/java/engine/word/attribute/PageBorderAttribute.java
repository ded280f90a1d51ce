package engine.word.attribute;

import java.awt.Color;

/**
 * The page border of a section: for each side (top, left, bottom, right) a line style (-1 hidden;
 * art borders are styles above 63), a width and a colour; the distance from the text or the page
 * edge, which pages get it, and whether it goes round the header and footer.
 * <p>
 * The one-letter accessors are per side: style e/f top, k/l left, q/r bottom, w/x right; width
 * g/h top, m/n left, s/t bottom, y/z right; colour i/j top, o/p left, u/v bottom, A/B right.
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
    public void c(int kind) {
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

    public void e(int s) {
        style[TOP] = s;
    }

    public int f() {
        return style[TOP];
    }

    public void k(int s) {
        style[LEFT] = s;
    }

    public int l() {
        return style[LEFT];
    }

    public void q(int s) {
        style[BOTTOM] = s;
    }

    public int r() {
        return style[BOTTOM];
    }

    public void w(int s) {
        style[RIGHT] = s;
    }

    public int x() {
        return style[RIGHT];
    }

    public void g(float w) {
        width[TOP] = w;
    }

    public void g(int w) {
        width[TOP] = w;
    }

    public float h() {
        return width[TOP];
    }

    public void m(float w) {
        width[LEFT] = w;
    }

    public void m(int w) {
        width[LEFT] = w;
    }

    public float n() {
        return width[LEFT];
    }

    public void s(float w) {
        width[BOTTOM] = w;
    }

    public void s(int w) {
        width[BOTTOM] = w;
    }

    public float t() {
        return width[BOTTOM];
    }

    public void y(float w) {
        width[RIGHT] = w;
    }

    public void y(int w) {
        width[RIGHT] = w;
    }

    public float z() {
        return width[RIGHT];
    }

    public void i(Color c) {
        color[TOP] = c;
    }

    public Color j() {
        return color[TOP];
    }

    public void o(Color c) {
        color[LEFT] = c;
    }

    public Color p() {
        return color[LEFT];
    }

    public void u(Color c) {
        color[BOTTOM] = c;
    }

    public Color v() {
        return color[BOTTOM];
    }

    public void A(Color c) {
        color[RIGHT] = c;
    }

    public Color B() {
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
