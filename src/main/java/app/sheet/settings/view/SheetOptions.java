package app.sheet.settings.view;

/**
 * View options of a sheet.
 */
public class SheetOptions {
    private boolean tipsHidden;

    /**
     * True when the input messages of validation rules are not shown.
     */
    public boolean isTipsHidden() {
        return tipsHidden;
    }

    public void setTipsHidden(boolean tipsHidden) {
        this.tipsHidden = tipsHidden;
    }
}
