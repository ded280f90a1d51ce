package app.model.pen;

import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;

import java.awt.Color;

/**
 * The pen-mark state of a document's drawing page: whether marking is on (the page's pen mode,
 * the one the window's pen plug-in sets), the pen (type 0 highlighter, 1 pen), eraser mode,
 * stroke width and colour (the page's mark colour), and whether the marks are hidden or selected.
 * The page draws its strokes with it.
 */
public class PenMarkCore {

    private final IShapeMediator page;
    private int penType = 1;
    private boolean rubberMode;
    private int lineWidth = 1;
    private boolean hidden;
    private boolean selected;

    public PenMarkCore(IShapeMediator page) {
        this.page = page;
    }

    /**
     * Turns marking on, with the eraser off, so the next stroke draws.
     */
    public void startMark() {
        page.setYutongMode(1);
        rubberMode = false;
    }

    public void stopMark() {
        page.resetYutongMode(true);
    }

    public boolean isMarking() {
        return (page.getYutongMode() & 1) != 0;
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
        return page.getMarkTexture();
    }

    public void setLineColor(Color lineColor) {
        page.setMarkTexture(lineColor);
    }

    public void setLineColor(int r, int g, int b) {
        setLineColor(new Color(r, g, b));
    }

    public boolean isHidden() {
        return hidden;
    }

    /** Hides the page's marks, or shows them again. */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        page.getView().repaint(null, true);
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects the page's marks, or takes them out of the selection. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        for (ISolidObject o : page.getModel().getCurrentObjects()) {
            if (o.isInkMark()) {
                if (selected) {
                    page.select(o, false);
                } else {
                    page.deSelect(o);
                }
            }
        }
    }
}
