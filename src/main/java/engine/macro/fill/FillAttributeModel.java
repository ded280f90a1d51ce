package engine.macro.fill;

import java.awt.Color;

/**
 * A background fill: its colour type (0 none, 1 solid, 2 set by the user) and its colour.
 */
public class FillAttributeModel {

    private int fillColorType = 1;
    private Color color = Color.WHITE;

    public int getFillColorType() {
        return fillColorType;
    }

    public void setFillColorType(int fillColorType) {
        this.fillColorType = fillColorType;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public FillAttributeModel copy() {
        FillAttributeModel fill = new FillAttributeModel();
        fill.fillColorType = fillColorType;
        fill.color = color;
        return fill;
    }
}
