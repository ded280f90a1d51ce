package app.model.pen;

import java.awt.Color;

/**
 * The pen-mark state of a document: whether marking is on, the pen (type 0 highlighter, 1 pen),
 * eraser mode, stroke width and colour, and whether the marks are hidden or selected.
 */
public class PenMarkCore {

    private boolean marking;
    private int penType = 1;
    private boolean rubberMode;
    private int lineWidth = 1;
    private Color lineColor = Color.RED;
    private boolean hidden;
    private boolean selected;

    /**
     * Turns marking on, with the eraser off, so the next stroke draws.
     */
    public void startMark() {
        marking = true;
        rubberMode = false;
    }

    public void stopMark() {
        marking = false;
    }

    public boolean isMarking() {
        return marking;
    }

    public int getPenTypeValue() {
        return penType;
    }

    public void setPenTypeValue(int penType) {
        this.penType = penType;
    }

    public boolean isRubberMode() {
        return rubberMode;
    }

    public void setRubberMode(boolean rubberMode) {
        this.rubberMode = rubberMode;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineColor(int r, int g, int b) {
        this.lineColor = new Color(r, g, b);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
