package app.sheet.settings.view;

import java.awt.Color;

/**
 * View options of a sheet.
 */
public class SheetOptions {
    private boolean tipsHidden;
    private Color defaultColor = Color.black;

    /**
     * True when the input messages of validation rules are not shown.
     */
    public boolean isTipsHidden() {
        return tipsHidden;
    }

    public void setTipsHidden(boolean tipsHidden) {
        this.tipsHidden = tipsHidden;
    }

    /**
     * The automatic colour of the lines drawn on the cells (borders the user gives no colour).
     */
    public Color getDefaultColor() {
        return defaultColor;
    }
}
