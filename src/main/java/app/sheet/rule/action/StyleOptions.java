/*
 * Holds the auto-format choices as plain mutable fields with getters and setters; nothing is
 * checked or derived, so a caller reads back exactly what it set.
 */
package app.sheet.rule.action;

/**
 * The choices of the auto-format dialog: the style (0-16) and which groups of its format are
 * applied. carriage fits the columns and rows to their contents afterwards.
 */
public class StyleOptions {
    /**
     * Starts at 0 with the no-argument constructor; neither constructor nor setter checks the 0-16
     * range.
     */
    private int styleIndex;
    /**
     * Every group flag and carriage start as true, so a new object applies the whole style and
     * fits the cells unless a caller turns parts off.
     */
    private boolean applyFont = true;
    private boolean applyAlignment = true;
    private boolean applyBorders = true;
    private boolean applyPattern = true;
    private boolean applyNumberFormat = true;
    private boolean carriage = true;

    public StyleOptions() {
    }

    /**
     * Sets only the style; all flags keep their true defaults.
     */
    public StyleOptions(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public boolean isApplyFont() {
        return applyFont;
    }

    public void setApplyFont(boolean applyFont) {
        this.applyFont = applyFont;
    }

    public boolean isApplyAlignment() {
        return applyAlignment;
    }

    public void setApplyAlignment(boolean applyAlignment) {
        this.applyAlignment = applyAlignment;
    }

    public boolean isApplyBorders() {
        return applyBorders;
    }

    public void setApplyBorders(boolean applyBorders) {
        this.applyBorders = applyBorders;
    }

    public boolean isApplyPattern() {
        return applyPattern;
    }

    public void setApplyPattern(boolean applyPattern) {
        this.applyPattern = applyPattern;
    }

    public boolean isApplyNumberFormat() {
        return applyNumberFormat;
    }

    public void setApplyNumberFormat(boolean applyNumberFormat) {
        this.applyNumberFormat = applyNumberFormat;
    }

    public boolean isCarriage() {
        return carriage;
    }

    public void setCarriage(boolean carriage) {
        this.carriage = carriage;
    }
}
